/*
 * Shows one game's detail screen: a header that plays the game's video or shows its image, a tab
 * pager, and bottom action buttons. onCreate reads the intent extras, builds the views in
 * prepareView and asks the presenter for the game info. The presenter's callbacks, defined in
 * createPresenter, run as a chain: game info, then gift list, then related articles when there are
 * no gifts. Each branch ends in setAdapter, which rebuilds the tabs from the shared TITLES list.
 * Lifecycle and key callbacks pass events on to the PlayerView whenever one exists, and they
 * release or acquire the wake lock.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.utils.MediaUtils;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.SoftKeyboardUitils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XDetailGiftListModel;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import android.support.design.widget.TabLayout;
import com.renledex.dashou.newframe.widget.utils.WakeLockUtil;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页面
 */
public class XGameDetailActivity extends MvpActivity<XGameDetailPresenter> {

    /**
     * Scroll states of the app bar; the offset listener in prepareView stores one here and acts
     * only when the state changes.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,//展开状态
        COLLAPSED,//折叠状态
        INTERNEDIATE//中间状态
    }
    /**
     * Keys of the launching intent's extras; onCreate reads the game id, title, video, image and
     * index keys, and setAdapter checks KEY_COMMENT_ID.
     */
    public static final String GAME_ID_KEY = "game_id";
    public static final String TITLE_KEY = "title";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String IMG_URL = "IMG_URL";
    public static final String INDEX = "INDEX";
    public static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    public static final String GOODS_ID = "GOODS_ID";
    /**
     * These defaults are overwritten in onCreate by getStringExtra, which returns null when the
     * extra is absent.
     */
    private String gameId = "";
    private String title = "";
    SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    AppBarLayout mAppBarLayout;
    public FloatingActionButton mFloatingActionButton;
    /**
     * Null until the first offset callback, so the first callback always counts as a change of
     * state.
     */
    public CollapsingToolbarLayoutState state;
    TextView toolbarTitle;
    /**
     * Tab titles, which start as details and comments; later inserts go at index 1 or 2, so
     * details stays first and comments stays last. setAdapter passes this same list object to the
     * adapter.
     */
    List<String> TITLES = new ArrayList<>();
    View playGameBtn;
    public View downloadView;
    View bookingGameBtn;
    /**
     * Null until a game info response with error 0 arrives; click handlers fetch the info again
     * while it is still null.
     */
    XGameInfoModel.DataBean mGameDetailBean;

    public XGameInfoModel.DataBean getmGameDetailBean() {
        return mGameDetailBean;
    }

    public void setmGameDetailBean(XGameInfoModel.DataBean mGameDetailBean) {
        this.mGameDetailBean = mGameDetailBean;
    }

    XDetailGiftListModel mXDetailGiftListModel;
    StrategyModel mStrategyModel;
    ImageView topImg;
    int index = 0;
    /**
     * Created only by initViedoView when a video URL is present; every lifecycle hook checks for
     * null before using it.
     */
    private PlayerView player = null;
    private String videoUrl;
    private String imgUrl;
    /**
     * Replaced each time initViedoView builds a player; released in onPause and onBackPressed and
     * acquired again in onResumeVideoView.
     */
    WakeLockUtil wakeLock = null;
    View status_bar_view;
    private EditText commentSubEdit;
    private View commentSubView;
    View bottom_view;
    View backImgView;
    View app_video_box;

