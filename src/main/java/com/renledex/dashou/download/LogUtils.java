/*
 * Builds log tags from a class's simple name, and passes warnings with their throwable on to
 * LogHelper.
 */
package com.renledex.dashou.download;

import com.renledex.dashou.utils.LogHelper;

/**
 * Logging of the download module, on LogHelper.
 */
public class LogUtils {

    public static String makeTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void w(String tag, Throwable tr) {
        LogHelper.w(tag, tr);
    }
}
