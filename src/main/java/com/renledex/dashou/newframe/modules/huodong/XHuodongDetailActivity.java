/*
 * Shows one activity's detail page, identified by the "sn" extra, as a single scrolling list. Its
 * header, linked games, featured comments and paged comments come from the presenter. The
 * presenter calls back into the view built in createPresenter. Those callbacks create the adapter,
 * fill it, and set paging, the empty state and loading indicators. A bottom reply bar with an
 * emoji popup lets the user answer a comment or sub-comment. The target row travels as tags on the
 * send button, set in the adapter's click listener and read again when the reply result arrives.
 * Scrolling changes the toolbar title, the app bar colour and which of two share menu items is
 * shown.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apradanas.prismoji.PrismojiEditText;
import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;
import com.apradanas.prismoji.PrismojiPopup;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.SoftKeyboardUitils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.newframe.modules.models.XGoodCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;
import com.umeng.analytics.MobclickAgent;

public class XHuodongDetailActivity extends MvpActivity<XHuodongDetailPresenter> {

    /**
     * Extra key under which the comment screen returns a newly posted top-level comment for
     * REQUEST_CODE.
     */
    public final static String COMMENT_DATA_KEY = "COMMENT_DATA_KEY";

    /**
     * Extra key for the activity's sn, read in onCreate and passed on to the comment screen.
     */
    public final static String SN_KEY = "sn";
    /**
     * Optional extra; when present it is sent with the featured-comment request, and the first
     * comment page jumps the list once to the adapter's related position.
     */
    public final static String KEY_COMMENT_ID = "KEY_COMMENT_ID";

    /**
     * Request code for posting a top-level comment; handled in onActivityResult by appending the
     * returned comment.
     */
    public final static int REQUEST_CODE = 1001;
    public final static int REQUEST_CODE_SUB = 1002;
    /**
     * The message code the load-more debounce queues on the handler; hasMessages uses it to avoid
     * queuing a second request.
     */
    public static final int HANDLE_MSG = 101;
    TextView commentBtn;
    Toolbar toolbar;
    String comment_id;
    TextView toolbarTitle;
    View status_bar_view;
    XHuodongDetailAdapter mXHuodongDetailAdapter;
    Menu mMenu;
    XGameInfoModel.DataBean mGameDetailBean;
    AppBarLayout mAppBarLayout;
    View backImgView;
    /**
     * Raw screen coordinates of the last finger lift, written by dispatchTouchEvent.
     */
    float praiseLeft;
    float praiseTop;
    /**
     * Adapter row of the comment being praised, set on click and read again when the praise result
     * arrives.
     */
    int praisePosition;
    /**
     * One-based page number; reset to 1 on refresh or retry, advanced by the handler before each
     * load-more, and rolled back by getDataFail.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is in flight, so getDataFail knows whether to undo the
     * page increment.
     */
    private boolean mLoadingMore;
    private ViewGroup rootView;
    private ImageView commentSubAddEmojiImg;
    private PrismojiEditText commentSubEdit;
    private View commentSubSendBtn;
    private View commentSubView;
    private View winnerView;
    private PrismojiPopup prismojiPopup;
    private String sn = "";
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    HuodongDetail.DataEntity.Activity_infoEntity mActivityInfoData;

    /**
     * Last first-visible adapter position reported by the scroll listener; drives the toolbar
     * look, the scroll estimate and redraw choices.
     */
    int firstVisibleItem = 0;
    /**
     * Makes the jump to a linked comment happen on the first comment page only, not on later
     * pages.
     */
    boolean isScrollToPosition = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before any request, and prepareView runs first, because the presenter
        // callbacks touch the views and sn it sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_huodong_detail_activity);
        comment_id = getIntent().getStringExtra(KEY_COMMENT_ID);
        sn = getIntent().getStringExtra(SN_KEY);
        prepareView();
        mvpPresenter.mvpView.showLoading();
        // Only the detail is requested here; the comment requests are chained from the
        // getHuodongDetailData callback once it succeeds.
        mvpPresenter.getHuodongDetailData(sn, mCurrentPage);
    }

    private void prepareView() {
        toolbar = initBackToolbar("活动");
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        status_bar_view = mActivity.findViewById(R.id.status_bar_view);
        //状态栏占位视图设为实际状态栏高度
        status_bar_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (status_bar_view.getHeight() > 0) {
                    status_bar_view.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getStatusBarHeight(mActivity)));
                }
            }
        }, 300);
        commentBtn = (TextView) findViewById(R.id.comment_btn);
        commentBtn.setVisibility(View.GONE);
        commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_end of -1 means not started and any other non-zero value means ended; either
                // blocks posting with a toast.
                if (mActivityInfoData.getIs_end() != 0) {
                    if (mActivityInfoData.getIs_end() == -1) {
                        toastShow("活动还未开始~");
                    } else {
                        toastShow("活动已结束~");
                    }
                    return;
                }
                Intent intent = new Intent(mActivity, XHuodongCommentActivity.class);
                intent.putExtra(SN_KEY, sn);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        // 3 is handed to the list as its load-more count before the pull and paging listeners are
        // attached.
        ptrrvRecyclerView.setLoadMoreCount(3);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A zero change duration keeps row updates such as praise counts from cross-fading.
        ptrrvRecyclerView.getRecyclerView().getItemAnimator().setChangeDuration(0);
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getHuodongDetailData(sn, mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Load-more is debounced: only one delayed message is queued at a time, so
                // repeated triggers within 300 ms produce one page request.
                if (!handler.hasMessages(HANDLE_MSG)) {
                    handler.sendEmptyMessageDelayed(HANDLE_MSG, 300);
                }
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(true, false);
        // Tapping the empty or error view retries the whole detail load from page 1.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getHuodongDetailData(sn, mCurrentPage);
            }
        });
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change closes the reply bar and keyboard and brings back the
                // main comment button, dropping an unfinished reply.
                commentSubView.setVisibility(View.GONE);
                commentBtn.setVisibility(View.VISIBLE);
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While the first visible item is the header, the title and solid bar appear only
                // after scrolling down past half the screen width minus the app bar height.
                // Example: width 1080 and bar 168 give a threshold of 540 − 168 = 372 px.
                if (firstVisibleItem == 0) {
                    // Because dy must be positive, any upward scroll while the header is first
                    // visible hides the title again, even past the threshold.
                    if (dy > 0 && getScollYDistance() > (ResourceUtils.getWidth(mActivity) / 2 - mAppBarLayout.getHeight())) {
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
                //更新菜单
                invalidateOptionsMenu();
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                XHuodongDetailActivity.this.firstVisibleItem = firstVisibleItem;
            }
        });
        // This standalone back arrow is only shown when no adapter exists (error or empty state);
        // getHuodongDetailData and getDataFail toggle it.
        backImgView = findViewById(R.id.back_img_view);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page starts with a transparent app bar over the header and no title; onScrolled
        // takes over from here.
        toolbarTitle.setVisibility(View.GONE);
        mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        commentSubView = findViewById(R.id.comment_sub_view);
        commentSubView.setVisibility(View.GONE);
        // This button's plain tag holds the parent comment's adapter row, and the tag keyed by
        // R.string.app_name holds the sub-comment index. Both are set by the adapter's reply
        // listener in initListView.
        commentSubSendBtn = (TextView) findViewById(R.id.comment_sub_send_btn);
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying requires a signed-in user; otherwise the login screen opens and nothing
                // is sent.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                // The cast assumes a reply target was chosen first, since the tag is set when the
                // reply bar is opened.
                int position = (int) v.getTag();
                String content = commentSubEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    commentSubEdit.setError("请输入评论内容");
                    return;
                }
                mvpPresenter.mvpView.showLoading();
                // With no sub-index, the reply goes to a top-level comment, whose id is passed as
                // both the parent id and the replied-to id. Otherwise the sub-comment's p_id is
                // the parent and its own id is the replied-to id.
                if (v.getTag(R.string.app_name) == null) {
                    XTopicDetailCommentModel.DataBean typeData = mXHuodongDetailAdapter.getTypeData(position);
                    mvpPresenter.commentHuodongData(typeData.getSn(), typeData.getUid(), typeData.getId(), typeData.getId(), content);
                } else {
                    int subPosition = (int) v.getTag(R.string.app_name);
                    XTopicDetailCommentModel.DataBean typeSubData = mXHuodongDetailAdapter.getTypeSubData(position, subPosition);
                    mvpPresenter.commentHuodongData(typeSubData.getSn(), typeSubData.getUid(), typeSubData.getP_id(), typeSubData.getId(), content);
                }

            }
        });
        // rootView and the edit text must be found before setUpPrismojiPopup, which attaches the
        // popup to both.
        rootView = (ViewGroup) mActivity.findViewById(R.id.activity_root_view);
        commentSubEdit = (PrismojiEditText) mActivity.findViewById(R.id.comment_sub_edit);
        commentSubEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the input while the emoji popup is open only closes the popup;
                // returning true consumes the event.
                if (prismojiPopup != null && prismojiPopup.isShowing()) {
                    prismojiPopup.dismiss();
                    return true;

                }
                return false;
            }
        });
        setUpPrismojiPopup();
        commentSubAddEmojiImg = (ImageView) mActivity.findViewById(R.id.add_emoji);
        commentSubAddEmojiImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prismojiPopup.toggle();
            }
        });
    }

    /**
     * Builds the emoji popup over rootView and commentSubEdit. Closing the keyboard also closes
     * the popup. The add-emoji icon switches to a keyboard icon while the popup shows and back
     * when it is dismissed.
     */
    private void setUpPrismojiPopup() {
        prismojiPopup = PrismojiPopup.Builder.fromRootView(rootView)
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        prismojiPopup.dismiss();
                    }
                })
                .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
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

    @Override
    protected XHuodongDetailPresenter createPresenter() {
        // The anonymous view below is the presenter's only link back to this screen. Every result
        // and failure arrives through its methods, which build or update the adapter and clear the
        // loading state.
        return new XHuodongDetailPresenter(new XHuodongDetaiView() {
            @Override
            public void getGoodHuodongCommentListData(XGoodCommentModel model) {
                // Featured comments are applied only on a success code; the adapter is created
                // here if this result arrives before the detail result made it.
                if (model != null && model.getError() == 0) {
                    if (mXHuodongDetailAdapter == null) {
                        initListView();
                    }
                    mXHuodongDetailAdapter.setTypeCommentList(model.getData());
                }
            }

            @Override
            public void commentHuodongData(XTopicSendCommentModel model) {
                if (model != null) {
                    // Success alone is not enough: the send button must still carry a row tag,
                    // which is read back to know where to insert the new sub-comment.
                    if (model.getError() == 0 && model.getData() != null && commentSubSendBtn.getTag() != null) {
                        SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                        int positon = (int) commentSubSendBtn.getTag();
                        mXHuodongDetailAdapter.addSubCommentData(positon, model.getData());
                        commentSubEdit.setText("");
                        // Both tags are cleared after sending, so the next reply starts without a
                        // target until a comment is tapped again.
                        commentSubSendBtn.setTag(null);
                        commentSubSendBtn.setTag(R.string.app_name, null);
                        commentSubView.setVisibility(View.GONE);
                        commentBtn.setVisibility(View.VISIBLE);
                        // The list scrolls to the replied row only when the first visible item
                        // sits exactly three rows above the adapter's related position.
                        if (firstVisibleItem == mXHuodongDetailAdapter.getRelatePosition() - 3) {
                            ptrrvRecyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    ptrrvRecyclerView.smoothScrollToPosition(positon);
                                }
                            });
                        }
                    }
                    // The server message is toasted for success and failure alike.
                    toastShow(model.getMsg());
                }
                hideLoading();
            }

            @Override
            public void praiseHuodongCommentData(XBaseModel model) {
                if (model != null) {
                    if (model.getError() == 0) {
                        // On success, paging is switched off while the praised row is updated and
                        // switched back on 500 ms later.
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                        mXHuodongDetailAdapter.setPraiseData(praisePosition);
                        ptrrvRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrrvRecyclerView.onFinishLoading(true, false);
                            }
                        }, 500);
                    } else {
                        toastShow(model.getMsg());
                    }
                }
                hideLoading();
            }

            @Override
            public void getHuodongCommentListData(XTopicDetailCommentModel model) {
                // Any comment-page response ends the load-more state, whether or not it holds
                // data.
                mLoadingMore = false;
                if (model != null) {
                    if (model.getError() == 0) {
                        if (mXHuodongDetailAdapter == null) {
                            initListView();
                        }
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // Page 1 replaces the list, later pages append. A non-empty page keeps
                            // paging on; an empty page switches paging off with
                            // onFinishLoading(false, false).
                            if (mCurrentPage == 1) {
                                mXHuodongDetailAdapter.setCommentList(model.getData());
                            } else {
                                mXHuodongDetailAdapter.addCommentList(model.getData());
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        } else {
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }

                    }
                    // Runs even when the error code is non-zero: a page with null or empty data
                    // also stops paging.
                    if (model.getData() == null || model.getData().isEmpty()) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                }
                // For a linked comment, the first page scrolls the related row just below the app
                // bar once and stacks from the end. Every response then forces the solid toolbar
                // after 300 ms, because a jump does not pass through the header-threshold logic.
                if (!TextUtils.isEmpty(comment_id)) {
                    if (!isScrollToPosition) {
                        isScrollToPosition = true;
                        ((LinearLayoutManager) ptrrvRecyclerView.getLayoutManager()).scrollToPositionWithOffset(mXHuodongDetailAdapter.getRelatePosition(), mAppBarLayout.getHeight());
                        ((LinearLayoutManager) ptrrvRecyclerView.getLayoutManager()).setStackFromEnd(true);
                    }
                    ptrrvRecyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toolbarTitle.setVisibility(View.VISIBLE);
                            mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.action_bar_background));
                        }
                    }, 300);

                }
                hideLoading();
            }

            @Override
            public void addHuodongFavoriteData(BaseResult model) {
                if (model != null) {
                    toastShow(model.getMsg());
                }
                hideLoading();
            }


            @Override
            public void getGameInfoData(XGameInfoModel model) {
                if (model != null) {
                    // The adapter is set up by the detail callback before this request is made, so
                    // the game detail goes straight into it.
                    mGameDetailBean = model.getData();
                    mXHuodongDetailAdapter.setGameDetailBean(mGameDetailBean);
                }
                commentBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void getHuodongDetailData(HuodongDetail model) {
                if (model != null) {
                    // Each detail response builds a fresh adapter, so a retry starts from an empty
                    // list and only the header and games are filled right away.
                    mActivityInfoData = model.getData().getActivity_info();
                    MobclickAgent.onEvent(DashouApplication.context, "activities", mActivityInfoData.getTitle());
                    initListView();
                    mXHuodongDetailAdapter.setHeaderData(model.getData().getActivity_info());
                    if (model.getData().getGames_info() != null && !model.getData().getGames_info().isEmpty()) {
                        // Exactly one linked game triggers a separate game-info request; two or
                        // more are shown as a list without it.
                        if (model.getData().getGames_info().size() == 1) {
                            mvpPresenter.getGameInfoData(model.getData().getGames_info().get(0).getGame_id(), "");
                        } else {
                            mXHuodongDetailAdapter.setGameList(model.getData().getGames_info());
                        }
                    }
                    commentBtn.setVisibility(View.VISIBLE);
                    // Featured comments and the current comment page are requested only after a
                    // detail arrives, so both callbacks find an adapter.
                    mvpPresenter.getGoodHuodongCommentListData(sn, comment_id);
                    mvpPresenter.getHuodongCommentListData(sn, mCurrentPage);
                }
                // A missing adapter means nothing has loaded, so the retryable empty view and the
                // standalone back arrow are shown instead of the list.
                if (mXHuodongDetailAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                    backImgView.setVisibility(View.GONE);
                }
                hideLoading();

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // Undoes the handler's page increment when a load-more fails, so the next attempt
                // asks for the same page. Example: page 3 fails and goes back to 2, so the retry
                // asks for 3 again. Page 1 is never decremented.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                if (mXHuodongDetailAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                    backImgView.setVisibility(View.GONE);
                }
                ptrrvRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
                ptrrvRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void getDataFail(int code) {

            }
        });
    }

    /**
     * Creates the adapter and wires its reply, praise and data-change callbacks to the reply bar,
     * presenter and list before attaching it.
     */
    private void initListView() {
        mXHuodongDetailAdapter = new XHuodongDetailAdapter(mActivity);
        mXHuodongDetailAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view carries the comment's row; a sub-comment also carries its index
                // under the app_name key.
                int position = (int) v.getTag();
                commentSubView.setVisibility(View.VISIBLE);
                commentBtn.setVisibility(View.GONE);
                commentSubSendBtn.setTag(position);
                // The sub-index is cleared before it may be set, so a target left over from an
                // earlier sub-comment reply cannot carry into a top-level reply.
                commentSubSendBtn.setTag(R.string.app_name, null);
                if (v.getTag(R.string.app_name) == null) {
                    XTopicDetailCommentModel.DataBean typeData = mXHuodongDetailAdapter.getTypeData(position);
                    // The hint shows who is being answered, for example " @name", and the field is
                    // emptied for a fresh reply.
                    commentSubEdit.setHint(" @" + typeData.getUsername());
                } else {
                    int subPosition = (int) v.getTag(R.string.app_name);
                    commentSubSendBtn.setTag(R.string.app_name, subPosition);
                    XTopicDetailCommentModel.DataBean typeSubData = mXHuodongDetailAdapter.getTypeSubData(position, subPosition);
                    commentSubEdit.setHint(" @" + typeSubData.getUsername());
                }
                commentSubEdit.setText("");
                SoftKeyboardUitils.showSoftKeyboard(commentSubEdit, mActivity);
            }
        });

        mXHuodongDetailAdapter.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praising requires a signed-in user.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                praisePosition = (int) v.getTag();
                // Only comments the user has not praised yet (is_ding 0) send a request; tapping
                // an already-praised comment does nothing.
                if (mXHuodongDetailAdapter.getTypeData(praisePosition).getIs_ding() == 0) {
                    CommonUtils.cancelToastAnim();
                    XTopicDetailCommentModel.DataBean typeData = mXHuodongDetailAdapter.getTypeData(praisePosition);
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.praiseHuodongCommentData(typeData.getId());
                }
            }
        });
        mXHuodongDetailAdapter.setmDownloadDataChangeListener(new XHuodongDetailAdapter.DownloadDataChangeListener() {
            @Override
            public void onDownloadDataChange() {
                // Near the top (first visible item 0 or 1) the whole adapter is redrawn; further
                // down the list only re-enables paging.
                if (firstVisibleItem <= 1) {
                    mXHuodongDetailAdapter.notifyDataSetChanged();
                } else {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                }
            }
        });
        ptrrvRecyclerView.setAdapter(mXHuodongDetailAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Both share items open the same share screen, and only once the detail has loaded;
            // before that the tap is swallowed.
            case R.id.action_share://分享
            case R.id.action_share_top:
                if (mActivityInfoData != null) {
                    Intent intent = new Intent(mActivity, ShareNewsActivity.class);
                    intent.putExtra("KEY_CONTENT", "#活动分享#" + mActivityInfoData.getTitle() + "，不抢就要没了！");
                    intent.putExtra("KEY_ACTIVITIES_DETAIL", mActivityInfoData.getSn());
                    intent.putExtra("KEY_TITLE", mActivityInfoData.getShare_content());
                    intent.putExtra("KEY_PIC_URL", mActivityInfoData.getLogo());
                    startActivity(intent);
                }
                break;
            case R.id.action_collect://收藏
                // The favourite result only toasts the server message and hides the loader.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.addHuodongFavoriteData(sn);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_huodong, menu);
        // Menu inflation and menu prepare go through the super calls, and the menu is stored in
        // mMenu.
        mMenu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Exactly one share item is visible: the top one while the title is hidden over the
        // header, the regular one once the solid toolbar shows.
        switch (toolbarTitle.getVisibility()) {
            case View.GONE:
                menu.findItem(R.id.action_share_top).setVisible(true);
                menu.findItem(R.id.action_share).setVisible(false);
                break;
            case View.VISIBLE:
                menu.findItem(R.id.action_share_top).setVisible(false);
                menu.findItem(R.id.action_share).setVisible(true);
                break;
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK, including a cancelled comment screen, leave the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                XTopicDetailCommentModel.DataBean parcelableExtra = intent.getParcelableExtra(COMMENT_DATA_KEY);
                if (parcelableExtra != null) {
                    // A new top-level comment is added to the adapter, the list scrolls to where
                    // the adapter placed it, and paging is switched back on.
                    mXHuodongDetailAdapter.addCommentData(parcelableExtra);
                    ptrrvRecyclerView.smoothScrollToPosition(mXHuodongDetailAdapter.getNewPosition());
                    ptrrvRecyclerView.onFinishLoading(true, false);

                }
            } else if (requestCode == REQUEST_CODE_SUB) {
                // The updated parent comment replaces the one at KEY_POSITION, which defaults to
                // row 0 when the extra is missing.
                int intExtra = intent.getIntExtra("KEY_POSITION", 0);
                XTopicDetailCommentModel.DataBean parcelableExtra = intent.getParcelableExtra("KEY_PARENT");
                if (parcelableExtra != null) {
                    mXHuodongDetailAdapter.setCommentData(intExtra, parcelableExtra);
                }
            }
        }
    }

    /**
     * Runs the debounced load-more on the main thread after the 300 ms delay queued by
     * onLoadMoreItems.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_MSG) {
                // The page counter moves forward before the request and is rolled back in
                // getDataFail if the request fails.
                mCurrentPage++;
                mLoadingMore = true;
                mvpPresenter.getHuodongCommentListData(sn, mCurrentPage);
            }
        }
    };

    /**
     * Estimates the scroll offset as the first visible row's index times its height minus its top,
     * which assumes equal row heights. Example: row 0 with top −200 gives 200. If that row has no
     * view, it returns half the screen width, which is above the title threshold whenever the app
     * bar has height.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrrvRecyclerView.getLayoutManager();
        int position = firstVisibleItem;
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return ResourceUtils.getWidth(mActivity) / 2;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Masking the action also catches finger lifts that arrive with a pointer index; the event
        // always continues to normal dispatch.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            praiseLeft = event.getRawX();
            praiseTop = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open emoji popup; the next one leaves the screen.
        if (prismojiPopup != null && prismojiPopup.isShowing()) {
            prismojiPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        // The popup is dismissed when the screen stops, so it is not left showing over another
        // screen.
        if (prismojiPopup != null) {
            prismojiPopup.dismiss();
        }

        super.onStop();
    }
}
