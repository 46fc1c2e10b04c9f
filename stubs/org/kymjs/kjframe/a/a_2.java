package org.kymjs.kjframe.a;

import android.graphics.Bitmap;

/**
 * Stand-in for KJFrame's BitmapCallBack, as passed to the app's DasBitmap.display.
 */
public abstract class a_2 {
    public void onSuccess(Bitmap bitmap) {
    }

    public void onFailure(Exception e) {
    }
}
