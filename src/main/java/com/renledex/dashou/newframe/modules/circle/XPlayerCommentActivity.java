/*
 * Comment-detail screen for a player's game comment. onCreate asks the presenter for the comment;
 * when it arrives, getPlayerCommentDetailData builds the adapter, with the comment at position 0
 * and its grouped replies, then asks for page 1 of the latest replies using that comment's id,
 * game and is_old. Load-more asks for later pages with the same values, and
 * getPlayerCommentListData fills or extends the adapter. A like stores the clicked position in
 * praisePosition so praiseGameCommentData can mark that row. A reply row opens
 * XGameSubCommentActivity, and its result replaces the row.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XGameSubCommentActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;

/**
 * 评论详情 of a player's game comment ("KEY_ID", or "KEY_ID" = pid with "KEY_COMMENT_ID"): the
 * comment, its game, grouped replies and the latest replies page by page. A reply row opens its
 * thread, where the user answers; likes are sent from here.
 */
public class XPlayerCommentActivity extends MvpActivity<XPlayerCommentPresenter> implements XPlayerCommentView {

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_COMMENT_ID = "KEY_COMMENT_ID";
    public static final int REQUEST_CODE_SUB = 1002;

    private String id;
    /**
     * Null when the screen is opened with only KEY_ID; it is passed to the detail request as is.
     */
    private String commentId;
    /**
     * Given to the adapter; 10 when the extra is missing.
     */
    private int type;
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is pending, so getDataFail knows whether a failure
     * belongs to paging.
     */
    private boolean mLoadingMore;
    /**
     * Adapter position of the last like click, read when its response arrives; position 0 is the
     * comment itself.
     */
    private int praisePosition;
    private XTopicDetailModel.DataBean mDetailData;
    private XPlayerCommentAdapter mXPlayerCommentAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        id = getIntent().getStringExtra(KEY_ID);
        commentId = getIntent().getStringExtra(KEY_COMMENT_ID);
        type = getIntent().getIntExtra(KEY_TYPE, 10);
        prepareView();
        showLoading();
        mvpPresenter.getPlayerCommentDetailData(id, commentId);
    }

    private void prepareView() {
        initBackToolbar("评论详情");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Zero change duration makes rows updated in place, by a like or a returned thread, redraw
        // without the change cross-fade.
        ptrrvRecyclerView.getRecyclerView().getItemAnimator().setChangeDuration(0);
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Paging waits for the detail, which supplies the reply request's id, game and
                // is_old.
                if (mDetailData != null) {
                    mCurrentPage++;
                    mLoadingMore = true;
                    loadCommentList();
                }
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false); // 禁止下拉刷新
        // Starts with load-more allowed; an empty reply page later turns it off.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // The retry view reloads the detail, which in turn reloads page 1 of the replies.
                mvpPresenter.getPlayerCommentDetailData(id, commentId);
            }
        });
    }

    private void loadCommentList() {
        // A comment without game info sends a null game id.
        String gameId = mDetailData.getGame_info() != null ? mDetailData.getGame_info().getGame_id() : null;
        mvpPresenter.getPlayerCommentListData(mDetailData.getId(), gameId, mDetailData.getIs_old(), mCurrentPage);
    }

    @Override
    protected XPlayerCommentPresenter createPresenter() {
        return new XPlayerCommentPresenter(this);
    }

    @Override
    public void getPlayerCommentDetailData(XTopicDetailModel model) {
        // A null model, a non-zero error or missing data all count as failure; only a non-null
        // model gets a toast with its message.
        if (model == null || model.getError() != 0 || model.getData() == null) {
            if (model != null) {
                toastShow(model.getMsg());
            }
            // The no-results view appears only if nothing was shown before; an earlier list stays.
            if (mXPlayerCommentAdapter == null) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
            return;
        }
        mDetailData = model.getData();
        // A fresh adapter is made each time the detail loads, so a retry starts from an empty
        // reply list.
        mXPlayerCommentAdapter = new XPlayerCommentAdapter(mActivity, mDetailData);
        mXPlayerCommentAdapter.setType(type);
        if (mDetailData.getComment_data() != null && !mDetailData.getComment_data().isEmpty()) {
            mXPlayerCommentAdapter.setTypeCommentList(mDetailData.getComment_data());
        }
        // Rows carry their adapter position as tag; position 0 is the comment itself.
        mXPlayerCommentAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must set an Integer tag on every clickable row, or this unboxing
                // throws.
                int position = (int) v.getTag();
                if (position == 0) {
                    return;
                }
                Intent intent = new Intent(mActivity, XGameSubCommentActivity.class);
                // The row's comment goes to the thread as KEY_PARENT, with its position, which
                // comes back in the result so the row can be replaced.
                intent.putExtra(XGameSubCommentActivity.KEY_PARENT, mXPlayerCommentAdapter.getTypeData(position));
                intent.putExtra(XGameSubCommentActivity.KEY_POSITION, position);
                startActivityForResult(intent, REQUEST_CODE_SUB);
            }
        });
        mXPlayerCommentAdapter.setPraiseOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking needs a logged-in user; otherwise the login screen opens and nothing is
                // sent.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                praisePosition = (int) v.getTag();
                // Each comment is liked once (is_ding 0 means not yet).
                if (praisePosition == 0) {
                    if (mDetailData.getIs_ding() == 0) {
                        showLoading();
                        mvpPresenter.praiseGameCommentData(mDetailData.getId());
                    }
                } else if (mXPlayerCommentAdapter.getTypeData(praisePosition).getIs_ding() == 0) {
                    CommonUtils.cancelToastAnim();
                    showLoading();
                    mvpPresenter.praiseGameCommentData(mXPlayerCommentAdapter.getTypeData(praisePosition).getId());
                }
            }
        });
        ptrrvRecyclerView.setAdapter(mXPlayerCommentAdapter);
        comNoResultsView.setVisibility(View.GONE);
        // The reply list starts again at page 1, chained after the detail so that its id, game and
        // is_old are known.
        mCurrentPage = 1;
        loadCommentList();
    }

    @Override
    public void getPlayerCommentListData(XTopicDetailCommentModel model) {
        // Cleared on every reply, with or without data.
        mLoadingMore = false;
        if (model != null && model.getError() == 0 && model.getData() != null && !model.getData().isEmpty()) {
            // Page 1 replaces the replies and redraws everything; later pages are appended through
            // addCommentList.
            if (mCurrentPage == 1) {
                mXPlayerCommentAdapter.setCommentList(model.getData());
                mXPlayerCommentAdapter.notifyDataSetChanged();
            } else {
                mXPlayerCommentAdapter.addCommentList(model.getData());
            }
            ptrrvRecyclerView.onFinishLoading(true, false);
        } else {
            // An empty or failed page stops load-more; mCurrentPage keeps the number of that page.
            ptrrvRecyclerView.onFinishLoading(false, false);
            ptrrvRecyclerView.setOnLoadMoreComplete();
        }
    }

    @Override
    public void praiseGameCommentData(XBaseModel model) {
        // A null model changes nothing; an error shows its message and leaves the row unliked.
        if (model != null) {
            if (model.getError() == 0) {
                // The adapter marks the row at the position saved when the like was clicked.
                mXPlayerCommentAdapter.setPraiseData(praisePosition);
            } else {
                toastShow(model.getMsg());
            }
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
        // A failed page 3 goes back to 2, so the next load-more asks for 3 again; failures of the
        // detail or of a like leave the page as is.
        if (mLoadingMore && mCurrentPage > 1) {
            mCurrentPage--;
        }
        mLoadingMore = false;
        // Before the first detail loads, the retry view shows its no-network look.
        if (mXPlayerCommentAdapter == null) {
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
        ptrrvRecyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void getDataFail(int msg) {
        // Only shows a toast; paging state stays as it is.
        toastShow(msg);
    }

    /**
     * A reply thread returns its comment with the new replies and likes, which replaces the row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK, this request code and data; backing out of the thread changes nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SUB && data != null) {
            XTopicDetailCommentModel.DataBean parent = data.getParcelableExtra(XGameSubCommentActivity.KEY_PARENT);
            if (parent != null) {
                // A missing position defaults to 0, the comment's own row.
                mXPlayerCommentAdapter.setCommentData(data.getIntExtra(XGameSubCommentActivity.KEY_POSITION, 0), parent);
            }
        }
    }
}
