package com.blankj.utilcode.utils;

import java.io.File;

/**
 * Stand-in for AndroidUtilCode's FileUtils.
 */
public class FileUtils {

    /** The file at the path. */
    public static File getFileByPath(String filePath) {
        // A blank path such as " " still gives a File here, unlike the library, which gives null.
        return filePath == null ? null : new File(filePath);
    }

    /** Deletes the file at the path; true when it is gone. */
    public static boolean deleteFile(String filePath) {
        File file = getFileByPath(filePath);
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }
}
