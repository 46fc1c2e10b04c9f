/*
 * Converts dp to pixels using the system display density.
 */
package com.bramelio.plugin.utils;

import android.content.res.Resources;

public final class DisplayUtils {

    public static int dp2px(int dp) {
        // Adding 0.5 before truncation rounds to nearest: 8 dp at density 2.75 gives 22.5, which
        // becomes 22.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
