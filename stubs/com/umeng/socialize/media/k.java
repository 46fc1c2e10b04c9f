// Stand-in for the Umeng share image (obfuscated name com.umeng.socialize.media.k): holds nothing,
// as nothing is shared.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class k {

    public k(Context context, int resId) {
    }

    public k(Context context, Bitmap bitmap) {
    }
}
