/*
 * Copies a bundled asset to a file, returning false instead of throwing.
 */
package com.bramelio.plugin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * Copies an asset to dest; false if it could not be read or written.
     */
    public static boolean copyAsset(Context context, String assetPath, File dest) {
        try {
            // If this open fails, nothing is created yet; the error is logged and false is
            // returned.
            InputStream in = context.getAssets().open(assetPath);
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at end of stream, and only the n bytes actually read are written
                // each pass.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed even when a read or write throws, before the catch below
                // logs it.
                in.close();
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error("copy " + assetPath + " failed: " + e);
            return false;
        }
    }
}
