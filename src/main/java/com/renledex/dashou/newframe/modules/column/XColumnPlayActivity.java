/*
 * Plays one topic's video in a 16:9 box above a two-page tab pager whose pages come from
 * XColumnPlayFragment and XColumnPlayCommentFragment. onCreate reads the topic id, comment id,
 * title, video and image URLs and a start position from the launching Intent, lays out the views,
 * then builds a PlayerView through initViedoView. While a player exists, each resume tears it down
 * and rebuilds it, using currentPlayTime saved at pause to restore the position, and a wake lock
 * is held alongside it. Detail data passed to setVideoUrl goes to the comment page and supplies
 * the video URL if the Intent had none. Double tap or the full-screen button hands playback to
 * XVideoPlayerActivity.
 */
package com.renledex.dashou.newframe.modules.column;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.utils.MediaUtils;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import android.support.design.widget.TabLayout;
import com.renledex.dashou.newframe.widget.utils.WakeLockUtil;

public class XColumnPlayActivity extends MvpActivity<XColumnPlayPresenter> {
    SectionsPagerAdapter mSectionsPagerAdapter;
    View backImgView, app_video_box, status_bar_view;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ComNoRestultView comNoResultsView;
    private PlayerView player;
    private WakeLockUtil wakeLock;
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String CURRENT_TIME = "CURRENT_TIME";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String IMG_URL = "IMG_URL";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String COMMENT_DATA_KEY = "COMMENT_DATA_KEY";
    public static final int REQUEST_CODE = 1001;
    public static final int REQUEST_CODE_SUB = 1002;
    /**
     * Filled from the launching Intent in onCreate. The player listeners read these fields rather
     * than the parameters passed to initViedoView, so they always see the latest values.
     */
    public String id, imgUrl, videoUrl, title, comment_id;
    /**
     * Stays null until setVideoUrl runs; getDataFail uses that null to decide whether to show the
     * no-network view.
     */
    XTopicDetailModel mXTopicDetailModel;
    /**
     * Start position taken from the CURRENT_TIME extra, or 0 when the extra is absent.
     */
    int currentTime;
    boolean isHideGame = false;

    public XTopicDetailModel getXTopicDetailModel() {
        return mXTopicDetailModel;
    }

