/*
 * Plays one video from a URL in the intent with the ijkplayer PlayerView, in a full-screen or a
 * windowed setup chosen by IS_FULL, and can resume at CURRENT_TIME. onCreate builds and starts the
 * player. The lifecycle, configuration, back and volume-key callbacks then forward to it. A screen
 * wake lock and the audio-focus mute are switched in step with the player's pause and resume.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.utils.MediaUtils;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;

public class XVideoPlayerActivity extends BaseActivity {
    private PlayerView player;
    /**
     * URL is the play source, IMG_URL the cover image and TITLE the toolbar and player title.
     * CURRENT_TIME is a start position for seekTo, and IS_FULL picks the player setup.
     */
    public static final String URL = "URL";
    public static final String IMG_URL = "IMG_URL";
    public static final String TITLE = "TITLE";
    public static final String CURRENT_TIME = "CURRENT_TIME";
    public static final String IS_FULL = "IS_FULL";
    /**
     * Used only as the view that the delayed seek is posted on.
     */
    View videoBox;

    // 唤醒锁，播放时保持屏幕常亮
    private PowerManager.WakeLock wakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_video_player_activity);
        String title = getIntent().getStringExtra(TITLE);
        boolean isFull = getIntent().getBooleanExtra(IS_FULL, false);
        // Zero, the default, means no seek is done.
        int currentTime = getIntent().getIntExtra(CURRENT_TIME, 0);

        AppBarLayout mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        initBackToolbar(title);
        videoBox = findViewById(R.id.content_play_view);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Screen wake lock that keeps the display on during playback; it is acquired here and
        // again in onResume, and released on pause or back press.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");
        // Because the lock is not reference counted, the repeated acquire calls in onCreate and
        // onResume are undone by a single release.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        // 获取传过来的URL
        String url = getIntent().getStringExtra(URL);
        if (url == null) {
            finish();
        }
        //播放器配置，注意：所有配置都在播放器准备之前进行
        if (isFull) {
            player = new PlayerView(this)
                    .setTitle(title)
                    .setTopBarHideSeconds(0)//顶部栏显示隐藏时间,单位秒,为0则不隐藏
                    .setFixAspect(true)//竖屏解决视频实际比例遮挡问题
                    .setMirror(true)//横屏是是否支持镜像翻转一下
                    .setGrey(false)//是否支持灰色模式
                    .setDanmaku(false)//是否开启弹幕
                    .setFloatingWindow(false)//是否开启悬浮窗播放
                    .setBackButton(false)//是否开启左上角后退功能
                    .setRotate(true)//是否开启旋转屏幕
                    .setAds(false)//支持广告
                    .setPauseOnCall(true)//电话来时是否自动暂停，挂断后自动播放
                    .setMute(false)//是否支持静音模式
                    .setFillLandscape(true)//是否支持横屏绘制铺满全屏
                    .setFillPriority(1)//0或者1，0竖屏优先铺满，1横屏优先铺满
                    .showThumbnail(new OnShowThumbnailListener() {
                        //加载封面图片
                        @Override
                        public void onShowThumbnail(ImageView ivThumbnail) {
                            // This local url shadows the play URL and holds the cover image URL,
                            // read each time the thumbnail is shown. When it is empty, the cover
                            // falls back to the default color.
                            String url = getIntent().getStringExtra(IMG_URL);
                            if (!TextUtils.isEmpty(url)) {
                                Glide.with(mActivity)
                                        .load(url)
                                        .placeholder(R.color.cl_default)
                                        .error(R.color.cl_default)
                                        .into(ivThumbnail);
                            } else {
                                ivThumbnail.setImageResource(R.color.cl_default);
                            }
                        }
                    })
                    .setPlaySource(url)//播放地址
                    .startPlay();
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Hides the navigation bar in immersive mode through the window attributes, once the
            // player has started.
            lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
            getWindow().setAttributes(lp);
        } else {
            player = new PlayerView(this)
                    .setTitle(title)
                    .setTopBarHideSeconds(0)//顶部栏显示隐藏时间,单位秒,为0则不隐藏
                    .setFixAspect(true)//竖屏解决视频实际比例遮挡问题
                    .setMirror(true)//横屏是是否支持镜像翻转一下
                    .setGrey(false)//是否支持灰色模式
                    .setDanmaku(false)//是否开启弹幕
                    .setFloatingWindow(true)//是否开启悬浮窗播放
                    .setBackButton(false)//是否开启左上角后退功能
                    .setRotate(true)//是否开启旋转屏幕
                    .setAds(false)//支持广告
                    .setPauseOnCall(true)//电话来时是否自动暂停，挂断后自动播放
                    .setMute(false)//是否支持静音模式
                    .setFillPriority(1)//0或者1，0竖屏优先铺满，1横屏优先铺满
                    .showThumbnail(new OnShowThumbnailListener() {
                        //加载封面图片
                        @Override
                        public void onShowThumbnail(ImageView ivThumbnail) {
                            String url = getIntent().getStringExtra(IMG_URL);
                            if (!TextUtils.isEmpty(url)) {
                                Glide.with(mActivity)
                                        .load(url)
                                        .placeholder(R.color.cl_default)
                                        .error(R.color.cl_default)
                                        .into(ivThumbnail);
                            } else {
                                ivThumbnail.setImageResource(R.color.cl_default);
                            }
                        }
                    })
                    .setPlaySource(url)//播放地址
                    .startPlay();
        }

        if (currentTime > 0) {
            // The seek is posted on videoBox with a 200 ms delay instead of being called at once,
            // so it runs after onCreate has returned and startPlay has been called.
            videoBox.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.seekTo(currentTime);
                }
            }, 200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) player.onPause();
        // Passes true here and false in onResume, so the two calls bracket the time the activity
        // is paused.
        MediaUtils.muteAudioFocus(mActivity, true);
        if (wakeLock != null) {
            // A single release drops the lock even though it was acquired twice.
            wakeLock.release();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) player.onResume();
        MediaUtils.muteAudioFocus(mActivity, false);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) player.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded to the player, which was built with rotation turned on in both setups.
        if (player != null) player.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open and the wake lock stays
        // held.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (player != null) {
                    // The player is told about the volume key, and the event then still goes to
                    // super.onKeyDown for default handling.
                    player.onVolumeKey();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


}
