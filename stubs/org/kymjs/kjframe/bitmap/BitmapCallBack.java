package org.kymjs.kjframe.bitmap;

import android.graphics.Bitmap;

/**
 * Stand-in for KJFrame's BitmapCallBack, as passed to the app's DasBitmap.display.
 */
public abstract class BitmapCallBack {
    public void onSuccess(Bitmap bitmap) {
    }

    public void onFailure(Exception e) {
    }
}
