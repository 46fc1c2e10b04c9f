// Stand-in for the Prismoji emoji keyboard popup (obfuscated name com.apradanas.prismoji.g): a
// no-op popup that never shows, so emoji are entered with the system keyboard.
package com.apradanas.prismoji;

import android.view.View;

import com.apradanas.prismoji.b.d;
import com.apradanas.prismoji.b.e;
import com.apradanas.prismoji.b.f;

public class g {

    /** Toggles the popup. */
    public void b() {
    }

    /** Whether the popup is showing. */
    public boolean c() {
        return false;
    }

    /** Dismisses the popup. */
    public void d() {
    }

    /** Builder (obfuscated name g.a_2). */
    public static class a_2 {

        public static a_2 a(View rootView) {
            return new a_2();
        }

        public a_2 a(f listener) {
            return this;
        }

        public a_2 a(d listener) {
            return this;
        }

        public a_2 a(e listener) {
            return this;
        }

        /** The text field the emoji go into. */
        public a_2 a(PrismojiEditText editText) {
            return this;
        }

        /** Builds the popup. */
        public g a() {
            return new g();
        }
    }
}
