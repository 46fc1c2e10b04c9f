/*
 * Forwards debug and error messages to LogHelper; isLoggable reports a compile-time constant,
 * which as written is always false.
 */
package com.renledex.dashou.base.util;

import com.renledex.dashou.utils.LogHelper;

/**
 * App logger on LogHelper. isLoggable() is the debug switch; it also makes AppConf use the test API.
 */
public class Log {

    private static final boolean LOGGABLE = false;

    public static boolean isLoggable() {
        return LOGGABLE;
    }

    public static void d(String tag, String msg) {
        LogHelper.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        LogHelper.d(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        LogHelper.e(tag, msg);
    }
}
