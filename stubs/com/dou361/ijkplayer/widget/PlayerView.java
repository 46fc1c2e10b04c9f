// Stand-in for the dou361 ijkplayer PlayerView controller
// (com.dou361.ijkplayer.widget.PlayerView). There is no native player, so it plays nothing: it keeps the
// setter chain, shows the cover in the layout's app_video_box container when it finds one, and
// keeps the last seek position.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnShowThumbnailUrlListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

public class PlayerView {

    /** Double tap on the video. */
    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    private static final String COVER = "ijkplayer_cover";

    private final Activity activity;
    private final View box;
    private View fullScreen;
    private int position;

    public PlayerView(Activity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public PlayerView(Activity activity, View rootView) {
        this.activity = activity;
        int id = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        box = id == 0 ? null : rootView.findViewById(id);
    }

    public PlayerView setTitle(String title) {
        return this;
    }

    /** Seconds before the top bar hides. */
    public PlayerView setTopBarHideSeconds(int seconds) {
        return this;
    }

    public PlayerView setFixAspect(boolean fixAspect) {
        return this;
    }

    public PlayerView setMirror(boolean mirror) {
        return this;
    }

    public PlayerView setGrey(boolean grey) {
        return this;
    }

    public PlayerView setDanmaku(boolean danmaku) {
        return this;
    }

    public PlayerView setFloatingWindow(boolean floatingWindow) {
        return this;
    }

    public PlayerView setBackButton(boolean backButton) {
        return this;
    }

    public PlayerView setRotate(boolean rotate) {
        return this;
    }

    public PlayerView setAds(boolean ads) {
        return this;
    }

    public PlayerView setPauseOnCall(boolean pauseOnCall) {
        return this;
    }

    public PlayerView setMute(boolean mute) {
        return this;
    }

    public PlayerView setFillLandscape(boolean fillLandscape) {
        return this;
    }

    public PlayerView setFillPriority(int fillPriority) {
        return this;
    }

    /** Loads the cover into the player's image. */
    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        ImageView cover = cover();
        if (cover != null) {
            listener.onShowThumbnail(cover);
        }
        return this;
    }

    /** Loads the cover from coverUrl into the player's image. */
    public PlayerView showThumbnail(OnShowThumbnailUrlListener listener, String coverUrl) {
        ImageView cover = cover();
        if (cover != null) {
            listener.onShowThumbnail(cover, coverUrl);
        }
        return this;
    }

    public PlayerView setPlaySource(String url) {
        return this;
    }

    public PlayerView setOnDoubleTapListener(OnDoubleTapListener listener) {
        return this;
    }

    /**
     * Nothing starts here, while the library's PlayerView begins playing the source given to
     * setPlaySource.
     */
    public PlayerView startPlay() {
        return this;
    }

    public PlayerView f() {
        return this;
    }

    /** Shows and resumes. */
    public void H() {
    }

    /** Hides and pauses. */
    public void I() {
    }

    /** The video container, or a detached view when there is none. */
    public View getFullScreenView() {
        if (fullScreen == null) {
            fullScreen = box != null ? box : new View(activity);
        }
        return fullScreen;
    }

    /** In ms. */
    public int getCurrentPosition() {
        // This is only the last value handed to seekTo, since nothing plays here; the library's
        // PlayerView reports the video's real playback position.
        return position;
    }

    public void seekTo(int ms) {
        position = ms;
    }

    public void onVolumeKey() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** True when the player used it. */
    public boolean onBackPressed() {
        // Always false here, while the library's PlayerView returns true after turning a landscape
        // full-screen player back to portrait.
        return false;
    }

    private ImageView cover() {
        if (!(box instanceof ViewGroup)) {
            return null;
        }
        ImageView cover = (ImageView) box.findViewWithTag(COVER);
        if (cover == null) {
            cover = new ImageView(activity);
            cover.setTag(COVER);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ViewGroup) box).addView(cover, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return cover;
    }
}
