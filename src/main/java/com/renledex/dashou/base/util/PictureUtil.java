/*
 * Decodes a picture file twice: first only its size, then its pixels at a power-of-two sample size
 * chosen from that size.
 */
package com.renledex.dashou.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Scaled-down bitmaps of picture files.
 */
public class PictureUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * The picture at path, scaled down by a power of two to about 480x800.
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: 960x1600 halves to 480x800, which still meets the limits, so the sample size
        // becomes 2. At 4 the halves are 240x400, which stops the loop, leaving 2 and a 480x800
        // result. For an unreadable file the size stays -1, the loop does not run and decoding
        // returns null.
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH || options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
