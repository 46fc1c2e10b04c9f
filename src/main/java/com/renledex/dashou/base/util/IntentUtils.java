/*
 * Checks through the PackageManager whether an app is installed, by package name, by label or by
 * APK file, and launches an app by its package name.
 */
package com.renledex.dashou.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed-app checks and launching.
 */
public class IntentUtils {

    public static void startAPP(Context context, String packageName) {
        // null when the package is absent or has no launcher activity, and then nothing starts.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Whether an app with this package name or this label is installed.
     */
    public static boolean isGameInstall(Context context, String packageOrName) {
        PackageManager pm = context.getPackageManager();
        // Loads every installed app and its label, so the cost grows with the number of apps;
        // labels are compared exactly, in the current language.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (info.packageName.equals(packageOrName) || pm.getApplicationLabel(info).toString().equals(packageOrName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the app in this APK file is installed.
     */
    public static boolean isApkInstall(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo apk = pm.getPackageArchiveInfo(apkPath, 0);
        if (apk == null) {
            return false;
        }
        try {
            // Only the package name is compared, so any installed version of the app counts.
            pm.getPackageInfo(apk.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
