/*
 * Thin static wrappers over Android SharedPreferences, opened in private mode by file name on
 * every call rather than cached here. Getters log a warning and turn any exception into the
 * supplied default. Setters and remove write synchronously with commit and let exceptions
 * propagate.
 */
package com.renledex.dashou.download;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    /**
     * Log tag built from this class, used for the warnings the getters log.
     */
    private static final String TAG = LogUtils
            .makeTag(SPUtils.class);

    /**
     * MODE_PRIVATE limits the file to this app, and the name becomes the file name.
     */
    public static SharedPreferences getSharedPreferences(Context context,
                                                         String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String name,
                                             String key, String defaultValue) {
        // A value stored under this key with another type throws ClassCastException, which is
        // caught here so the caller gets defaultValue instead of a crash.
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(
                    key, defaultValue);
        } catch (Exception e) {
            LogUtils.w(TAG, e);
            return defaultValue;
        }
    }

    public static void setStringPreference(Context context, String name,
                                           String key, String newString) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // commit blocks until the write reaches disk, so a call on the main thread stalls for the
        // write, and its success flag is discarded here.
        sharedPreferences.edit().putString(key, newString).commit();
    }

    /**
     * Same fallback as the string getter: a stored non-int value, such as a string under this key,
     * yields defaultValue after a warning.
     */
    public static int getIntPreference(Context context, String name, String key,
                                       int defaultValue) {
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(
                    key, defaultValue);
        } catch (Exception e) {
            LogUtils.w(TAG, e);
        }
        return defaultValue;
    }

    public static void setIntPreference(Context context, String name,
                                        String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    /**
     * An int stored under this key is not widened to long, so reading it throws and returns
     * defaultValue.
     */
    public static long getLongPreference(Context context, String name,
                                         String key, long defaultValue) {
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(
                    key, defaultValue);
        } catch (Exception e) {
            LogUtils.w(TAG, e);
        }
        return defaultValue;
    }

    public static void setLongPreference(Context context, String name,
                                         String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String name,
                                               String key, boolean defaultValue) {
        try {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(
                    key, defaultValue);
        } catch (Exception e) {
            LogUtils.w(TAG, e);
            return defaultValue;
        }
    }

    public static void setBooleanPreference(Context context, String name,
                                            String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }


    /**
     * Removes the key so later getters return their default, and registered listeners are notified
     * of the key.
     */
    public static void remove(Context context, String name, String key) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().remove(key)
                .commit();
    }

    /**
     * SharedPreferences holds listeners only weakly, so the caller must keep its own reference or
     * the listener may be collected and stop firing.
     */
    public static void registerOnSharedPreferenceChangeListener(Context context, String name, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Needs the same file name and listener instance that were passed at registration, or nothing
     * is removed.
     */
    public static void unregisterOnSharedPreferenceChangeListener(Context context, String name, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(listener);
    }
}
