/*
 * Shows one topic or recommended article: an optional inline video at the top, the detail body and
 * its comments in a paged list, and a bottom bar for replying to a comment. onCreate reads the
 * intent extras, builds the views and asks the presenter for the detail. The anonymous
 * XTopicDetailView in createPresenter receives each response, builds a new XTopicDetailAdapter
 * from the detail and then requests page 1 of comments; the load-more listener appends later
 * pages. Shared fields tie these steps together: mXTopicDetailModel gates sharing, full-screen
 * playback and the comment button, mCurrentPage and mLoadingMore track paging, and the reply
 * button's two view tags carry the target comment's positions from the adapter click to the send
 * request. Lifecycle callbacks pause, resume and release the player, the wake lock and the web
 * view of the content row.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apradanas.prismoji.PrismojiEditText;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;
import com.apradanas.prismoji.PrismojiPopup;
import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.utils.MediaUtils;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.SoftKeyboardUitils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XVideoPlayerActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.widget.BrowserJsInject;
import com.renledex.dashou.newframe.widget.utils.WakeLockUtil;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;

/**
 * Activity for a single topic or article, driven by XTopicDetailPresenter, whose responses come
 * back through the view built in createPresenter.
 */
public class XTopicDetailActivity extends MvpActivity<XTopicDetailPresenter> {

    /**
     * Request code for XTopicCommentActivity; a RESULT_OK reply carries the new comment under
     * COMMENT_DATA_KEY and is appended in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;
    /**
     * Request code whose RESULT_OK reply carries a replacement parent comment under "KEY_PARENT"
     * and its list position under "KEY_POSITION".
     */
    public static final int REQUEST_CODE_SUB = 1002;
    View backImgView;
    Toolbar toolbar;
    TextView toolbarTitle;
    public PullToRefreshRecyclerView ptrrvRecyclerView;
    AppBarLayout mAppBarLayout;
    View status_bar_view;
    private ComNoRestultView comNoResultsView;
    TextView commentBtn;
    /**
     * Intent extra keys read in onCreate; KEY_ID and KEY_TITLE are also used when starting
     * XTopicCommentActivity, and CURRENT_TIME when starting the full-screen player.
     */
    public static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String IMG_URL = "IMG_URL";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String COMMENT_DATA_KEY = "COMMENT_DATA_KEY";
    public static final String CURRENT_TIME = "CURRENT_TIME";
    String id;
    String comment_id;
    String title;
    /**
     * Starts as the KEY_TYPE extra (default 2) and is overwritten by the type in the detail
     * response; 1 selects the topic labels, any other value the recommendation labels.
     */
    int type;
    private String videoUrl;
    private String imgUrl;
    /**
     * Playback position handed in through CURRENT_TIME; a value above 0 makes onCreate seek the
     * inline player there.
     */
    int currentTime;
    /**
     * Held while an inline video exists: taken in initViedoView and onResumeVideoView, released on
     * pause, back and destroy.
     */
    private WakeLockUtil wakeLock;

    /**
     * Set after the first jump to the linked comment so later comment pages do not scroll the list
     * again.
     */
    boolean isScrollToPosition = false;

    /**
     * The video box needs no detail response when the intent already names a video URL, so
     * playback can begin while the detail request is still running.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_topic_detail_activity);
        imgUrl = mActivity.getIntent().getStringExtra(IMG_URL);
        videoUrl = getIntent().getStringExtra(VIDEO_URL);
        comment_id = getIntent().getStringExtra(KEY_COMMENT_ID);
        id = getIntent().getStringExtra(KEY_ID);
        title = getIntent().getStringExtra(KEY_TITLE);
        // Default 2 means the non-topic labels are used until the server reports the real type.
        type = getIntent().getIntExtra(KEY_TYPE, 2);
        currentTime = getIntent().getIntExtra(CURRENT_TIME, 0);

        // Passed on to the adapter through setHideGame when the detail arrives.
        isHideGame = getIntent().getBooleanExtra("IS_HIDE_GAME", false);

        // prepareView must run first because it finds videoContentView, which posts the delayed
        // seek below, and the list views the loading callbacks use.
        prepareView();
        initViedoView(videoUrl, imgUrl);
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getTopicDetailData(id, comment_id);
        // The seek is posted 200 ms later rather than run at once, so it happens after the player
        // set up by initViedoView above has been given its source.
        if (currentTime > 0) {
            videoContentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.seekTo(currentTime);
                }
            }, 200);
        }
    }

    /**
     * Container of the inline player; it is shown at a 16:9 size when a URL is given and hidden
     * otherwise.
     */
    View app_video_box;

