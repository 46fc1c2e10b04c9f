/*
 * Shows the signed-in user's own comment records as a paged list, lets the user delete a record by
 * long press, and lets them reply to a record through an inline input bar. onCreate reads the type
 * extra, wires the views, then asks the presenter for page 1. Pull-to-refresh, tapping the empty
 * view and scrolling to the end all call getMyCommentListData with mCurrentPage, and the anonymous
 * view built in createPresenter receives each result. The first non-empty page creates the adapter
 * and later pages are appended to it. The listeners and callbacks share mCurrentPage, mLoadingMore
 * and position: a failed load-more rolls the page back, and position remembers the long-pressed
 * row until the delete result arrives.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.SoftKeyboardUitils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XMyCommentHistoryListModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

/**
 * 我的评论列表
 */
public class XMyCommentListActivity extends MvpActivity<XMyCommentListPresenter> {
    /**
     * Intent extra key read into type in onCreate; when the extra is absent, type defaults to 1.
     */
    public static final String TYPE_KEY = "TYPE_KEY";

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    /**
     * One-based page number. It is reset to 1 by refresh and retry, and advanced before each
     * load-more request. getDataFail steps it back if that load fails, so after a failed page 3 it
     * returns to 2 and the next scroll asks for page 3 again.
     */
    private int mCurrentPage = 1;
    /**
     * True from a load-more request until its result or failure, so getDataFail can tell a failed
     * paging call from a failed refresh.
     */
    private boolean mLoadingMore;
    /**
     * Null until the first non-empty page arrives; the null checks below use this to decide
     * whether the empty or no-network view is shown.
     */
    XMyCommentListAdapter mXMyCommentAdapter;

