/*
 * Helpers for the loader: find which process is running, remove old runtime files, and copy files.
 * Process detection relies on the download service running in a process whose name ends with
 * COCOSPLAY_PROCESS. Cleanup keeps exactly the file that ActivityHelper.getSdkPath would pick.
 */
package com.cyledor.cocosplay.tiny;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

final class ActivityUtils {

    private static final String TAG = "CocosPlayActivityUtils";

    /** Suffix of the process CocosPlayTinyPreDownloadService runs in. */
    static final String COCOSPLAY_PROCESS = "COCOSPLAY_DOWNLOAD_PROCESS";

    static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This list may be null or may leave out this process; both cases fall back to the
        // application's default process name.
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return process.processName;
                }
            }
        }
        return context.getApplicationInfo().processName;
    }

    static boolean isCocosPlayProcess(Context context) {
        // Compares only the end of the name, so any process name with this suffix counts.
        return getProcessName(context).endsWith(COCOSPLAY_PROCESS);
    }

    /** True once CocosPlayJarLoader has found the runtime in a jar. */
    static boolean isCocosPlaySDKLoaded(Context context) {
        return CocosPlayJarLoader.getRuntime() != null;
    }

    static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * Deletes everything in the runtime directory but the newest runtime jar.
     */
    static void cleanSdkDir(String dir) {
        // When no runtime jar exists, keep is a path that does not exist, so every file in dir is
        // deleted.
        String keep = ActivityHelper.getSdkPath();
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.getAbsolutePath().equals(keep)) {
                // File.delete removes a directory only when it is empty, so subdirectories with
                // content remain.
                file.delete();
            }
        }
    }

    static boolean copyFile(String from, String to) {
        try {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copy " + from + " to " + to + " failed", e);
            // Removes a partly written target so that a failed copy leaves no truncated file
            // behind.
            new File(to).delete();
            return false;
        }
    }
}
