package com.blankj.utilcode.utils;

import android.content.res.Resources;

/**
 * Stand-in for AndroidUtilCode's ScreenUtils (no context: the system display metrics).
 */
public class ac {

    /** Screen height in px. */
    public static int b() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
