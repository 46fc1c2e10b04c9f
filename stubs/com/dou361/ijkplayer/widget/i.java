// Stand-in for the dou361 ijkplayer PlayerView controller (obfuscated name
// com.dou361.ijkplayer.widget.i). There is no native player, so it plays nothing: it keeps the
// setter chain, shows the cover in the layout's app_video_box container when it finds one, and
// keeps the last seek position.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dou361.ijkplayer.c.c;
import com.dou361.ijkplayer.c.d;

public class i {

    /** Double tap on the video. */
    public interface b {
        void onDoubleTap();
    }

    private static final String COVER = "ijkplayer_cover";

    private final Activity activity;
    private final View box;
    private View fullScreen;
    private int position;

    public i(Activity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public i(Activity activity, View rootView) {
        this.activity = activity;
        int id = activity.getResources().getIdentifier("app_video_box", "id", activity.getPackageName());
        box = id == 0 ? null : rootView.findViewById(id);
    }

    /** Title. */
    public i c(String title) {
        return this;
    }

    /** Seconds before the top bar hides. */
    public i b(int seconds) {
        return this;
    }

    public i g(boolean fixAspect) {
        return this;
    }

    public i h(boolean mirror) {
        return this;
    }

    public i e(boolean grey) {
        return this;
    }

    public i l(boolean danmaku) {
        return this;
    }

    public i o(boolean floatingWindow) {
        return this;
    }

    public i j(boolean backButton) {
        return this;
    }

    public i i(boolean rotate) {
        return this;
    }

    public i p(boolean ads) {
        return this;
    }

    public i a(boolean pauseOnCall) {
        return this;
    }

    public i d(boolean mute) {
        return this;
    }

    public i b(boolean fillLandscape) {
        return this;
    }

    public i g(int fillPriority) {
        return this;
    }

    /** Loads the cover into the player's image. */
    public i a(d listener) {
        ImageView cover = cover();
        if (cover != null) {
            listener.onShowThumbnail(cover);
        }
        return this;
    }

    /** Loads the cover from coverUrl into the player's image. */
    public i a(c listener, String coverUrl) {
        ImageView cover = cover();
        if (cover != null) {
            listener.onShowThumbnail(cover, coverUrl);
        }
        return this;
    }

    /** Video URL. */
    public i a(String url) {
        return this;
    }

    public i a(b listener) {
        return this;
    }

    /** Starts playing. */
    public i l() {
        return this;
    }

    public i f() {
        return this;
    }

    /** Shows and resumes. */
    public void H() {
    }

    /** Hides and pauses. */
    public void I() {
    }

    /** The full-screen button: the video container, or a detached view when there is none. */
    public View x() {
        if (fullScreen == null) {
            fullScreen = box != null ? box : new View(activity);
        }
        return fullScreen;
    }

    /** Current position in ms. */
    public int o() {
        return position;
    }

    /** Seeks to ms. */
    public void e(int ms) {
        position = ms;
    }

    /** Volume key pressed. */
    public void h() {
    }

    /** Activity paused. */
    public void a() {
    }

    /** Activity resumed. */
    public void b() {
    }

    /** Activity destroyed. */
    public void c() {
    }

    public void a(Configuration newConfig) {
    }

    /** Back pressed; true when the player used it. */
    public boolean d() {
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
