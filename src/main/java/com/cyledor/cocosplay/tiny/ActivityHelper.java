/*
 * Resolves the runtime's storage paths once from a Context and hands them out to the loader and
 * the cleanup code. init must run before any getter, or the getters return null. getDir creates
 * the two private directories if they are missing.
 */
package com.cyledor.cocosplay.tiny;

import android.content.Context;

import java.io.File;

/**
 * Where the runtime jar (libcocosplay_&lt;version&gt;.jar) and its optimized dex live.
 */
final class ActivityHelper {

    private static String sdkDirPath;
    private static String optimizedDirectory;
    private static String librarySearchPath;

    static void init(Context context) {
        // The trailing separator lets callers append a file name directly, as getSdkPath does.
        sdkDirPath = context.getDir("cocosplay_sdk", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
        optimizedDirectory = context.getDir("cocosplay_dex", Context.MODE_PRIVATE).getAbsolutePath();
        librarySearchPath = context.getApplicationInfo().nativeLibraryDir;
    }

    /** The runtime directory, ending with a separator. */
    static String getSdkDirPath() {
        return sdkDirPath;
    }

    /**
     * The newest libcocosplay*.jar of the runtime directory, or a path that does not exist yet
     * when none was downloaded.
     */
    static String getSdkPath() {
        File newest = null;
        // listFiles returns null when the directory is missing or unreadable, which leads to the
        // fallback path.
        File[] files = new File(sdkDirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Strict > keeps the first file found when two have the same time; for example,
                // jars modified at 100 and 200 give the one at 200.
                if (name.startsWith("libcocosplay") && name.endsWith(".jar")
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        return newest != null ? newest.getAbsolutePath() : sdkDirPath + "libcocosplay.jar";
    }

    static String getOptimizedDirectory() {
        return optimizedDirectory;
    }

    static String getLibrarySearchPath() {
        return librarySearchPath;
    }
}