    /**
     * Stores the detail model, passes the topic id and model to the comment page, and builds the
     * player only if no video URL is known yet.
     */
    public void setVideoUrl(XTopicDetailModel data, String title, String videoUrl, String imgUrl) {
        mXTopicDetailModel = data;
        // instantiateItem returns the fragment already attached at index 1 or creates it, so the
        // comment page can be fed even before its tab has been shown.
        final XColumnPlayCommentFragment columnPlayRecommentFragment = (XColumnPlayCommentFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 1);
        columnPlayRecommentFragment.getData(data.getData().getId());
        columnPlayRecommentFragment.setTypeCommentView(data);
        // The test is on the field, not the parameter. Once a URL exists, from the Intent or an
        // earlier call, later calls keep the current player and ignore the new title and URLs.
        if (TextUtils.isEmpty(this.videoUrl)) {
            this.title = title;
            this.videoUrl = videoUrl;
            this.imgUrl = imgUrl;
            initViedoView(this.videoUrl, this.imgUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_column_play_activity);
        imgUrl = mActivity.getIntent().getStringExtra(IMG_URL);
        videoUrl = this.getIntent().getStringExtra(VIDEO_URL);
        comment_id = this.getIntent().getStringExtra(KEY_COMMENT_ID);
        id = this.getIntent().getStringExtra(KEY_ID);
        title = this.getIntent().getStringExtra(KEY_TITLE);
        currentTime = this.getIntent().getIntExtra(CURRENT_TIME, 0);
        // Seeds the position that the seek scheduled inside initViedoView will use.
        currentPlayTime = currentTime;
        isHideGame = this.getIntent().getBooleanExtra("IS_HIDE_GAME", false);
        // Must run before initViedoView, which uses app_video_box found here.
        prepareView();
        initViedoView(videoUrl, imgUrl);
        // A separate delayed seek that runs regardless of whether initViedoView scheduled its own
        // seek for an empty URL.
        if (currentTime > 0) {
            app_video_box.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.seekTo(currentTime);
                }
            }, 200);
        }
        // With the two tabs, getTabCount() - 1 is 1, the comment page, so opening with a comment
        // id lands on the comments.
        if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra(KEY_COMMENT_ID))) {
            mViewPager.setCurrentItem(mTabLayout.getTabCount() - 1, true);
        }
    }

    public void initViedoView(String videoUrl, String imgUrl) {
        app_video_box.setVisibility(View.VISIBLE);
        // Releases the lock from any earlier build before replacing it, so rebuilding on resume
        // never leaves two locks held.
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
        wakeLock = new WakeLockUtil(mActivity);
        wakeLock.acquireWakeLock();
        // The previous player is destroyed before a new one takes its place.
        if (player != null) {
            player.onDestroy();
        }
        player = new PlayerView(mActivity)
                .setTitle("")
                .setTopBarHideSeconds(0)
                .setFixAspect(true)
                .setMirror(true)
                .setGrey(false)
                .setDanmaku(false)
                .setFloatingWindow(true)
                .setBackButton(false)
                .setRotate(true)
                .setAds(false)
                .setPauseOnCall(true)
                .setFillPriority(1)
                .setMute(false)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        // Reads the field, so a rebuild after setVideoUrl shows the newest image;
                        // with no URL a default picture is used.
                        if (!TextUtils.isEmpty(XColumnPlayActivity.this.imgUrl)) {
                            Glide.with(mActivity).load(XColumnPlayActivity.this.imgUrl).placeholder(R.color.cl_default).error(R.color.cl_error).into(ivThumbnail);
                        } else {
                            ivThumbnail.setImageResource(R.mipmap.x_game_top_default_pic);
                        }
                    }
                })
                .setOnDoubleTapListener(new PlayerView.OnDoubleTapListener() {
                    @Override
                    public void onDoubleTap() {
                        Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                        intent.putExtra(IMG_URL, XColumnPlayActivity.this.imgUrl);
                        intent.putExtra("URL", XColumnPlayActivity.this.videoUrl);
                        intent.putExtra("TITLE", title);
                        intent.putExtra("IS_FULL", true);
                        // Passing the current position lets the full-screen player continue from
                        // the same point.
                        intent.putExtra(CURRENT_TIME, player.getCurrentPosition());
                        startActivity(intent);
                    }
                });
        // Same hand-off as the double tap, so both gestures open the full-screen player with
        // identical extras.
        player.getFullScreenView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                intent.putExtra(IMG_URL, XColumnPlayActivity.this.imgUrl);
                intent.putExtra("URL", XColumnPlayActivity.this.videoUrl);
                intent.putExtra("TITLE", title);
                intent.putExtra("IS_FULL", true);
                intent.putExtra(CURRENT_TIME, player.getCurrentPosition());
                startActivity(intent);
            }
        });
        // With an empty URL the player is built with no source and no seek is scheduled.
        if (!TextUtils.isEmpty(videoUrl)) {
            player.setPlaySource(videoUrl);
            player.H();
            app_video_box.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // currentPlayTime is the position saved in onPauseVideoView, so after a resume
                    // playback returns to where it was paused; it starts at CURRENT_TIME on the first build.
                    player.seekTo(currentPlayTime);
                }
            }, 200);
        }
    }

    @Override
    protected XColumnPlayPresenter createPresenter() {
        return new XColumnPlayPresenter(new XColumnPlayView() {


            @Override
            public void getTopicDetailData(XTopicDetailModel data) {
                // A null model or an error code of 0 leads to no action here; only a non-zero
                // error shows its message.
                if (data != null && data.getError() != 0) {
                    toastShow(data.getMsg());
                }
            }

            @Override
            public void praiseTopicData(XBaseModel data) {

            }

            @Override
            public void getDataFail(String error) {
                hideLoading();
                toastShow(error);
                // If detail data already arrived, a later failure only toasts and leaves the
                // loaded content on screen.
                if (mXTopicDetailModel == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int errorId) {
                toastShow(errorId);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }


    private void prepareView() {
        app_video_box = mActivity.findViewById(R.id.app_video_box);
        // Height is width * 9 / 16 in integer math; a width of 1080 gives 607.
        app_video_box.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) * 9 / 16));
        status_bar_view = mActivity.findViewById(R.id.status_bar_view);
        // After 300 ms, and only if the view has been laid out with a height, it is resized to the
        // device status bar height.
        status_bar_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status_bar_view.getHeight() > 0) {
                    status_bar_view.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getStatusBarHeight(mActivity)));
                }
            }
        }, 300);
        initBackToolbar("");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty view retries the detail request with the same topic and
                // comment ids.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getTopicDetailData(id, comment_id);
            }
        });
        backImgView = findViewById(R.id.back_img_view);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XColumnPlayActivity.this.finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Each tab created by setupWithViewPager is replaced with the inflated custom view that
        // carries the page title.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        // 1 is TabLayout.MODE_FIXED, so both tabs share the width evenly.
        mTabLayout.setTabMode(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each fragment held by the support fragment manager, so pages
        // that started activities get their results.
        int size = getSupportFragmentManager().getFragments().size();
        for (int i = 0; i < size; i++) {
            getSupportFragmentManager().getFragments().get(i).onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are also given to the player; the event still goes on to the default
        // handling afterwards.
        if (keyCode != KeyEvent.KEYCODE_BACK
                && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && player != null) {
            player.onVolumeKey();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rebuild happens in onResumeVideoView, which also runs on the first resume after
        // onCreate.
        onResumeVideoView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position before pausing, so the next resume can restore it.
        onPauseVideoView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the player and the wake lock are released so neither outlives the activity.
        if (player != null) {
            player.onDestroy();
        }
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
    }

    private void onPauseVideoView() {
        if (player != null) {
            // Read before onPause so the position is captured while the player is still active.
            currentPlayTime = player.getCurrentPosition();
            player.onPause();
            MediaUtils.muteAudioFocus(mActivity, true);
        }
    }

    int currentPlayTime = 0;

    private void onResumeVideoView() {
        if (player != null) {
            MediaUtils.muteAudioFocus(mActivity, false);
            // Rebuilding after 500 ms replaces the player with a fresh one for the current URLs;
            // the first resume after onCreate rebuilds too, seeking to the position that onCreate
            // seeded.
            mTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initViedoView(videoUrl, imgUrl);
                }
            }, 500);
        }
        // Reacquired right away; the delayed rebuild then releases it and takes a new lock.
        if (wakeLock != null) {
            wakeLock.acquireWakeLock();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }


    @Override
    public void onBackPressed() {
        // The player gets the first chance at the back press; if it consumes it, the activity
        // stays open.
        if (player != null && player.onBackPressed()) {
            return;
        }
        super.onBackPressed();
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
    }

    /**
     * Supplies the two pages; each fragment receives mXTopicDetailModel as it is when getItem
     * runs, which may still be null.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"简介", "评论"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the intro page; any other position yields the comment page.
            if (position == 0) {
                return XColumnPlayFragment.newInstance(mXTopicDetailModel, id, comment_id, isHideGame);
            }
            return XColumnPlayCommentFragment.newInstance(mXTopicDetailModel, id, comment_id);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent, and the title comes from the same TITLES array through the
            // outer adapter field, which is set before this is called.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.x_rank_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(mSectionsPagerAdapter.getPageTitle(position));
            return v;
        }
    }
}
