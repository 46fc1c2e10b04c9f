// Stand-in for the Umeng analytics agent (obfuscated name com.umeng.a.c): a service, records nothing.
package com.umeng.a;

import android.content.Context;

public class c {

    /** Custom event with a label. */
    public static void a(Context context, String eventId, String label) {
    }

    /** Page paused. */
    public static void a(Context context) {
    }

    /** Page resumed. */
    public static void b(Context context) {
    }
}
