/*
 * Static wrappers around android.util.Log that put a fixed prefix before each tag and an arrow
 * marker before each message, and write only while the public debug flag is true. Each returns
 * Log's result, or -1 when logging is off. For example, e("WebActivity", "x") logs tag
 * "_renledex_game_WebActivity" with message "======>>x".
 */
package com.renledex.dashou.utils;

import android.util.Log;

public class LogHelper
{
    private static final String prefix = "_renledex_game_";
    private static final String messagePrefix = "======>>";
    /**
     * Public and read on every call, so changing it takes effect at once for all callers; it
     * starts as true.
     */
    public static boolean debug = true;

    public static int v(String tag, String msg)
    {
        return debug ? Log.v(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int v(String tag, String msg, Throwable tr)
    {
        return debug ? Log.v(prefix + tag, messagePrefix + msg, tr) : -1;
    }

    public static int d(String tag, String msg)
    {
        return debug ? Log.d(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int d(String tag, String msg, Throwable tr)
    {
        return debug ? Log.d(prefix + tag, messagePrefix + msg, tr) : -1;
    }

    public static int i(String tag, String msg)
    {
        return debug ? Log.i(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int i(String tag, String msg, Throwable tr)
    {
        return debug ? Log.i(prefix + tag, messagePrefix + msg, tr) : -1;
    }

    public static int w(String tag, String msg)
    {
        return debug ? Log.w(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int w(String tag, String msg, Throwable tr)
    {
        return debug ? Log.w(prefix + tag, messagePrefix + msg, tr) : -1;
    }


    /**
     * This overload has no message, so only the tag gets a prefix.
     */
    public static int w(String tag, Throwable tr)
    {
        return debug ? Log.w(prefix + tag, tr) : -1;
    }

    public static int e(String tag, String msg)
    {
        return debug ? Log.e(prefix + tag, messagePrefix + msg) : -1;
    }

    public static int e(String tag, String msg, Throwable tr)
    {
        return debug ? Log.e(prefix + tag, messagePrefix + msg, tr) : -1;
    }

}
