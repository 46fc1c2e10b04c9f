// Stand-in for the xys launcher badge helper (com.xys.a.BadgeUtil): launchers have no
// common badge API, so it sets nothing.
package com.xys.a;

import android.content.Context;

public class BadgeUtil {

    /** Sets the launcher icon badge to count. */
    public static void setBadgeCount(Context context, int count, int iconRes) {
    }
}