    /**
     * Can run twice: from onCreate with the intent URL and, when that was empty, again from the
     * detail response with the model's URL and logo. An empty URL only hides the box.
     */
    public void initViedoView(String url, final String imgUrl) {

        app_video_box = mActivity.findViewById(R.id.app_video_box);
        if (!TextUtils.isEmpty(url)) {
            // Height follows a 16:9 ratio with integer division, e.g. a screen width of 1080 gives
            // 1080 * 9 / 16 = 607 pixels.
            app_video_box.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) * 9 / 16));

            app_video_box.setVisibility(View.VISIBLE);
            // Any earlier wake lock and player are released before new ones are made, so a second
            // call does not leave the first running.
            if (wakeLock != null)
                wakeLock.releaseWakeLock();
            wakeLock = new WakeLockUtil(mActivity);
            wakeLock.acquireWakeLock();
            if (player != null)
                player.onDestroy();
            player = new PlayerView(mActivity)
                    .setTitle("").setTopBarHideSeconds(0)
                    .setFixAspect(true).setMirror(true).setGrey(false).setDanmaku(false).setFloatingWindow(true).setBackButton(false).setRotate(true)
                    .setAds(false).setPauseOnCall(true).setFillPriority(1).setMute(false)
                    .showThumbnail(new OnShowThumbnailListener() {
                        @Override
                        public void onShowThumbnail(ImageView ivThumbnail) {
                            // Without a thumbnail URL a bundled default picture is shown instead
                            // of the loading placeholder.
                            if (!TextUtils.isEmpty(imgUrl)) {
                                    Glide.with(mActivity)
                                        .load(imgUrl)
                                        .placeholder(R.color.cl_default).error(R.color.cl_error)
                                        .into(ivThumbnail);
                            } else {
                                ivThumbnail.setImageResource(R.mipmap.x_game_top_default_pic);
                            }
                        }
                    })
                    .setPlaySource(url)
                    .setOnDoubleTapListener(new PlayerView.OnDoubleTapListener() {
                        @Override
                        public void onDoubleTap() {
                            // When the detail has not arrived yet, this tap only starts the
                            // request; the model is filled in asynchronously, so the check below
                            // still sees null and a later tap is needed to open full screen.
                            if (mXTopicDetailModel == null) {
                                mvpPresenter.getTopicDetailData(id, comment_id);
                            }
                            if (mXTopicDetailModel != null && !TextUtils.isEmpty(mXTopicDetailModel.getVideo_url())) {
                                Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                                intent.putExtra("IMG_URL", mXTopicDetailModel.getLogo());
                                intent.putExtra("URL", mXTopicDetailModel.getVideo_url());
                                intent.putExtra("TITLE", mXTopicDetailModel.getTitle());
                                intent.putExtra("IS_FULL", true);
                                // The current position is passed so the full-screen player can
                                // continue where the inline one is.
                                intent.putExtra(CURRENT_TIME, player.getCurrentPosition());
                                startActivity(intent);
                            }
                        }
                    });

            player.H();
            // Same behaviour as the double tap: opens XVideoPlayerActivity with the model's video
            // and the current position, or requests the detail first if it is missing.
            player.getFullScreenView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mXTopicDetailModel == null) {
                        mvpPresenter.getTopicDetailData(id, comment_id);
                    }
                    if (mXTopicDetailModel != null && !TextUtils.isEmpty(mXTopicDetailModel.getVideo_url())) {
                        Intent intent = new Intent(mActivity, XVideoPlayerActivity.class);
                        intent.putExtra("IMG_URL", mXTopicDetailModel.getLogo());
                        intent.putExtra("URL", mXTopicDetailModel.getVideo_url());
                        intent.putExtra("TITLE", mXTopicDetailModel.getTitle());
                        intent.putExtra("IS_FULL", true);
                        intent.putExtra(CURRENT_TIME, player.getCurrentPosition());
                        startActivity(intent);
                    }
                }
            });
        } else {
            app_video_box.setVisibility(View.GONE);
        }
    }

    /**
     * videoContentView hosts a web page's full-screen video view and contentView is the normal
     * layout that is hidden while it is shown; see VideoWebChromeClient.
     */
    FrameLayout videoContentView;
    View contentView;

    /**
     * Finds and wires every view. The comment button and the reply bar start hidden, and the
     * toolbar starts transparent and without a title until scrolling or data change that.
     */
    private void prepareView() {
        contentView = findViewById(R.id.content_view);
        videoContentView = (FrameLayout) findViewById(R.id.video_content_view);
        status_bar_view = mActivity.findViewById(R.id.status_bar_view);
        // After 300 ms, a status bar spacer that has a non-zero height is resized to the full
        // screen width and the system status bar height.
        status_bar_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status_bar_view.getHeight() > 0) {
                    status_bar_view.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getStatusBarHeight(mActivity)));
                }
            }
        }, 300);

        commentBtn = (TextView) findViewById(R.id.comment_btn);
        toolbar = initBackToolbar("");
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        commentBtn.setVisibility(View.GONE);
        // Opens the comment editor for the whole topic; mXTopicDetailModel is read here, and the
        // button is made visible only after the detail has loaded.
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XTopicCommentActivity.class);
                // Type 1 gets one editor title, every other type the other one.
                if (type == 1) {
                    intent.putExtra(KEY_TITLE, "参与话题");
                } else {
                    intent.putExtra(KEY_TITLE, "神回复");
                }
                intent.putExtra(KEY_ID, mXTopicDetailModel.getId());
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);

        // Pull refresh is disabled a few lines below with setRefreshEnadble(false), so the refresh
        // listener only matters if it is switched back on.
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Zero-length change animations let single-row updates such as praise counts redraw in
        // place instead of cross-fading.
        ptrrvRecyclerView.getRecyclerView().getItemAnimator().setChangeDuration(0);

        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            // A refresh goes back to page 1 and reloads the detail, which in turn rebuilds the
            // adapter and asks for the first comment page.
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getTopicDetailData(id, comment_id);
            }
        });


        // Loads the next comment page; mLoadingMore marks the request as paging so getDataFail
        // knows to undo the page increment.
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mCurrentPage++;
                mLoadingMore = true;
                // The page counter is advanced before the request. It is rolled back when the
                // request fails, so the next load-more asks for the same page again.
                mvpPresenter.getTopicDetailCommentData(mXTopicDetailModel.getId(), mCurrentPage);
            }
        });

        // onFinishLoading(true, false) turns paging on from the start; the callbacks pass false
        // once a page comes back empty.
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(true, false);

        // The no-results view doubles as a retry button that shows the spinner and requests the
        // detail again.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getTopicDetailData(id, comment_id);
            }
        });

        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        // Keeps firstVisibleItem current and changes the toolbar look with the scroll position.
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The toolbar title and solid background appear only when there is no video at
                // all, neither from the intent nor from the detail; with a video the bar stays
                // transparent and untitled.
                if (TextUtils.isEmpty(videoUrl) && (mXTopicDetailModel == null || TextUtils.isEmpty(mXTopicDetailModel.getVideo_url()))) {
                    if (firstVisibleItem == 0) {
                        // On the first row the toolbar turns solid once the scroll passes half the
                        // screen width minus the app bar height, e.g. 540 - 144 = 396 pixels for a
                        // 1080-pixel-wide screen and a 144-pixel bar.
                        if (getScollYDistance() > ResourceUtils.getWidth(mActivity) / 2 - mAppBarLayout.getHeight()) {
                            toolbarTitle.setVisibility(View.VISIBLE);
                            mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.action_bar_background));
                        } else {
                            toolbarTitle.setVisibility(View.GONE);
                            mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                        }
                    } else {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.action_bar_background));
                    }
                } else {
                    toolbarTitle.setVisibility(View.GONE);
                    mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                }
            }

            // Any change of scroll state closes the reply bar, shows the comment button again and
            // hides the keyboard.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                commentSubView.setVisibility(View.GONE);
                commentBtn.setVisibility(View.VISIBLE);
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }

            @Override
            public void onScroll(RecyclerView recyclerview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                XTopicDetailActivity.this.firstVisibleItem = firstVisibleItem;

            }
        });


        backImgView = findViewById(R.id.back_img_view);
        // The back image is shown only while the error view is, and it simply finishes the
        // activity.
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 隐藏title
        toolbarTitle.setVisibility(View.GONE);
        // 隐藏背景
        mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));

        commentSubView = findViewById(R.id.comment_sub_view);
        commentSubView.setVisibility(View.GONE);
        commentSubSendBtn = (TextView) findViewById(R.id.comment_sub_send_btn);
        // Sends a reply to the comment chosen in the adapter click listener, whose positions are
        // stored in this button's tags; users who are not logged in are sent to the login screen
        // instead.
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    // The untagged value is the parent comment position; it is set by the adapter
                    // click listener before the bar is shown.
                    int position_parent = (int) v.getTag();
                    String content = commentSubEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        commentSubEdit.setError("请输入评论内容");
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        // A null R.string.app_name tag means the reply goes to the top-level
                        // comment itself, so its own id is passed twice. Otherwise the tag holds
                        // the sub-comment index, and that sub-comment's p_id and id are passed.
                        if (v.getTag(R.string.app_name) == null) {
                            XTopicDetailCommentModel.DataBean dataBean = mXTopicDetailAdapter.getTypeData(position_parent);
                            mvpPresenter.commentTopicData(dataBean.getArticle_id(), dataBean.getUid(), dataBean.getId(), dataBean.getId(), content);
                        } else {
                            int position_sub = (int) v.getTag(R.string.app_name);
                            XTopicDetailCommentModel.DataBean dataBean = mXTopicDetailAdapter.getTypeSubData(position_parent, position_sub);
                            mvpPresenter.commentTopicData(dataBean.getArticle_id(), dataBean.getUid(), dataBean.getP_id(), dataBean.getId(), content);
                        }
                    }
                }
            }
        });


        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);
        // While the emoji panel is open, a touch on the input only closes the panel and is
        // consumed, so the keyboard does not open on top of it.
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Needs rootView and commentSubEdit, which are found just above, and the emoji icon found
        // below is used only later inside the listeners.
        setUpPrismojiPopup();
        commentSubAddEmojiImg = (ImageView) mActivity.findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prismojiPopup.toggle();
            }
        });
    }

    private PrismojiPopup prismojiPopup;
    private ViewGroup rootView;
    private ImageView commentSubAddEmojiImg;
    private PrismojiEditText commentSubEdit;
    private View commentSubSendBtn;
    private View commentSubView;

    /**
     * Builds the emoji panel on the root view for the reply input. The panel closes when the
     * keyboard closes, and the emoji button switches between an emoji icon and a keyboard icon to
     * show which input a tap brings up.
     */
    private void setUpPrismojiPopup() {
        prismojiPopup = PrismojiPopup.Builder.fromRootView(rootView)
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        prismojiPopup.dismiss();
                    }
                })
                .setOnEmojiPopupDismissListener(new com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_emoji_dark);
                    }
                })
                .setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        commentSubAddEmojiImg.setImageResource(R.mipmap.x_ic_add_keyboard_dark);
                    }
                })
                .into(commentSubEdit)
                .build();
    }

    /**
     * Rebuilt on every successful detail response; null until then, which several callbacks use to
     * tell whether the page has loaded.
     */
    XTopicDetailAdapter mXTopicDetailAdapter;
    /**
     * The data part of the last successful detail response.
     */
    XTopicDetailModel.DataBean mXTopicDetailModel;
    /**
     * One-based comment page; 1 replaces the adapter's comment list, higher pages append to it.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is running; cleared when comments arrive or a request
     * fails.
     */
    private boolean mLoadingMore;


    /**
     * Each callback here runs when a presenter request completes; most of them end with
     * hideLoading to close the spinner that the action opened.
     */
    @Override
    protected XTopicDetailPresenter createPresenter() {
        return new XTopicDetailPresenter(new XTopicDetailView() {

            // Result of praising a comment. On success paging is switched off, the row at
            // praisePosition is marked, and paging is switched back on 500 ms later; on a server
            // error only the message is shown.
            @Override
            public void praiseTopicCommentData(XBaseModel mXBaseModel) {
                if (mXBaseModel != null) {
                    if (mXBaseModel.getError() == 0) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        mXTopicDetailAdapter.setPraiseData(praisePosition);
                        ptrrvRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrrvRecyclerView.onFinishLoading(true, false);
                            }
                        }, 500);
                    } else {
                        toastShow(mXBaseModel.getMsg());
                    }
                }
                hideLoading();
            }

            // Result of praising the topic itself; it follows the same pattern as the comment
            // praise, but updates the adapter's topic praise state.
            @Override
            public void praiseTopicData(XBaseModel mXBaseModel) {
                if (mXBaseModel != null) {
                    if (mXBaseModel.getError() == 0) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        mXTopicDetailAdapter.setTopicPraiseData();
                        ptrrvRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrrvRecyclerView.onFinishLoading(true, false);
                            }
                        }, 500);
                    } else {
                        toastShow(mXBaseModel.getMsg());
                    }
                }
                hideLoading();
            }

            // Result of sending a reply. On success with data the reply is added under the parent
            // row, both button tags and the input are cleared and the bar is closed; the server
            // message is shown whether it succeeded or not.
            @Override
            public void commentTopicData(XTopicSendCommentModel mXTopicSendCommentModel) {
                if (mXTopicSendCommentModel != null) {
                    if (mXTopicSendCommentModel.getError() == 0 && mXTopicSendCommentModel.getData() != null) {
                        // A null tag means no reply target is pending, and then nothing in the
                        // list changes.
                        if (commentSubSendBtn.getTag() != null) {
                            int position_parent = (int) commentSubSendBtn.getTag();
                            mXTopicDetailAdapter.addSubCommentData(position_parent, mXTopicSendCommentModel.getData());
                            commentSubEdit.setText("");
                            commentSubSendBtn.setTag(null);
                            commentSubSendBtn.setTag(R.string.app_name, null);
                            commentSubView.setVisibility(View.GONE);
                            commentBtn.setVisibility(View.VISIBLE);
                            SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                            // Scrolls to the parent only when the first visible row is exactly
                            // three rows before the adapter's relate position.
                            if (firstVisibleItem == mXTopicDetailAdapter.getRelatePosition() - 3) {
                                ptrrvRecyclerView.smoothScrollToPosition(position_parent);
                            }
                        }
                    }
                    toastShow(mXTopicSendCommentModel.getMsg());
                }
                hideLoading();
            }

            // Handles the detail response: saves it, sets the labels for its type, loads the video
            // if the intent had none, builds and wires a new adapter, and then asks for page 1 of
            // comments.
            @Override
            public void getTopicDetailData(XTopicDetailModel mXTopicDetailModel) {
                if (mXTopicDetailModel != null) {
                    if (mXTopicDetailModel.getError() == 0) {
                        XTopicDetailActivity.this.mXTopicDetailModel = mXTopicDetailModel.getData();
                        // The server type replaces the intent value and decides both the labels
                        // below and the adapter's type.
                        type = XTopicDetailActivity.this.mXTopicDetailModel.getType();
                        if (type == 1) {
                            toolbar = initBackToolbar("话题");
                            commentBtn.setText("+参与话题");
                        } else {
                            toolbar = initBackToolbar("小编推荐");
                            commentBtn.setText("神回复~");
                        }
                        // An intent video URL takes priority, so the player started in onCreate is
                        // not replaced by the model's video.
                        if (TextUtils.isEmpty(videoUrl)) {
                            initViedoView(XTopicDetailActivity.this.mXTopicDetailModel.getVideo_url(), XTopicDetailActivity.this.mXTopicDetailModel.getLogo());
                        }
                        mXTopicDetailAdapter = new XTopicDetailAdapter(mActivity, mXTopicDetailModel.getData());
                        mXTopicDetailAdapter.setHideGame(isHideGame);
                        mXTopicDetailAdapter.setmJsObject(new JsObject(mActivity));
                        mXTopicDetailAdapter.setWebViewClient(new XWebViewClient());
                        mXTopicDetailAdapter.setWebChromeClient(new VideoWebChromeClient());
                        mXTopicDetailAdapter.setType(type);
                        // Reply click on a comment row: the row puts the parent position in its
                        // plain tag and, for a sub-comment, the sub index under R.string.app_name.
                        // Both are copied to the send button and the hint names the target user.
                        mXTopicDetailAdapter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int position_parent = (int) view.getTag();
                                commentSubView.setVisibility(View.VISIBLE);
                                commentBtn.setVisibility(View.GONE);
                                commentSubSendBtn.setTag(position_parent);
                                if (view.getTag(R.string.app_name) == null) {
                                    commentSubSendBtn.setTag(R.string.app_name, null);
                                    XTopicDetailCommentModel.DataBean dataBean = mXTopicDetailAdapter.getTypeData(position_parent);
                                    commentSubEdit.setHint(" @" + dataBean.getUsername());
                                } else {
                                    int position_sub = (int) view.getTag(R.string.app_name);
                                    commentSubSendBtn.setTag(R.string.app_name, position_sub);
                                    XTopicDetailCommentModel.DataBean dataBean = mXTopicDetailAdapter.getTypeSubData(position_parent, position_sub);
                                    commentSubEdit.setHint(" @" + dataBean.getUsername());
                                }
                                commentSubEdit.setText("");
                                SoftKeyboardUitils.showSoftKeyboard(commentSubEdit, mActivity);
                            }
                        });
                        // Praise for a comment row; the request is sent only when is_ding is 0,
                        // and praisePosition is kept so the result callback can mark that row.
                        mXTopicDetailAdapter.setPraiseOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserMaker.getCurrentUser() == null) {
                                    startActivity(new Intent(mActivity, XLoginActivity.class));
                                } else {
                                    praisePosition = (int) v.getTag();
                                    if (mXTopicDetailAdapter.getTypeData(praisePosition).getIs_ding() == 0) {
                                        CommonUtils.cancelToastAnim();
                                        XTopicDetailCommentModel.DataBean dataBean = mXTopicDetailAdapter.getTypeData(praisePosition);
                                        mvpPresenter.mvpView.showLoading();
                                        mvpPresenter.praiseTopicCommentData(dataBean.getArticle_id(), dataBean.getId());
                                    }
                                }
                            }
                        });

                        // Praise for the topic, sent only when the detail's is_ding is 0.
                        mXTopicDetailAdapter.setArticlePraiseOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (UserMaker.getCurrentUser() == null) {
                                    startActivity(new Intent(mActivity, XLoginActivity.class));
                                } else {
                                    if (XTopicDetailActivity.this.mXTopicDetailModel.getIs_ding() == 0) {
                                        mvpPresenter.mvpView.showLoading();
                                        mvpPresenter.praiseTopicData(XTopicDetailActivity.this.mXTopicDetailModel.getId());
                                    }
                                }
                            }
                        });
                        mXTopicDetailAdapter.setShareOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                doShare();
                            }
                        });
                        // Comments embedded in the detail response are handed to the adapter
                        // separately from the paged list that follows.
                        if (XTopicDetailActivity.this.mXTopicDetailModel.getComment_data() != null && !XTopicDetailActivity.this.mXTopicDetailModel.getComment_data().isEmpty()) {
                            mXTopicDetailAdapter.setTypeCommentList(XTopicDetailActivity.this.mXTopicDetailModel.getComment_data());
                        }

                        ptrrvRecyclerView.setAdapter(mXTopicDetailAdapter);
                        commentBtn.setVisibility(View.VISIBLE);
                        comNoResultsView.setVisibility(View.GONE);
                        backImgView.setVisibility(View.GONE);
                        // Resets paging, because a reloaded detail comes with a new adapter that
                        // starts without pages.
                        mCurrentPage = 1;
                        mvpPresenter.getTopicDetailCommentData(XTopicDetailActivity.this.mXTopicDetailModel.getId(), mCurrentPage);

                    } else {
                        // A server error on the detail call is handled like a failed request.
                        getDataFail(mXTopicDetailModel.getMsg());
                    }
                }
            }

            // Page 1 replaces the comment list and later pages append to it. A null or empty page
            // turns paging off, so no further page is requested.
            @Override
            public void getTopicDetailCommentData(XTopicDetailCommentModel mXTopicDetailCommentModel) {
                mLoadingMore = false;
                if (mXTopicDetailCommentModel != null) {
                    if (mXTopicDetailCommentModel.getError() == 0) {
                        if (mCurrentPage == 1) {
                            mXTopicDetailAdapter.setCommentList(mXTopicDetailCommentModel.getData());
                        } else {
                            mXTopicDetailAdapter.addCommentList(mXTopicDetailCommentModel.getData());
                        }
                        ptrrvRecyclerView.onFinishLoading(true, false);
                    }

                    if (mXTopicDetailCommentModel.getData() == null || mXTopicDetailCommentModel.getData().isEmpty()) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                }
                // Jumps once to the linked comment, and only when the page was opened with a
                // comment id and the detail carried embedded comments; the offset of 0 puts that
                // row at the top.
                if (mXTopicDetailModel.getComment_data() != null && !mXTopicDetailModel.getComment_data().isEmpty() && !TextUtils.isEmpty(comment_id) && !isScrollToPosition) {
                    isScrollToPosition = true;
                    ((LinearLayoutManager) ptrrvRecyclerView.getLayoutManager()).scrollToPositionWithOffset(XTopicDetailActivity.this.mXTopicDetailAdapter.getRelatePosition(), 0);
                    ((LinearLayoutManager) ptrrvRecyclerView.getLayoutManager()).setStackFromEnd(true);
                }
                hideLoading();
            }

            // Undoes the load-more page increment, so with mCurrentPage 3 after a failed request
            // the next load-more asks for page 3 again. The error view appears only when no detail
            // has ever loaded.
            @Override
            public void getDataFail(String msg) {
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                hideLoading();
                toastShow(msg);
                if (mXTopicDetailAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                }
            }

            // Only shows the hint; the spinner and the paging fields are left as they are.
            @Override
            public void getDataFail(int hintId) {
                toastShow(hintId);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            // Ends any pull refresh as well as closing the spinner.
            @Override
            public void hideLoading() {
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }
        });
    }

    /**
     * Row of the last comment praise request, read when the praise result arrives.
     */
    int praisePosition;
    /**
     * praiseLeft and praiseTop hold the raw screen position of the last finger lift, recorded in
     * dispatchTouchEvent.
     */
    float praiseLeft;
    float praiseTop;

    /**
     * First visible adapter position, updated from the list's onScroll callback.
     */
    int firstVisibleItem = 0;
    boolean isHideGame = false;

    /**
     * Merges results from the comment screens into the current adapter without reloading; results
     * other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                XTopicDetailCommentModel.DataBean mXTopicDetailCommentModel = data.getParcelableExtra(COMMENT_DATA_KEY);
                if (mXTopicDetailCommentModel != null) {
                    mXTopicDetailAdapter.addCommentData(mXTopicDetailCommentModel);
                    ptrrvRecyclerView.smoothScrollToPosition(mXTopicDetailAdapter.getNewPosition());
                }
            } else if (requestCode == REQUEST_CODE_SUB) {
                // Defaults to position 0 when the extra is missing.
                int position = data.getIntExtra("KEY_POSITION", 0);
                XTopicDetailCommentModel.DataBean mXTopicDetailCommentModel = data.getParcelableExtra("KEY_PARENT");
                if (mXTopicDetailCommentModel != null) {
                    mXTopicDetailAdapter.setCommentData(position, mXTopicDetailCommentModel);
                }
            }
        }
    }

    /**
     * The share menu item uses the same share path as the adapter's share button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                doShare();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Does nothing until the detail has loaded. Topics (type 1) send their id under the topic key,
     * and every other type sends it under the article key.
     */
    private void doShare() {
        if (mXTopicDetailModel != null) {
            Intent intent = new Intent(mActivity, ShareNewsActivity.class);
            intent.putExtra("KEY_CONTENT", mXTopicDetailModel.getTitle());
            if (mXTopicDetailModel.getType() == 1) {
                intent.putExtra("KEY_TOPIC_DETAIL", mXTopicDetailModel.getId());
            } else {
                intent.putExtra("KEY_COMMENT_ARTICLE_DETAIL", mXTopicDetailModel.getId());
            }
            intent.putExtra("KEY_PIC_URL", mXTopicDetailModel.getLogo());
            startActivity(intent);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Approximates the vertical scroll as position times the first visible row's height minus its
     * top, e.g. row 0 with a top of -150 gives 150. Rows above the first are assumed to share its
     * height.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrrvRecyclerView.getLayoutManager();
        int position = firstVisibleItem;
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        // With the row not laid out, half the screen width is returned, which is above the toolbar
        // threshold in onScrolled whenever the app bar has a height.
        if (firstVisiableChildView == null)
            return ResourceUtils.getWidth(mActivity) / 2;
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Back closes an open reply bar and consumes the key; volume keys go to the player and still
     * reach the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (commentSubView.isShown()) {
                commentSubView.setVisibility(View.GONE);
                commentBtn.setVisibility(View.VISIBLE);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (player != null)
                player.onVolumeKey();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Keeps links out of the embedded page: any URL containing "http" goes to an outside app, and
     * every URL is reported as handled, so the WebView never navigates by itself.
     */
    class XWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("http")) {
                Uri uri = Uri.parse(url);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // With no app able to open the link, the failure is only logged and the page
                    // stays as it is.
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * After each page loads, the string returned by BrowserJsInject.fullScreenByJs is loaded
         * into the same WebView.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl(BrowserJsInject.fullScreenByJs(url));
            Log.e("JsObject", "onPageFinished");
        }
    }

    /**
     * Web content resumes before the video player does, and onPause below pauses them in the same
     * order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onWebViewResume();
        onResumeVideoView();

    }

    @Override
    protected void onPause() {
        super.onPause();

        onWebViewPause();
        onPauseVideoView();
    }

    /**
     * The web view and the player are torn down after the superclass call, and any wake lock is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        onWebViewDestroy();

        if (player != null)
            player.onDestroy();
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
    }

    /**
     * Only the layout manager's second attached child is checked, which is a child index and not
     * an adapter position; the timers resume only when that child is the content row holding the
     * WebView.
     */
    public void onWebViewResume() {
        if (mXTopicDetailAdapter != null) {
            RecyclerView.LayoutManager layoutManager = ptrrvRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                View view = layoutManager.getChildAt(1);
                if (view != null && ptrrvRecyclerView.getRecyclerView() != null && ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view) != null && ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view) instanceof XTopicDetailAdapter.ContentViewHolder) {
                    XTopicDetailAdapter.ContentViewHolder viewHolder = (XTopicDetailAdapter.ContentViewHolder) ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view);
                    viewHolder.webview.resumeTimers();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        viewHolder.webview.onResume();
                    }
                }
            }
        }
    }

    /**
     * Mirrors onWebViewResume: pauses the timers and the WebView of the content row when it is the
     * second attached child.
     */
    public void onWebViewPause() {
        if (mXTopicDetailAdapter != null) {
            RecyclerView.LayoutManager layoutManager = ptrrvRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                View view = layoutManager.getChildAt(1);
                if (view != null && ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view) != null && ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view) instanceof XTopicDetailAdapter.ContentViewHolder) {
                    XTopicDetailAdapter.ContentViewHolder viewHolder = (XTopicDetailAdapter.ContentViewHolder) ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view);
                    viewHolder.webview.pauseTimers();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        viewHolder.webview.onPause();
                    }
                }
            }
        }
    }


    /**
     * Blanks the page, stops loading, removes both clients and destroys the content row's WebView
     * when it is the second attached child.
     */
    public void onWebViewDestroy() {
        if (mXTopicDetailAdapter != null) {
            RecyclerView.LayoutManager layoutManager = ptrrvRecyclerView.getLayoutManager();
            if (layoutManager != null) {
                View view = layoutManager.getChildAt(1);
                if (view != null && ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view) != null && ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view) instanceof XTopicDetailAdapter.ContentViewHolder) {
                    XTopicDetailAdapter.ContentViewHolder viewHolder = (XTopicDetailAdapter.ContentViewHolder) ptrrvRecyclerView.getRecyclerView().getChildViewHolder(view);
                    viewHolder.webview.loadUrl("about:blank");
                    viewHolder.webview.stopLoading();
                    viewHolder.webview.setWebChromeClient(null);
                    viewHolder.webview.setWebViewClient(null);
                    viewHolder.webview.destroy();
                }
            }
        }
    }

    /**
     * Records the lift position of every gesture before normal dispatch, so it is already set when
     * click handlers run.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            praiseLeft = ev.getRawX();
            praiseTop = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Bridge object given to the adapter for the WebView; log() is callable from page JavaScript
     * and switches the activity to landscape and full screen.
     */
    public class JsObject {
        Context mContext;

        JsObject(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void log() {
            Log.e("JsObject", "JsObject");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows a page's full-screen video in videoContentView in place of the normal layout, and
     * undoes that when the page leaves full screen.
     */
    class VideoWebChromeClient extends WebChromeClient {
        private CustomViewCallback customViewCallback;

        /**
         * Hides the normal content, adds the supplied view to the video container, brings it to
         * the front and forces landscape full screen.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            customView = view;
            this.customViewCallback = customViewCallback;
            contentView.setVisibility(View.GONE);
            videoContentView.addView(customView);
            videoContentView.setVisibility(View.VISIBLE);
            videoContentView.bringToFront();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        /**
         * The normal content is shown again even when no custom view is held; the remaining
         * teardown runs only when one is.
         */
        @Override
        public void onHideCustomView() {
            contentView.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            videoContentView.removeView(customView);
            customView = null;
            videoContentView.setVisibility(View.GONE);
            // Any exception from the callback is swallowed so the orientation and window flags
            // below are still restored.
            try {
                customViewCallback.onCustomViewHidden();
            } catch (Exception e) {
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears the full-screen flag through the window attributes, then clears the no-limits
            // layout flag as well.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * The view currently shown by VideoWebChromeClient, or null when none is shown.
     */
    View customView;

    /**
     * Pausing also mutes audio focus and releases the wake lock so the screen may turn off while
     * the page is in the background.
     */
    private void onPauseVideoView() {
        if (player != null) {
            player.onPause();
            MediaUtils.muteAudioFocus(mActivity, true);
        }
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
    }

    /**
     * Reverses onPauseVideoView by unmuting audio focus when a player exists.
     */
    private void onResumeVideoView() {
        if (player != null) {
            player.onResume();
            MediaUtils.muteAudioFocus(mActivity, false);
        }

        // The wake lock is taken again on each resume once it exists. It is released on pause.
        if (wakeLock != null) {
            wakeLock.acquireWakeLock();
        }
    }

    /**
     * Lets the player react to orientation changes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }

    }

    /**
     * Inline video player; null until a non-empty video URL reaches initViedoView.
     */
    private PlayerView player;

    /**
     * Back first closes the emoji panel, then gives the player a chance to handle it, and only
     * after that finishes the activity and releases the wake lock.
     */
    @Override
    public void onBackPressed() {
        if (prismojiPopup != null && prismojiPopup.isShowing()) {
            prismojiPopup.dismiss();
        } else if (player != null && player.onBackPressed()) {
            return;
        } else {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.releaseWakeLock();
            }
        }
    }

    /**
     * The emoji panel is dismissed before the activity stops.
     */
    @Override
    protected void onStop() {
        if (prismojiPopup != null) {
            prismojiPopup.dismiss();
        }
        super.onStop();
    }
}
