/*
 * Shows one game's detail page inside its host activity and drives the shared bottom action bar,
 * which offers play, booking or download. The game data comes either from the fragment arguments
 * or from XDetailInfoPresenter, whose view callbacks store it in mGameDetailBean and then call
 * setView to fill the screen. Many controls live in the host activity, not in this fragment's
 * layout: the toolbar, tabs, header image, floating button and the bottom play, booking and
 * download views. Download and install state arrives from DownloadManagerHelper through its
 * listener, which keeps rewriting the label and click action of downloadView. Screenshots are
 * loaded one after another, and the shared fields iv, picPosition, piclist and margin track the
 * current step.
 */
package com.renledex.dashou.newframe.modules.game;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.modules.register.XRegisterActivity;
import android.support.design.widget.TabLayout;
import com.renledex.dashou.newframe.widget.utils.ContactQQCustomerUtil;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * onAttach must run before initView, because prepareView reads isHideGame from the stored host.
 * Both onAttach and prepareView cast the host to XGameDetailActivity, so any other host throws
 * ClassCastException.
 */
public class XDetailInfoFragment extends MvpFragment<XDetailInfoPresenter> {

    /**
     * Argument key for the parcelable game data. When the value is null, initView loads the data
     * over the network instead.
     */
    public static final String DATA_KEY = "DATA_KEY";

    /*专注于游戏的详细信息*/
    private ImageView gameImg;
    private TextView gameNameText;
    private TextView gameTypeText;
    private TextView gamePopularText;
    private TextView gamePointsText;
    private TextView gameInfoExpandTextView;
    private TextView gameScoreText;
    // 详情页中部展示图片,
    private View pic_top_view;
    private HorizontalScrollView picScrol;
    private LinearLayout picView;
    private View downloadView;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusText;
    /**
     * Created in prepareView and bound to the host activity. Its listener callbacks are the only
     * place that sets downloadView's label, progress and click action once a download URL exists.
     */
    private DownloadManagerHelper mDownloadManagerHelp;

    /**
     * The screenshot view currently being loaded. Each step of the image chain replaces it, and
     * the Glide callbacks and addDefaultPicAndNext all act on this field, not on a local copy.
     */
    ImageView iv;
    /**
     * Written on every successfully loaded screenshot, so it reflects the orientation of the most
     * recent one.
     */
    boolean isLandscape;//是否是横屏
    /**
     * Created once, from the first screenshot that loads, and then reused for every later
     * screenshot. As a result, all images share the first one's size, and a portrait image that
     * follows a landscape first image gets the landscape dimensions.
     */
    LinearLayout.LayoutParams margin;

    /*最新热门详情的字段*/
    private TextView gameSizeText;
    private TextView channelText;
    private TextView versionText;
    private TextView gameDownloadText;
    View detailTopTitleView;
    View playTagView;
    TextView qqText;
    View qqView;
    private View serviceView;
    private TextView serviceTimeText;
    private TextView serviceMoreText;
    private View serviceDividerView;
    private ComNoRestultView comNoResultsView;

    private TabLayout mTabLayout;

    /* 底部view */
    View playGameBtn;
    TextView bookingGameBtn;

    View recommendTopView;
    RecyclerView recommendRecyclerView;
    RecyclerView tagRecyclerView;

    /* 顶部view*/
    ImageView topImg;
    Toolbar toolbar;
    TextView toolbarTitle;
    FloatingActionButton mFloatingActionButton;
    /**
     * A copy of the album URLs. Once it is non-null, setView no longer rebuilds the screenshot
     * strip on later calls.
     */
    ArrayList<String> piclist;
    /**
     * Index of the next screenshot to load. Each loaded or failed image advances it by one.
     */
    int picPosition = 0;

    /**
     * Filled only by the getNicknameAvatarData callback. The booking button checks it for a mobile
     * number before it allows a booking.
     */
    NickNameBean.UserInfoEntity mUserInfoEntity;

    /**
     * Null until it is set from the arguments or from a successful network response. Click
     * handlers check it before use.
     */
    XGameInfoModel.DataBean mGameDetailBean;

    /**
     * Set in onAttach. It is used for the isHideGame flag and to pass the loaded data back to the
     * activity.
     */
    XGameDetailActivity mXGameDetailActivity;

    /**
     * initView overwrites these defaults with the host intent's extras, which are null when an
     * extra is absent.
     */
    private String gameId = "";
    /**
     * Starts as the intent's "title" extra, and setView replaces it with the game name. The share
     * text and the comment screen use whichever value is current.
     */
    private String title = "";
    private String goodsId = "";
    private String channelId;
    private boolean isFromNotify;

