package com.blankj.utilcode.utils;

import android.content.res.Resources;

/**
 * Stand-in for AndroidUtilCode's SizeUtils (no context: the system display metrics).
 */
public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
