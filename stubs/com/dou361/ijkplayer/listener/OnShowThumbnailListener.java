// Stand-in for the dou361 ijkplayer cover callback com.dou361.ijkplayer.listener.OnShowThumbnailListener.
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {

    void onShowThumbnail(ImageView ivThumbnail);
}
