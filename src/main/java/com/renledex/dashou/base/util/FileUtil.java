/*
 * Stores and restores whole objects with Java serialization, one object per file path, and gives
 * the folder that crash reports go into under the app's internal files. Every failure is printed
 * and swallowed: reads give null, and failed writes leave only the log.
 */
package com.renledex.dashou.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of cached objects to files, and the crash report directory.
 */
public class FileUtil {

    public static File getExceptionDirectory(Context context) {
        // Inside the app's private files directory and made on demand; the result of mkdirs is not
        // checked.
        File dir = new File(context.getFilesDir(), "exception");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The object stored at path, or null when there is none or it cannot be read.
     */
    public static Object readFromLocal(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller casts the result to the type it wrote, and the stored classes must still
            // match for the read to succeed.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    public static void serialize2Local(Object obj, String path) {
        // Lists are copied: a subList view cannot be serialized.
        if (obj instanceof List) {
            obj = new ArrayList<>((List<?>) obj);
        }
        ObjectOutputStream out = null;
        try {
            // Opening the stream truncates any existing file at path before the object is written.
            out = new ObjectOutputStream(new FileOutputStream(path));
            out.writeObject(obj);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
    }

    public static void delete(String path) {
        // The return value is ignored, so an absent file is not an error.
        new File(path).delete();
    }

    /**
     * Close failures are only printed, so they never replace the caller's result or exception.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