    private EditText commentSubEdit;
    private View commentSubSendBtn;
    private View commentSubView;
    /**
     * position holds the adapter index of the row last long-pressed, so the asynchronous delete
     * result removes that same row.
     */
    int type, position;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_my_comment_list_activity);
        type = getIntent().getIntExtra(TYPE_KEY, 1);
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMyCommentListData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("我的评论");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the result replace the adapter instead of appending,
                // because the result handler rebuilds it when mCurrentPage is 1.
                mCurrentPage = 1;
                mvpPresenter.getMyCommentListData(mCurrentPage);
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
                // The counter moves before the request; on failure getDataFail undoes this step.
                mCurrentPage++;
                mLoadingMore = true;
                mvpPresenter.getMyCommentListData(mCurrentPage);
            }
        });

        ptrrvRecyclerView.addDefaultFootDownView();
        // Results pass true here after a page with rows and false after an empty page, so the
        // first argument tracks whether paging may go on.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or no-network view retries from page 1 with the progress
                // indicator shown.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getMyCommentListData(mCurrentPage);
            }
        });


        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state closes the keyboard and hides the reply bar, so a
                // reply being typed is dropped when the list moves.
                SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                commentSubView.setVisibility(View.GONE);
            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // 评论回复view
        commentSubView = findViewById(R.id.comment_sub_view);
        // Kept hidden until the user taps a row whose record is not a like.
        commentSubView.setVisibility(View.GONE);
        commentSubSendBtn = findViewById( R.id.comment_sub_send_btn);
        commentSubSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the login screen opens and nothing is sent.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                } else {
                    // The tag is the adapter index stored when the reply bar was opened; the bar
                    // is only visible after that, so the tag is set by then.
                    int tag = (int) v.getTag();
                    String contents = commentSubEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(contents)) {
                        commentSubEdit.setError("请输入评论内容");
                    } else {
                        mvpPresenter.mvpView.showLoading();
                        XMyCommentHistoryListModel.DataBean dataBean = mXMyCommentAdapter.getList().
                                get(tag);
                        // The record type picks the presenter call: 2 or 100 go to the game reply,
                        // 4 or 6 to the topic reply, and 8 to the activity reply, each with the
                        // record's target id, uid, pid and comment id.
                        if (dataBean.getType() == 2 || dataBean.getType() == 100) {//游戏
                            mvpPresenter.commentSubGameData(dataBean.getGame_id(), dataBean.getUid(), dataBean.getPid(),
                                    dataBean.getComment_id(), contents, "", dataBean.getIs_old());
                        } else if (dataBean.getType() == 4 || dataBean.getType() == 6) {//专题攻略回复
                            mvpPresenter.commentTopicData(dataBean.getArticle_id(), dataBean.getUid(), dataBean.getPid(),
                                    dataBean.getComment_id(), contents);
                        } else if (dataBean.getType() == 8) {//活动回复
                            mvpPresenter.commentHuodongData(dataBean.getSn(), dataBean.getUid(), dataBean.getPid(),
                                    dataBean.getComment_id(), contents);
                        }
                    }
                }
            }
        });
        // Looked up last; the listeners above read it only when they run, which is after
        // prepareView has returned.
        commentSubEdit = (EditText) findViewById(R.id.comment_sub_edit);
    }

    @Override
    protected XMyCommentListPresenter createPresenter() {
        return new XMyCommentListPresenter(new XMyCommentListView() {
            @Override
            public void deleteMyCommentRecord(BaseResult baseResult) {
                if (baseResult != null) {
                    // An errcode of 0 removes the row at the saved position; the server message is
                    // toasted whether or not the delete succeeded.
                    if (baseResult.getErrcode() == 0) {
                        mXMyCommentAdapter.removeItemData(position);
                    }
                    toastShow(baseResult.getMsg());
                }
            }

            @Override
            public void commentHuodongData(XTopicSendCommentModel sendCommentModel) {
                if (sendCommentModel != null) {
                    // All three reply callbacks close the keyboard, hide the reply bar and toast
                    // the message; the loading indicator is dismissed even when the model is null.
                    SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                    commentSubView.setVisibility(View.GONE);
                    toastShow(sendCommentModel.getMsg());
                }
                hideLoading();
            }

            @Override
            public void commentSubGameData(XTopicSendCommentModel sendCommentModel) {
                if (sendCommentModel != null) {
                    SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                    commentSubView.setVisibility(View.GONE);
                    toastShow(sendCommentModel.getMsg());
                }
                hideLoading();
            }

            @Override
            public void commentTopicData(XTopicSendCommentModel sendCommentModel) {
                if (sendCommentModel != null) {
                    SoftKeyboardUitils.hideSoftKeyboard(commentSubEdit, mActivity);
                    commentSubView.setVisibility(View.GONE);
                    toastShow(sendCommentModel.getMsg());
                }
                hideLoading();
            }

            @Override
            public void getMyCommentListData(XMyCommentHistoryListModel xMyCommentListModel) {
                mLoadingMore = false;
                if (xMyCommentListModel != null) {
                    // A null or empty page stops paging and leaves the rows already shown in
                    // place.
                    if (xMyCommentListModel.getData() == null || xMyCommentListModel.getData().isEmpty()) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    } else {
                        // Page 1, or having no adapter yet, builds a fresh adapter with its
                        // listeners; any later page is appended to the existing list.
                        if (mCurrentPage == 1 || mXMyCommentAdapter == null) {
                            mXMyCommentAdapter = new XMyCommentListAdapter(mActivity, xMyCommentListModel.getData());
                            //长按监听
                            mXMyCommentAdapter.setLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // Saved in the field because the delete result comes back
                                    // asynchronously and uses this index.
                                    position = (int) v.getTag();
                                    new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                                        @Override
                                        public void onSureClick() {
                                            mvpPresenter.mvpView.showLoading();
                                            mvpPresenter.deleteMyCommentRecord(mXMyCommentAdapter.getList().get(position).getId(), 1);
                                        }

                                        @Override
                                        public void cancelClick() {

                                        }
                                    }, "是否清除该记录?").showDialog();
                                    return true;
                                }
                            });
                            mXMyCommentAdapter.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int tag = (int) v.getTag();
                                    XMyCommentHistoryListModel.DataBean dataBean = mXMyCommentAdapter.getList().
                                            get(tag);
                                    // Taps on a deleted record do nothing.
                                    if (dataBean.isIs_delete()) {
                                        return;
                                    }
                                    // A record with ding_or_reply equal to 1 opens its detail
                                    // view. Any other value opens the reply bar addressed to the
                                    // record's user, with empty text and the keyboard shown.
                                    if (dataBean.getDing_or_reply() == 1) {
                                        mXMyCommentAdapter.gotoDetailView(dataBean);
                                    } else {
                                        commentSubView.setVisibility(View.VISIBLE);
                                        // The row index goes onto the send button, so the send
                                        // handler knows which record to reply to.
                                        commentSubSendBtn.setTag(tag);
                                        commentSubEdit.setHint(" @" + dataBean.getUsername());
                                        commentSubEdit.setText("");
                                        KeyboardUtils.showSoftInput(mActivity, commentSubEdit);
                                    }
                                }
                            });
                            ptrrvRecyclerView.setAdapter(mXMyCommentAdapter);
                        } else {
                            mXMyCommentAdapter.addList(xMyCommentListModel.getData());
                            mXMyCommentAdapter.notifyDataSetChanged();
                        }
                        // A page with rows keeps paging enabled and hides the empty view.
                        ptrrvRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // Still no adapter here means no page has brought rows yet, for example a first
                // page that came back empty or null, so the empty-state hint is shown.
                if (mXMyCommentAdapter == null) {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setHintTextView("太低调了~\n无数据");
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String error) {
                // Only a failed load-more rolls the page counter back, as a failed refresh is
                // already on page 1.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                mLoadingMore = false;
                // The no-network view appears only when nothing has been loaded; rows already
                // shown are kept.
                if (mXMyCommentAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(error);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Hiding the loading state also ends any pull-to-refresh spinner, so every result
                // path that calls this stops both indicators.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(int code) {
            }
        });
    }
}
