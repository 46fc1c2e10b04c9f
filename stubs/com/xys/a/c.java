// Stand-in for the xys launcher badge helper (obfuscated name com.xys.a.c): launchers have no
// common badge API, so it sets nothing.
package com.xys.a;

import android.content.Context;

public class c {

    /** Sets the launcher icon badge to count. */
    public static void a(Context context, int count, int iconRes) {
    }
}
