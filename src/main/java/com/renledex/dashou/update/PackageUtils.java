/*
 * Reads this app's own package info: either a manifest meta-data value as text or the version
 * code. Both look up the running package by its own name, and the NameNotFound branch returns a
 * fallback ("" or 0) instead of throwing.
 */
package com.renledex.dashou.update;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Manifest meta-data and version of the app.
 */
public class PackageUtils {

    /**
     * The meta-data value as text, "" when it is not set.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // Meta-data values may be stored as numbers or booleans, so toString gives their
                // text; an integer 100 becomes "100".
                return info.metaData.get(key).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
