// Stand-in for the dou361 ijkplayer cover callback with a cover URL
// (com.dou361.ijkplayer.listener.OnShowThumbnailUrlListener).
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailUrlListener {

    void onShowThumbnail(ImageView ivThumbnail, String url);
}
