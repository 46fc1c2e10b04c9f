// Stand-in for the dou361 ijkplayer cover callback with a cover URL (obfuscated name
// com.dou361.ijkplayer.c.c).
package com.dou361.ijkplayer.c;

import android.widget.ImageView;

public interface c {

    void onShowThumbnail(ImageView ivThumbnail, String url);
}
