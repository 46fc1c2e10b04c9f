/*
 * Sends plugin messages to logcat at info or error level under one tag.
 */
package com.bramelio.plugin.utils;

import android.util.Log;

public final class Logger {

    private static final String TAG = "BramelioPlugin";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
