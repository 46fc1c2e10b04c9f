package com.blankj.utilcode.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for AndroidUtilCode's ImageUtils.
 */
public class ImageUtils {

    /** Writes the bitmap to the path in the given format; true on success. */
    public static boolean save(Bitmap src, String filePath, Bitmap.CompressFormat format) {
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A null bitmap throws a NullPointerException here, where the library returns false.
            return src.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
