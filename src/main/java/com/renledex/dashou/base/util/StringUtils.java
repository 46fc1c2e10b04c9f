/*
 * True for null or zero-length text, through TextUtils.isEmpty.
 */
package com.renledex.dashou.base.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
