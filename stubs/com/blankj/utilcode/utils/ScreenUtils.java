package com.blankj.utilcode.utils;

import android.content.res.Resources;

/**
 * Stand-in for AndroidUtilCode's ScreenUtils (no context: the system display metrics).
 */
public class ScreenUtils {

    /** In px. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
