/*
 * Returns PictureUtil's scaled-down bitmap of the picture file at path.
 */
package com.renledex.dashou.base.util;

import android.graphics.Bitmap;

public class ImageUtils {

    public static Bitmap getimage(String path) {
        return PictureUtil.getSmallBitmap(path);
    }
}
