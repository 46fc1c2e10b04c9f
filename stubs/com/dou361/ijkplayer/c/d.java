// Stand-in for the dou361 ijkplayer cover callback (obfuscated name com.dou361.ijkplayer.c.d).
package com.dou361.ijkplayer.c;

import android.widget.ImageView;

public interface d {

    void onShowThumbnail(ImageView ivThumbnail);
}
