package com.blankj.utilcode.utils;

import java.io.File;

/**
 * Stand-in for AndroidUtilCode's FileUtils.
 */
public class n {

    /** The file at the path. */
    public static File a(String filePath) {
        return filePath == null ? null : new File(filePath);
    }

    /** Deletes the file at the path; true when it is gone. */
    public static boolean i(String filePath) {
        File file = a(filePath);
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }
}
