/*
 * Re-encodes a bitmap as JPEG in memory, lowering the quality by 10 from 100 until the size fits,
 * then writes the bytes to outPath.
 */
package com.renledex.dashou.base.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as JPEG to a file, lowering the quality until it fits a size.
 */
public class ImageFactory {

    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // maxSize is in KB.
        while (os.size() / 1024 > maxSize && quality > 10) {
            os.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        FileOutputStream fos = new FileOutputStream(outPath);
        fos.write(os.toByteArray());
        fos.flush();
        fos.close();
    }
}