    private ComNoRestultView comNoResultsView;
    private String channelId;
    boolean isHideGame = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_game_detail_activity);
        imgUrl = mActivity.getIntent().getStringExtra(IMG_URL);
        videoUrl = getIntent().getStringExtra(VIDEO_URL);
        gameId = getIntent().getStringExtra(GAME_ID_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
        index = getIntent().getIntExtra(INDEX, 0);
        channelId = getIntent().getStringExtra("channelId");
        isHideGame = getIntent().getBooleanExtra("IS_HIDE_GAME",false);
        // Runs before the loading call below, so the views and the progress bar that the presenter
        // callbacks touch are already looked up.
        prepareView();
        // 获取游戏信息
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGameInfoData(gameId, channelId);
    }

    private void prepareView() {
        TITLES.add("详情");
        TITLES.add("评论");
        Toolbar toolbar = initBackToolbar("游戏");
        bottom_view = mActivity.findViewById(R.id.bottom_view);
        if(isHideGame){
            // 隐藏底部栏
            bottom_view.setVisibility(View.GONE);
        }
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        status_bar_view = mActivity.findViewById(R.id.status_bar_view);
        // After 300 ms, once the status bar view has a non-zero laid-out height, its size is
        // replaced with the screen width and the system status bar height.
        status_bar_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status_bar_view.getHeight() > 0) {
                    status_bar_view.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getStatusBarHeight(mActivity)));
                }
            }
        }, 300);
        topImg = (ImageView) mActivity.findViewById(R.id.top_img);
        // The header image is half as tall as it is wide; for example, a width of 1080 px gives a
        // height of 540 px.
        topImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2));
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no game info yet, this only starts an async fetch, so the check below still
                // fails; the video opens on a later click once the info has loaded. The double-tap
                // and full-screen handlers follow the same pattern.
                if (mGameDetailBean == null) {
                    mvpPresenter.getGameInfoData(gameId, channelId);
                }
                if (mGameDetailBean != null && mGameDetailBean.getType() == 2 && !TextUtils.isEmpty(mGameDetailBean.getVideo_url())) {
                    Intent mIntent = new Intent(mActivity, XVideoPlayerActivity.class);
                    mIntent.putExtra("IMG_URL", mGameDetailBean.getImg_url());
                    mIntent.putExtra("URL", mGameDetailBean.getVideo_url());
                    mIntent.putExtra("TITLE", mGameDetailBean.getGame_name());
                    startActivity(mIntent);
                }
            }
        });
        // Uses the URLs from the intent; when both are empty, the header is set up later in
        // getGameInfoData.
        initViedoView(videoUrl, imgUrl);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The value 1 is TabLayout.MODE_FIXED, which gives every tab an equal share of the width.
        mTabLayout.setTabMode(1);
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        toolbarTitle.setVisibility(View.GONE);
                        if (player != null) {
                            player.H();
                        }
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;//修改状态标记为折叠
                        if (player != null) {
                            player.I();
                        }
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // The toolbar title is hidden again only when leaving the collapsed state;
                        // moving from expanded to intermediate changes nothing but the state.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            toolbarTitle.setVisibility(View.GONE);
                            if (player != null) {
                                player.H();
                            }
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;//修改状态标记为中间
                    }
                }
            }
        });
        playGameBtn = mActivity.findViewById(R.id.play_game_btn);// 开始游戏按钮
        bookingGameBtn = mActivity.findViewById(R.id.booking_game_btn);// 预约游戏按钮
        downloadView = mActivity.findViewById(R.id.download_view);// 下载游戏按钮
        commentSubView = mActivity.findViewById(R.id.comment_sub_view);// 发表评论布局容器
        commentSubEdit = (EditText) mActivity.findViewById(R.id.comment_sub_edit);
        mFloatingActionButton = (FloatingActionButton) mActivity.findViewById(R.id.fab);
        mFloatingActionButton.setVisibility(View.GONE);
        // Ties the FAB, the comment input and the bottom buttons to the selected page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                //评论页面
                if (position == mTabLayout.getTabCount() - 1) {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                } else {
                    mFloatingActionButton.setVisibility(View.GONE);
                    commentSubView.setVisibility(View.GONE);
                    SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                }
                //详情页面
                if (mGameDetailBean != null && position == 0) {
                    setBottomView();
                } else {
                    bookingGameBtn.setVisibility(View.GONE);
                    playGameBtn.setVisibility(View.GONE);
                    downloadView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        // 返回按钮
        backImgView = findViewById(R.id.back_img_view);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        // Tapping the empty-result view retries the whole request chain, starting with the spinner
        // and the game info.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameInfoData(gameId, channelId);
            }
        });
    }


    /**
     * Called only from onPageSelected with a non-null bean. It makes one button visible and does
     * not hide the other two.
     */
    private void setBottomView() {
        // Online games show the play button; a game with a real download URL shows download;
        // otherwise booked games show the booking button and the rest show download.
        if (!TextUtils.isEmpty(mGameDetailBean.getGame_url())) {//在线游戏
            playGameBtn.setVisibility(View.VISIBLE);
        } else if (mGameDetailBean.getDownload_data() != null && !TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url())) {//老游戏
            downloadView.setVisibility(View.VISIBLE);
        } else {
            if (mGameDetailBean.getIs_book() == 1) {//预约游戏
                bookingGameBtn.setVisibility(View.VISIBLE);
            } else {//新游戏
                downloadView.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * 初始化播放器
     *
     * @param videoUrl  视频地址
     * @param imgUrl    视频封面
     */
    public void initViedoView(String videoUrl, final String imgUrl) {
        // A non-empty video URL builds a player in the 16:9 box and hides the static header;
        // otherwise the image branches fill topImg.
        if (!TextUtils.isEmpty(videoUrl)) {
            app_video_box = mActivity.findViewById(R.id.app_video_box);
            // The height is the width times 9, divided by 16 in integer maths; a width of 1080
            // gives 607.
            app_video_box.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) * 9 / 16));
            //初始化电源锁
            if (wakeLock != null) {
                wakeLock.releaseWakeLock();
            }
            wakeLock = new WakeLockUtil(mActivity);
            wakeLock.acquireWakeLock();
            player = new PlayerView(mActivity).setTitle("").setTopBarHideSeconds(0)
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
                        public void onShowThumbnail(ImageView viewById) {
                            // The thumbnail uses the cover URL with colour placeholders, or a
                            // bundled default picture when the URL is empty.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                Glide
                                        .with(mActivity)
                                        .load(imgUrl)
                                        .placeholder(R.color.cl_default)
                                        .error(R.color.cl_error)
                                        .into(viewById);
                            } else {
                                viewById.setImageResource(R.mipmap.x_game_top_default_pic);
                            }
                        }
                    })
                    .setPlaySource(videoUrl)
                    .setOnDoubleTapListener(new PlayerView.OnDoubleTapListener() {
                        @Override
                        public void onDoubleTap() {
                            if (mGameDetailBean == null) {
                                mvpPresenter.getGameInfoData(gameId, channelId);
                            }
                            if (mGameDetailBean != null && mGameDetailBean.getType() == 2 && !TextUtils.isEmpty(mGameDetailBean.getVideo_url())) {
                                Intent mIntent = new Intent(mActivity, XVideoPlayerActivity.class);
                                mIntent.putExtra("IMG_URL", mGameDetailBean.getImg_url());//视频封面
                                mIntent.putExtra("URL", mGameDetailBean.getVideo_url());//视频播放Link
                                mIntent.putExtra("TITLE", mGameDetailBean.getGame_name());//视频标题
                                mIntent.putExtra("IS_FULL", true);// 是否全屏跳转
                                mIntent.putExtra("CURRENT_TIME", player.getCurrentPosition());// 播放进度
                                startActivity(mIntent);
                            }
                        }
                    })
                    .startPlay();
            // After 200 ms, playback jumps to currentPlayTime, which is 0 on the first build and
            // the position saved in onPause after a resume.
            app_video_box.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.seekTo(currentPlayTime);
                }
            }, 200);
            // The full-screen button opens the same player activity as a double tap, with the same
            // extras.
            player.getFullScreenView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGameDetailBean == null) {
                        mvpPresenter.getGameInfoData(gameId, channelId);
                    }
                    if (mGameDetailBean != null && mGameDetailBean.getType() == 2 && !TextUtils.isEmpty(mGameDetailBean.getVideo_url())) {
                        Intent mIntent = new Intent(mActivity, XVideoPlayerActivity.class);
                        mIntent.putExtra("IMG_URL", mGameDetailBean.getImg_url());
                        mIntent.putExtra("URL", mGameDetailBean.getVideo_url());
                        mIntent.putExtra("TITLE", mGameDetailBean.getGame_name());
                        mIntent.putExtra("IS_FULL", true);// 是否全屏跳转
                        mIntent.putExtra("CURRENT_TIME", player.getCurrentPosition());// 播放进度
                        startActivity(mIntent);
                    }
                }
            });
            topImg.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(imgUrl)) {
            Glide
                    .with(mActivity)
                    .load(imgUrl)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(topImg);
        } else {
            topImg.setImageResource(R.drawable.default_pic);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_xgame_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected XGameDetailPresenter createPresenter() {
        return new XGameDetailPresenter(new XGameDetailView() {
            @Override
            public void getGameInfoData(XGameInfoModel xGameInfoModel) {
                // The header is set up from the model only on success: if the intent gave no video
                // and no image and the game has type 2, the model's video is played; otherwise the
                // model's image is loaded into topImg.
                if (xGameInfoModel != null && xGameInfoModel.getError() == 0) {
                    mGameDetailBean = xGameInfoModel.getData();
                    if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(imgUrl) && mGameDetailBean.getType() == 2) {
                        videoUrl = mGameDetailBean.getVideo_url();
                        imgUrl = mGameDetailBean.getImg_url();
                        initViedoView(mGameDetailBean.getVideo_url(), mGameDetailBean.getImg_url());
                    } else if (!TextUtils.isEmpty(mGameDetailBean.getImg_url())) {
                        Glide
                                .with(mActivity)
                                .load(mGameDetailBean.getImg_url())
                                .placeholder(R.drawable.default_pic)
                                .error(R.drawable.default_pic)
                                .into(topImg);
                    } else {
                        // This local variable hides the imgUrl field and reads the extra again; a
                        // missing extra falls back to the bundled picture.
                        String imgUrl = mActivity.getIntent().getStringExtra(IMG_URL);
                        if (imgUrl != null) {
                            Glide
                                    .with(mActivity)
                                    .load(imgUrl)
                                    .placeholder(R.drawable.default_pic)
                                    .error(R.drawable.default_pic)
                                    .into(topImg);
                        } else {
                            topImg.setImageResource(R.mipmap.x_game_top_default_pic);
                        }

                    }


                }
                // With no game info at all, the retry view and a separate back button are shown
                // and the chain stops; otherwise both are hidden and the gift list is requested.
                if (mGameDetailBean == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                    hideLoading();
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                    backImgView.setVisibility(View.GONE);
                    mvpPresenter.getGameGiftListData(gameId, 1);
                }
            }

            @Override
            public void getGameGiftListData(XDetailGiftListModel xDetailGiftListModel) {
                // The gift tab is added only when the gift list is non-empty; an empty or failed
                // list falls through to the article request below.
                if (xDetailGiftListModel != null && xDetailGiftListModel.getData() != null && !xDetailGiftListModel.getData().isEmpty()) {
                    mXDetailGiftListModel = xDetailGiftListModel;
                    // This guard keeps a repeated response, such as one after a retry, from
                    // inserting the tabs twice. For example, details and comments become details,
                    // gifts, news, comments, or details, news, comments when isHideGame is true.
                    if (TITLES.size() <= 2) {
                        if(!isHideGame){
                            // 显示礼包
                            TITLES.add(1, "礼包");
                            TITLES.add(2, "资讯");
                        } else{
                            TITLES.add(1, "资讯");
                        }

                    }
                    setAdapter(TITLES);
                    hideLoading();
                } else {
                    // 没有礼包或者数据错误
                    mvpPresenter.getRelateArticleData(gameId, 1);
                }
            }

            @Override
            public void getRelateArticleData(StrategyModel strategyModel) {
                // The news tab is added only when there are articles; the adapter is set in either
                // case, so with no articles the tabs stay as details and comments.
                if (strategyModel != null && strategyModel.getData() != null && !strategyModel.getData().isEmpty()) {
                    mStrategyModel = strategyModel;
                    if (TITLES.size() <= 2) {
                        TITLES.add(1, "资讯");
                    }
                }
                setAdapter(TITLES);
                hideLoading();
            }

            @Override
            public void addGameFavData(BaseResult baseResult) {
            }

            @Override
            public void getDataFail(int errcode) {
            }

            @Override
            public void getDataFail(String errMsg) {
                if(!isHideGame && !TITLES.contains("礼包")){
                    // On a failed request the gift tab is inserted once;
                    // XDetailGiftFragment then receives whatever mXDetailGiftListModel holds at
                    // that point, which may be null.
                    TITLES.add(1, "礼包");
                }
                // 结束加载状态
                setAdapter(TITLES);
                hideLoading();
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

    /**
     * 设置适配器
     *
     * @param titles
     */
    private void setAdapter(List<String> titles) {
        // The adapter is created once; later calls only hand it the title list again and rebuild
        // the tabs.
        if (mSectionsPagerAdapter == null) {
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);
        }
        mSectionsPagerAdapter.setTITLES(titles);
        // setupWithViewPager recreates the tabs from the adapter's page titles, so the custom tab
        // views must be set again after each call.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        //跳转到评论指定位置
        if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra(KEY_COMMENT_ID))) {
            mViewPager.setCurrentItem(mTabLayout.getTabCount() - 1, true);
        }

    }

    /**
     * Builds pages from their title text, so the order of titles decides which fragment sits at
     * each position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * This field hides the activity's TITLES; after setTITLES it refers to that same list
         * object.
         */
        private List<String> TITLES = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setTITLES(List<String> TITLES) {
            this.TITLES = TITLES;
            notifyDataSetChanged();
        }

        /**
         * Inserts right after the first tab, in the same way the presenter callbacks do.
         */
        public void addTITLES(String title) {
            TITLES.add(1, title);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            //详情
            if (TITLES.get(position).equals("详情")) {
                return XDetailInfoFragment.newInstance(mGameDetailBean);
            } else if (TITLES.get(position).equals("礼包")) {
                //礼包
                return XDetailGiftFragment.newInstance(mXDetailGiftListModel);
            } else if (TITLES.get(position).equals("资讯")) {
                //资讯
                return XDetailArticleFragment.newInstance(gameId, title, mStrategyModel);
            } else if (TITLES.get(position).equals("评论")) {
                //评论
                return new XDetailCommentFragment();
            } else {
                // Any title that does not match gets a details fragment created without game data.
                return new XDetailInfoFragment();
            }

        }

        @Override
        public int getCount() {
            return TITLES.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        /**
         * Inflates a tab with a title and a count label. The count label is shown only on the last
         * tab, which holds the comments.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.x_game_custom_tab_view, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_tab_text);
            textView.setText(getPageTitle(position));
            TextView textView2 = (TextView) view.findViewById(R.id.custom_tab_count_text);
            // For example, a comment count of "12" shows as "(12)"; "0" hides the label, as does
            // the game info still being null.
            if (position == getCount() - 1 && mGameDetailBean != null && !mGameDetailBean.getCommend_count().equals("0")) {
                textView2.setText("(" + mGameDetailBean.getCommend_count() + ")");
                textView2.setVisibility(View.VISIBLE);
            } else {
                textView2.setVisibility(View.GONE);
            }
            return view;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before the base class destroys the activity.
        if (player != null) {
            player.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to every fragment the support FragmentManager holds, so the
        // pages can handle results from activities they started.
        int size = getSupportFragmentManager().getFragments().size();
        for (int i = 0; i < size; i++) {
            getSupportFragmentManager().getFragments().get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    public float praiseLeft, praiseTop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Masking with 255 (ACTION_MASK) and comparing with 1 (ACTION_UP) records the screen
        // position of every finger lift in the public praise fields before the normal dispatch.
        if ((event.getAction() & 255) == 1) {
            praiseLeft = event.getRawX();
            praiseTop = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onPause() {
        // Saves the playback position, pauses the player and releases the wake lock.
        super.onPause();
        onPauseVideoView();
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
    }

    /**
     * The playback position saved in onPause; initViedoView seeks back to it after rebuilding the
     * player.
     */
    int currentPlayTime = 0;

    private void onPauseVideoView() {
        if (player != null) {
            currentPlayTime = player.getCurrentPosition();
            player.onPause();
            // MediaUtils.muteAudioFocus is called with true here and with false in
            // onResumeVideoView.
            MediaUtils.muteAudioFocus(mActivity, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeVideoView();
    }

    private void onResumeVideoView() {
        if (player != null) {
            MediaUtils.muteAudioFocus(mActivity, false);
            // After 500 ms the player is destroyed and built again from the stored URLs, which
            // also replaces the wake lock and hides topImg again.
            topImg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.onDestroy();
                    initViedoView(videoUrl, imgUrl);
                }
            }, 500);
        }

        // The wake lock is acquired again on every resume; it is released on pause and on back
        // press.
        if (wakeLock != null) {
            // When no player exists, the existing lock is acquired again here.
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
        // If the player reports that it handled the back press, the activity stays open and the
        // wake lock is kept.
        if (player != null && player.onBackPressed()) {
            return;
        }
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are reported to the player and then still passed to the superclass, so the
        // normal key handling runs as well.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:// 按音量键+
            case KeyEvent.KEYCODE_VOLUME_DOWN:// 按音量键-
                if (player != null) {
                    player.onVolumeKey();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