    /**
     * Passing null is allowed: initView then requests the data with the game_id and channelId from
     * the host intent.
     */
    public static XDetailInfoFragment newInstance(XGameInfoModel.DataBean mGameModel) {
        XDetailInfoFragment fragment = new XDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DATA_KEY, mGameModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflateer, ViewGroup container, Bundle savedInstancdState) {
        super.initView(inflateer, container, savedInstancdState);
        View rootView = inflateer.inflate(R.layout.x_detail_info_fragment, container, false);
        isFromNotify = mActivity.getIntent().getBooleanExtra("from_notify", false);
        gameId = mActivity.getIntent().getStringExtra("game_id");
        goodsId = mActivity.getIntent().getStringExtra("GOODS_ID");
        title = mActivity.getIntent().getStringExtra("title");
        channelId = mActivity.getIntent().getStringExtra("channelId");
        mGameDetailBean = getArguments().getParcelable(DATA_KEY);
        prepareView(rootView);
        // Without data, the loading indicator is shown and the presenter's getGameInfoData
        // callback later calls setView.
        if (mGameDetailBean == null) {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getGameInfoData(gameId, channelId);
        } else {
            setView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if ((mGameDetailBean != null && mGameDetailBean.getIs_book() == 1) || (mGameDetailBean != null &&
                mGameDetailBean.getDownload_data() != null && mGameDetailBean.getDownload_data().getIntegral() < 0)) {
            mvpPresenter.getNicknameAvatarData();
        }
    }

    /**
     * Binds views from two places: the fragment root, and the host activity through
     * mActivity.findViewById. The activity layout must therefore already contain the toolbar,
     * tabLayout, fab, top_img, play_tag_img, play_view and the bottom bar ids. Views that depend
     * on data start hidden, and setView or the download callbacks reveal them.
     */
    private void prepareView(View rootView) {
        recommendTopView = rootView.findViewById(R.id.recommend_top_view);
        recommendTopView.setVisibility(View.GONE);
        recommendRecyclerView = rootView.findViewById(R.id.recommend_recycler_view);
        gameImg = rootView.findViewById(R.id.game_img);
        gameNameText = rootView.findViewById(R.id.game_name_text);
        gameTypeText = rootView.findViewById(R.id.game_type_text);
        gamePopularText = rootView.findViewById(R.id.game_popular_text);
        gamePointsText = rootView.findViewById(R.id.game_points_text);
        gameScoreText = rootView.findViewById(R.id.game_score_text);
        gameInfoExpandTextView = rootView.findViewById(R.id.game_info_expand_text_view);
        detailTopTitleView = rootView.findViewById(R.id.detail_top_title_view);
        gameDownloadText = rootView.findViewById(R.id.game_download_text);
        gameSizeText = rootView.findViewById(R.id.game_size_text);
        channelText = rootView.findViewById(R.id.channel_text);
        versionText = rootView.findViewById(R.id.version_text);
        picScrol = rootView.findViewById(R.id.pic_scrol);
        picView = rootView.findViewById(R.id.pic_view);
        serviceDividerView = rootView.findViewById(R.id.service_divider_view);
        serviceView = rootView.findViewById(R.id.service_view);
        pic_top_view = rootView.findViewById(R.id.pic_top_view);
        pic_top_view.setVisibility(View.GONE);
        serviceTimeText = rootView.findViewById(R.id.service_time_text);
        serviceMoreText = rootView.findViewById(R.id.service_more_text);
        serviceMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The services screen receives the same gameId that came from the host intent.
                Intent intent = new Intent(mActivity, XDetailServiceActivity.class);
                intent.putExtra("GAME_ID",gameId);
                startActivity(intent);
            }
        });

        mCircleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        comNoResultsView = rootView.findViewById(R.id.com_no_results_view);
        // The empty-result view works as a retry button and repeats the same request initView
        // makes.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGameInfoData(gameId, channelId);
            }
        });

        // 预拿到顶部的view，在显示隐藏的过程中，可以操作
        toolbar = ((XGameDetailActivity) mActivity).initBackToolbar(title);
        // The title view is kept so that setView can replace the intent title with the game name.
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title_text);
        // TabLayout.getSelectedTabPosition returns -1 when no tab is selected. The "<= 0" checks
        // used throughout this class therefore treat "no tab yet" the same as the first tab and
        // show the bottom buttons.
        mTabLayout = mActivity.findViewById(R.id.tabLayout);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_collect:
                        // Before data exists, tapping collect only starts a load. Otherwise the
                        // user must be logged in, and the request sends 1 to add when the game is
                        // not yet a favourite and 0 to remove. The icon flips only after the
                        // server answers with success in addGameFavData.
                        if (mGameDetailBean == null) {
                            mvpPresenter.mvpView.showLoading();
                            mvpPresenter.getGameInfoData(gameId, channelId);
                        } else {
                            if (UserMaker.getCurrentUser() == null) {
                                startActivity(new Intent(mActivity, XLoginActivity.class));
                            } else {
                                mvpPresenter.mvpView.showLoading();
                                mvpPresenter.addGameFavData(gameId, !mGameDetailBean.isFavorite() ? 1 : 0);
                            }
                        }
                        break;
                    case R.id.action_share:
                        // Built from title, which is the intent's title until setView swaps in the
                        // game name.
                        String pic_content = "#玥玖网游戏分享# 我正在玥玖网游戏玩《" + title + "》，精品礼包福利满天飞！";
                        Intent intent = new Intent(mActivity, ShareNewsActivity.class);
                        intent.putExtra("KEY_CONTENT", pic_content);
                        intent.putExtra("KEY_GAME_DETAIL", gameId);
                        intent.putExtra("KEY_TITLE", title);
                        // The logo URL is attached only after the data has loaded. Before that,
                        // the share screen gets no picture extra.
                        if (mGameDetailBean != null) {
                            intent.putExtra("KEY_PIC_URL", mGameDetailBean.getGame_logo());
                        }
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });
        mFloatingActionButton = (FloatingActionButton) mActivity.findViewById(R.id.fab);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGameDetailBean != null) {
                    Intent intent = new Intent(mActivity, XCommentActivity.class);
                    intent.putExtra("TITLE", title);
                    intent.putExtra("IS_OLD", mGameDetailBean.getIs_old());
                    intent.putExtra("GAME_ID", gameId);
                    // Any RESULT_OK coming back reloads the game data in onActivityResult, so new
                    // comments or ratings appear. The button itself is hidden just below.
                    startActivityForResult(intent, 10001);
                }
            }
        });
        mFloatingActionButton.setVisibility(View.GONE);
        topImg = (ImageView) mActivity.findViewById(R.id.top_img);
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This starts a load but does not wait for it. The video check below sees the old
                // null value, so a tap before the data arrives only fetches it.
                if (mGameDetailBean == null) {
                    mvpPresenter.getGameInfoData(gameId, channelId);
                }
                //判断是否是视频，是的话，进去全屏
                if (mGameDetailBean != null && mGameDetailBean.getType() == 2 && !TextUtils.isEmpty(mGameDetailBean.getVideo_url())) {
                    Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL", mGameDetailBean.getImg_url());
                    intent.putExtra("URL", mGameDetailBean.getVideo_url());
                    intent.putExtra("TITLE", mGameDetailBean.getGame_name());
                    intent.putExtra("IS_FULL", true);
                    startActivity(intent);
                }
            }
        });
        playTagView = mActivity.findViewById(R.id.play_tag_img);
        playTagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGameDetailBean == null) {
                    mvpPresenter.getGameInfoData(gameId, channelId);
                }
                //判断是否是视频，是的话，播放视频
                if (mGameDetailBean != null && mGameDetailBean.getType() == 2 && !TextUtils.isEmpty(mGameDetailBean.getVideo_url())) {
                    Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL", mGameDetailBean.getImg_url());
                    intent.putExtra("URL", mGameDetailBean.getVideo_url());
                    intent.putExtra("TITLE", mGameDetailBean.getGame_name());
                    startActivity(intent);
                }
            }
        });
        // Setting a listener, even an empty one, makes the view clickable, so taps on it are
        // consumed and do not reach the views beneath.
        mActivity.findViewById(R.id.play_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        playGameBtn = mActivity.findViewById(R.id.play_game_btn);
        playGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playing needs both loaded data and a logged-in user. A user who is not logged in
                // is sent to login and must tap again afterwards.
                if (mGameDetailBean != null) {
                    if(UserMaker.getCurrentUser() == null){
                        startActivity(new Intent(mActivity, XLoginActivity.class));
                    }else{
                        Intent webGameIntent = new Intent(mActivity, ToWebViewActivity.class);
                        webGameIntent.putExtra("title", mGameDetailBean.getGame_name());
                        webGameIntent.putExtra("url", mGameDetailBean.getGame_url());
                        mActivity.startActivity(webGameIntent);
                    }
                }
            }
        });
        bookingGameBtn = mActivity.findViewById(R.id.booking_game_btn);
        bookingGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The booking checks run in order: login, then the profile, then the mobile
                // number. When the profile has not been fetched yet, a tap only requests it and
                // the next tap goes on. When the mobile number is empty, XRegisterActivity opens
                // with TYPE_KEY 7. Otherwise the request sends 1 to book and 0 to cancel, based on
                // the current book status.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    if (mUserInfoEntity == null) {
                        mvpPresenter.getNicknameAvatarData();
                    } else if (TextUtils.isEmpty(mUserInfoEntity.getMobile())) {
                        Intent intent = new Intent(mActivity, XRegisterActivity.class);
                        intent.putExtra("TYPE_KEY", 7);
                        startActivity(intent);
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.addGameBookingData(gameId, !mGameDetailBean.isBook_status() ? 1 : 0);
                    }
                }
            }
        });
        downloadView = mActivity.findViewById(R.id.download_view);
        downloadView.setVisibility(View.GONE);
        downloadProgressBar = (ProgressBar) mActivity.findViewById(R.id.download_progressBar);
        downloadStatusText = (TextView) mActivity.findViewById(R.id.download_status_text);
        // 下载相关，添加监听
        mDownloadManagerHelp = new DownloadManagerHelper((AppCompatActivity) mActivity);
        mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
            @Override
            public void downloadingView(long downloadId, int downloadStatus, int downloadSoFar, final String localUri) {
                // Turns a DownloadManager status into the label on the bottom bar. The progress
                // value is used both as the bar's progress and as a "%" label, so it is treated as
                // a value from 0 to 100.
                switch (downloadStatus) {
                    case DownloadManager.STATUS_PAUSED:// 下载暂停
                        downloadStatusText.setText("继续");
                        break;
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        downloadProgressBar.setProgress(downloadSoFar);
                        downloadStatusText.setText(downloadSoFar + "%");
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:// 下载成功，显示安装
                        downloadStatusText.setText("安装");
                        // When the download reports success but no file exists at localUri, the
                        // helper is asked to check the installed package instead. Its answer
                        // arrives in installInfo and replaces this label.
                        if (!new File(localUri).exists()) {
                            mDownloadManagerHelp.isInstallApp(mGameDetailBean.getDownload_data().getPackage_name(),
                                    mGameDetailBean.getDownload_data().getVersion_code());
                        }
                        break;
                    case DownloadManager.STATUS_FAILED:
                        // A failed download offers a fresh download only if a real download URL
                        // exists. Otherwise it shows the not-yet-online label.
                        if (!TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url())) {
                            downloadStatusText.setText("立即下载");
                        } else {
                            downloadStatusText.setText("暂未上线");
                        }
                        break;
                    default:
                        downloadStatusText.setText(downloadSoFar + "%");
                        break;
                }
                // The id, status and URI are stored as view tags keyed by resource ids. The click
                // listener reads them back from the clicked view, so it always acts on the values
                // from the latest callback.
                downloadView.setTag(R.string.add_tag, downloadId);
                downloadView.setTag(R.string.app_name_1, downloadStatus);
                downloadView.setTag(R.string.app_name, localUri);
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        long downloadId = (long) v.getTag(R.string.add_tag);
                        int downloadStatus = (int) v.getTag(R.string.app_name_1);
                        String localUri = (String) v.getTag(R.string.app_name);
                        mDownloadManagerHelp.downloadingAction(downloadId, downloadStatus, localUri);
                    }
                });
                // The bar is shown only while the first tab, or no tab, is selected. This matches
                // the rule for the play and booking buttons.
                if (mTabLayout.getSelectedTabPosition() <= 0) {
                    downloadView.setVisibility(View.VISIBLE);
                } else {
                    downloadView.setVisibility(View.GONE);
                }
            }

            @Override
            public void startDownload() {

            }

            @Override
            public void unDownloadView() {
                mDownloadManagerHelp.isInstallApp(mGameDetailBean.getDownload_data().getPackage_name(),
                        mGameDetailBean.getDownload_data().getVersion_code());
            }

            @Override
            public void installInfo(final DownloadManagerHelper.AppInfoBean data) {
                if (data.isInstallApp()) { //已安装
                    // Example: a server versionCode of 12 against an installed code of 10 gives
                    // "更新新版" with an update download, while 10 against 10 gives "打开游戏".
                    if (data.getVersionCode() > data.getCurrentVersionCode()) { // 最新版本号大于当前版本
                        downloadStatusText.setText("更新新版");
                        downloadProgressBar.setProgress(100);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Before starting, the download needs loaded data, a real URL and
                                // the helper's integral check. The update path passes no goodsId,
                                // while the fresh-download path below does.
                                if (mGameDetailBean != null && mGameDetailBean.getDownload_data() != null &&
                                        !TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url()) &&
                                        mDownloadManagerHelp.isCanDownLoadScore(mGameDetailBean.getDownload_data().getIntegral())) {
                                    mDownloadManagerHelp.setDownLoadInfo(mGameDetailBean.getDownload_data().getSize(),
                                            ".apk",
                                            mGameDetailBean.getDownload_data().getReal_down_url(),
                                            mGameDetailBean.getGame_logo(),
                                            mGameDetailBean.getGame_name(),
                                            mGameDetailBean.getDownload_data().getDown_url(),
                                            mGameDetailBean.getDownload_data().getFlag(),
                                            mGameDetailBean.getDownload_data().getVersion_code(),
                                            mGameDetailBean.getGame_id());
                                }
                            }
                        });
                    } else {
                        downloadStatusText.setText("打开游戏");
                        downloadProgressBar.setProgress(100);
                        // The AppInfoBean is stored on the view, and the click reads its package
                        // name back to launch the installed app.
                        downloadView.setTag(data);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownloadManagerHelper.AppInfoBean data = (DownloadManagerHelper.AppInfoBean) v.getTag();
                                IntentUtils.startAPP(mActivity, data.getPackageName());
                            }
                        });
                    }
                } else {
                    if (!TextUtils.isEmpty(data.getPath()) && new File(data.getPath()).exists()) {
                        downloadStatusText.setText("安装");
                    } else {
                        downloadStatusText.setText("立即下载");
                        downloadProgressBar.setProgress(100);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These are the same preconditions as the update path. This call
                                // also passes the goodsId taken from the host intent.
                                if (mGameDetailBean != null && mGameDetailBean.getDownload_data() != null &&
                                        !TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url()) &&
                                        mDownloadManagerHelp.isCanDownLoadScore(mGameDetailBean.getDownload_data().getIntegral())) {
                                    mDownloadManagerHelp.setDownLoadInfo(mGameDetailBean.getDownload_data().getSize(),
                                            ".apk",
                                            mGameDetailBean.getDownload_data().getReal_down_url(),
                                            mGameDetailBean.getGame_logo(),
                                            mGameDetailBean.getGame_name(),
                                            mGameDetailBean.getDownload_data().getDown_url(),
                                            mGameDetailBean.getDownload_data().getFlag(),
                                            mGameDetailBean.getDownload_data().getVersion_code(),
                                            mGameDetailBean.getGame_id(),
                                            goodsId);
                                }
                            }
                        });
                    }
                }
                // 判断tab是否是详情
                if (mTabLayout.getSelectedTabPosition() <= 0) {
                    downloadView.setVisibility(View.VISIBLE);
                } else {
                    downloadView.setVisibility(View.GONE);
                }
            }
        });

        qqText = rootView.findViewById(R.id.qq_text);
        qqView = rootView.findViewById(R.id.qq_view);
        // Stays hidden until setView finds a non-empty game qq name.
        qqView.setVisibility(View.GONE);

        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the loaded game's qq key to the group-join helper. The view becomes
                // visible only after setView has run with data.
                ContactQQCustomerUtil.joinQQGroup(mActivity, mGameDetailBean.getQq_key());
            }
        });
        tagRecyclerView = rootView.findViewById(R.id.tag_recycler_view);

        // Reads the flag from the host that onAttach stored. The same check runs again when the
        // similar-games list arrives, because that callback would otherwise reveal the section.
        if (mXGameDetailActivity.isHideGame) {
            tagRecyclerView.setVisibility(View.GONE);
            recommendRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected XDetailInfoPresenter createPresenter() {
        // Each callback runs when the presenter has a result. Only getGameInfoData calls setView,
        // so every screen refresh after a load goes through it.
        return new XDetailInfoPresenter(new XDetailInfoView() {
            @Override
            public void getGameInfoData(XGameInfoModel XGameInfoModel) {
                // A null model shows the retry view. A model with a non-zero error keeps the
                // current screen and only shows the message.
                if (XGameInfoModel != null) {
                    if (XGameInfoModel.getError() == 0) {
                        mGameDetailBean = XGameInfoModel.getData();
                        // Hands the same data object to the host activity, so both refer to the
                        // loaded game.
                        mXGameDetailActivity.setmGameDetailBean(mGameDetailBean);
                        setView();
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(XGameInfoModel.getMsg());
                    }
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(int resId) {
                toastShow(resId);
            }

            @Override
            public void addGameBookingData(BaseResult model) {
                if (model != null) {
                    // On errcode 0 the local book flag is flipped and the button label follows it.
                    // The server message is shown in every case, whether the request succeeded or
                    // not.
                    if (model.getErrcode() == 0) {
                        mGameDetailBean.setBook_status(!mGameDetailBean.isBook_status());
                        if (mGameDetailBean.isBook_status()) {
                            bookingGameBtn.setText("已预约");
                        } else {
                            bookingGameBtn.setText("预 约");
                        }
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void getNicknameAvatarData(NickNameBean nickNameBean) {
                // This response counts as successful when errcode is 1, whereas the booking and
                // favourite callbacks check for 0. On success the score and the non-empty nickname
                // are written to shared preferences.
                if (nickNameBean != null && nickNameBean.getErrcode() == 1) {
                    mUserInfoEntity = nickNameBean.getUser_info();
                    SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", mUserInfoEntity.getUser_score());
                    String nickName = mUserInfoEntity.getNickname();
                    if (!TextUtils.isEmpty(nickName)) {
                        SPUtils.setStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", nickName);
                    }
                }
            }

            @Override
            public void addGameFavData(BaseResult model) {
                if (model != null) {
                    if (model.getErrcode() == 0) {
                        // Menu item 0 is taken as the collect item, and its icon is switched to
                        // match the new favourite flag.
                        mGameDetailBean.setFavorite(!mGameDetailBean.isFavorite());
                        if (toolbar.getMenu() != null) {
                            if (mGameDetailBean.isFavorite()) {
                                toolbar.getMenu().getItem(0).setIcon(R.mipmap.x_ic_game_collect_had);
                            } else {
                                toolbar.getMenu().getItem(0).setIcon(R.mipmap.x_ic_game_collect);
                            }
                        }
                    }
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void showLoading() {
                XDetailInfoFragment.this.showCircleProgressBar();
            }

            @Override
            public void getSimilarGameData(List<SimilarGameData> listResultBean) {
                if (listResultBean != null) {
                    XDetailInfoRecommentAdapter adapter = new XDetailInfoRecommentAdapter(mActivity, listResultBean);
                    // Shows the similar games in four columns. Nested scrolling is turned off so
                    // the grid moves with the outer scroll view instead of scrolling on its own.
                    recommendRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
                    recommendRecyclerView.setAdapter(adapter);
                    recommendRecyclerView.setNestedScrollingEnabled(false);
                    if (mXGameDetailActivity.isHideGame) {
                        tagRecyclerView.setVisibility(View.GONE);
                        recommendRecyclerView.setVisibility(View.GONE);
                        recommendTopView.setVisibility(View.GONE);
                    } else {
                        recommendTopView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void hideLoading() {
                XDetailInfoFragment.this.dismissCircleProgressBar();
            }
        });
    }

    /**
     * Requires mGameDetailBean to be non-null. It runs once per successful load, including the
     * reload after onActivityResult, and rewrites every data-driven view.
     */
    private void setView() {
        // The header is filled here only when the caller provided neither an IMG_URL extra nor
        // argument data. In every other case, only an empty image URL is handled here, by falling
        // back to the default picture.
        if (TextUtils.isEmpty(mActivity.getIntent().getStringExtra("IMG_URL")) && getArguments().getParcelable(DATA_KEY) == null) {
            // 视频类型的
            if (mGameDetailBean.getType() == 2 && !TextUtils.isEmpty(mGameDetailBean.getVideo_url())) {
                ((XGameDetailActivity) mActivity).initViedoView(mGameDetailBean.getVideo_url(), mGameDetailBean.getImg_url());
            } else {
                if (!TextUtils.isEmpty(mGameDetailBean.getImg_url())) {
                    Glide.with(mActivity).load(mGameDetailBean.getImg_url()).
                            placeholder(R.drawable.default_pic).
                            error(R.drawable.default_pic).
                            into(topImg);
                } else {
                    topImg.setImageResource(R.mipmap.x_game_top_default_pic);
                }
            }
        } else {
            if(TextUtils.isEmpty(mGameDetailBean.getImg_url())){
                topImg.setImageResource(R.mipmap.x_game_top_default_pic);
            }
        }


        playTagView.setVisibility(View.GONE);

        // The game name replaces the intent title, so sharing and the comment screen use the
        // server's name from now on.
        title = mGameDetailBean.getGame_name();
        toolbarTitle.setText(title);
        // The bottom bar shows exactly one choice. A web game gets the play button. A game with a
        // real download URL starts download monitoring. A bookable game gets the booking button.
        // Any other game gets a disabled-looking "not online" bar.
        if (!TextUtils.isEmpty(mGameDetailBean.getGame_url())) { // web游戏，显示玩游戏按钮
            if (mTabLayout.getSelectedTabPosition() <= 0) {
                playGameBtn.setVisibility(View.VISIBLE);
            } else {
                playGameBtn.setVisibility(View.GONE);
            }
        } else { // 隐藏掉玩游戏按钮
            playGameBtn.setVisibility(View.GONE);
            // 下载链接不为空
            if (mGameDetailBean != null && mGameDetailBean.getDownload_data() != null &&
                    !TextUtils.isEmpty(mGameDetailBean.getDownload_data().getReal_down_url())) {
                // Starts the helper's tracking for this game id. From this point the listener
                // callbacks above set the download bar.
                mDownloadManagerHelp.monitorDownloadData(mGameDetailBean.getGame_id());
            } else { // 下载链接为空，可能为预约或者是毫无状态
                if (mGameDetailBean.getIs_book() == 1) { // 可预约，
                    if (mGameDetailBean.isBook_status()) {  // 已预约
                        bookingGameBtn.setText("已预约");
                    } else {// 未预约
                        bookingGameBtn.setText("预 约");
                    }
                    if (mTabLayout.getSelectedTabPosition() <= 0) {
                        bookingGameBtn.setVisibility(View.VISIBLE);
                    } else {
                        bookingGameBtn.setVisibility(View.GONE);
                    }
                    // Prefetches the profile so that the first booking tap can check for a mobile
                    // number straight away.
                    mvpPresenter.getNicknameAvatarData();
                } else { // 无状态
                    downloadStatusText.setText("暂未上线");
                    downloadProgressBar.setProgress(100);
                    if (mTabLayout.getSelectedTabPosition() <= 0) {
                        downloadView.setVisibility(View.VISIBLE);
                    } else {
                        downloadView.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The services row and its divider are shown only when getKaifu_time has a value.
        if (TextUtils.isEmpty(mGameDetailBean.getKaifu_time())) {
            serviceView.setVisibility(View.GONE);
            serviceDividerView.setVisibility(View.GONE);
        } else {
            serviceTimeText.setText(mGameDetailBean.getKaifu_time());
            serviceView.setVisibility(View.VISIBLE);
            serviceDividerView.setVisibility(View.VISIBLE);
        }

        // A score of 0 or less hides the score. For example, 8.5 is shown as "8.5分".
        if (mGameDetailBean.getScore() > 0.0) {
            gameScoreText.setText(mGameDetailBean.getScore() + "分");
            gameScoreText.setVisibility(View.VISIBLE);
        } else {
            gameScoreText.setVisibility(View.GONE);
        }

        gameTypeText.setText("类型: " + mGameDetailBean.getGame_type());
        gamePopularText.setText("人气: " + mGameDetailBean.getGame_visits());
        gameNameText.setText(mGameDetailBean.getGame_name());
        gamePointsText.setText(mGameDetailBean.getGame_score() + "玥玖币");
        // The short introduction is HTML and is rendered as styled text.
        gameInfoExpandTextView.setText(Html.fromHtml(mGameDetailBean.getShort_introduce()));

        // ivicon 的配置
        gameImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mActivity) / 5,
                ResourceUtils.getWidth(mActivity) / 5));
        if (!TextUtils.isEmpty(mGameDetailBean.getGame_logo())) {
            Glide.with(mActivity).load(mGameDetailBean.getGame_logo()).
                    placeholder(R.drawable.ic_launcher_dark).
                    error(R.mipmap.x_ic_default).
                    into(gameImg);
        } else {
            gameImg.setImageResource(R.mipmap.x_ic_default);
        }


        // Each download detail is hidden when its value is empty. When there is no download data
        // at all, the title row and all four fields are hidden.
        if (mGameDetailBean.getDownload_data() != null) {
            if (TextUtils.isEmpty(mGameDetailBean.getDownload_data().getSize())) {
                gameSizeText.setVisibility(View.GONE);
            } else {
                gameSizeText.setVisibility(View.VISIBLE);
                gameSizeText.setText("大小：" + mGameDetailBean.getDownload_data().getSize());
            }
            if (TextUtils.isEmpty(mGameDetailBean.getDownload_data().getVersion())) {
                versionText.setVisibility(View.GONE);
            } else {
                versionText.setVisibility(View.VISIBLE);
                versionText.setText("版本号：" + mGameDetailBean.getDownload_data().getVersion());
            }
            if (TextUtils.isEmpty(mGameDetailBean.getDownload_data().getDownload_num())) {
                gameDownloadText.setVisibility(View.GONE);
            } else {
                gameDownloadText.setVisibility(View.VISIBLE);
                gameDownloadText.setText("下载数：" + mGameDetailBean.getDownload_data().getDownload_num());
            }
            if (TextUtils.isEmpty(mGameDetailBean.getDownload_data().getDevelopers())) {
                channelText.setVisibility(View.GONE);
            } else {
                channelText.setVisibility(View.VISIBLE);
                channelText.setText("厂商：" + mGameDetailBean.getDownload_data().getDevelopers());
            }
        } else {
            detailTopTitleView.setVisibility(View.GONE);
            gameSizeText.setVisibility(View.GONE);
            channelText.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);
            gameDownloadText.setVisibility(View.GONE);
        }

        // The strip is built only on the first setView. Later reloads leave the existing
        // screenshots in place.
        if (piclist == null) {
            picPosition = 0;
            addPic(mGameDetailBean.getGame_album());
        }

        // The favourite icon is set after a one-second delay, and only if the toolbar has a menu
        // by then.
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toolbar.getMenu() != null) {
                    if (mGameDetailBean.isFavorite()) {
                        toolbar.getMenu().getItem(0).setIcon(R.mipmap.x_ic_game_collect_had);
                    } else {
                        toolbar.getMenu().getItem(0).setIcon(R.mipmap.x_ic_game_collect);
                    }
                }
            }
        }, 1000);
        // Similar games are requested with the gameId from the host intent, not with the game id
        // in the loaded data.
        mvpPresenter.getSimilarGameData(gameId);

        // The view is only ever shown here, never hidden, so an empty name leaves it as it was.
        if (!TextUtils.isEmpty(mGameDetailBean.getQq_name())) {
            qqView.setVisibility(View.VISIBLE);
            qqText.setText(mGameDetailBean.getQq_name());
        }
        if (mGameDetailBean.getTaglist() != null && !mGameDetailBean.getTaglist().isEmpty()) {
            XDetailInfoTagAdapter xDetailInfoTagAdapter = new XDetailInfoTagAdapter(mActivity, mGameDetailBean.getTaglist(), mGameDetailBean.getGame_name());
            tagRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
            tagRecyclerView.addItemDecoration(new SpacesItemDecoration(true, true));
            tagRecyclerView.setNestedScrollingEnabled(false);
            tagRecyclerView.setAdapter(xDetailInfoTagAdapter);
        }
    }

    /*添加游戏图片.*/
    private void addPic(List<String> images) {
        // A null or empty album hides both the screenshot header and the strip, and leaves piclist
        // null.
        if (images == null || images.isEmpty()) {
            pic_top_view.setVisibility(View.GONE);
            picView.setVisibility(View.GONE);
            return;
        }
        pic_top_view.setVisibility(View.VISIBLE);
        picView.setVisibility(View.VISIBLE);
        picView.removeAllViews();
        if (picView.getParent() != null) {
            picView.removeView((View) picView.getParent());
        }
        // Copies the list so that the chain and the click tags use a fixed snapshot. Loading
        // starts at picPosition, which the caller resets to 0.
        piclist = new ArrayList<>(images);
        addPicItemView();
    }

    private void addPicItemView() {
        // Loads one screenshot at picPosition. The next one is requested only after this one has
        // loaded or failed, so images are added one at a time and in order.
        String imag = piclist.get(picPosition);
        iv = new ImageView(mActivity);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setMaxWidth(ResourceUtils.getWidth(mActivity));
        // The position and the whole list are stored on each image view, so a tap opens the
        // picture browser at that image's index.
        iv.setTag(picPosition);
        iv.setTag(R.string.app_name, piclist);
        iv.setImageResource(R.drawable.default_pic);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                ArrayList<String> picList = (ArrayList<String>) v.getTag(R.string.app_name);
                Intent intent = new Intent(mActivity, XPicBrowserActivity.class);
                intent.putExtra("max_select_count", 9);
                intent.putStringArrayListExtra("picList", picList);
                intent.putExtra("index", position);
                mActivity.startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(imag)) {
            Glide.with(mActivity).load(imag).asBitmap().
                    into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            // A failed image keeps the placeholder, is still added to the strip,
                            // and lets the chain go on to the next URL.
                            iv.setImageResource(R.drawable.default_pic);
                            addDefaultPicAndNext();
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // Shows the placeholder while the bitmap loads.
                            iv.setImageResource(R.drawable.default_pic);
                        }

                        @Override
                        public void onResourceReady(Bitmap bitmap,
                                                    GlideAnimation<? super Bitmap> glideAnimation) {
                            // A null bitmap is handled the same way as a failed load.
                            if (bitmap == null) {
                                iv.setImageResource(R.drawable.default_pic);
                                addDefaultPicAndNext();
                            } else {
                                int w = bitmap.getWidth();
                                int h = bitmap.getHeight();
                                // The display height is a quarter of the screen height, and the
                                // width keeps the aspect ratio. Example: a 1280×720 image on a
                                // screen 1920 pixels high gives iv_h 480 and iv_w 1280*480/720 =
                                // 853.
                                int iv_h = ResourceUtils.geHeight(mActivity) / 4;// 设置图片显示的高度
                                int iv_w = w * iv_h / h;
                                iv.setImageBitmap(bitmap);
                                // 判断图片是横屏还是竖屏
                                if (bitmap.getWidth() >= bitmap.getHeight()) {// 横屏
                                    isLandscape = true;
                                } else {// 竖屏
                                    isLandscape = false;
                                }
                                // Only the first successful image sets the shared size. Later
                                // images reuse it even when their own size would differ.
                                if (margin == null) {
                                    margin = new LinearLayout.LayoutParams(iv_w, iv_h);
                                    margin.setMargins(15, 0, 10, 0);// 设置游戏截图左右间距
                                }
                                picView.addView(iv, margin);
                                // Moves to the next index and loads it until all URLs have been
                                // tried. Since each load starts inside the previous load's
                                // callback, the strip keeps album order.
                                picPosition++;
                                if (picPosition < piclist.size()) {
                                    addPicItemView();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Adds the current placeholder view and continues the chain. It uses the shared size when one
     * exists, and the container's default layout parameters otherwise. Example: with three URLs
     * where the second fails, the strip holds image, placeholder, image.
     */
    private void addDefaultPicAndNext() {
        if (margin != null) {
            picView.addView(iv, margin);
        } else {
            picView.addView(iv);
        }
        picPosition++;
        if (picPosition < piclist.size()) {
            addPicItemView();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mXGameDetailActivity = (XGameDetailActivity) activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mvpPresenter.getGameInfoData(gameId, channelId);
        }
    }
}
