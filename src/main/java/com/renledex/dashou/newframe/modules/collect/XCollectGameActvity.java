/*
 * Shows the user's favorited games in a paged pull-to-refresh list. onCreate builds the screen,
 * shows the spinner and asks the presenter for page 1. Pull-to-refresh restarts at page 1 and
 * reaching the end asks for the next page. Results come back through the view callbacks built in
 * createPresenter, which build a new adapter or append to it, show an empty-state prompt when
 * nothing has loaded yet, and roll the page counter back on errors. A long press asks for
 * confirmation, calls addGameFavData with 0 for that game, and on success removes the row saved in
 * the shared position field.
 */
package com.renledex.dashou.newframe.modules.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.category.XDetailCategoryActivity;
import com.renledex.dashou.newframe.modules.models.XCollectGameListModel;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.entity.BaseResult;

public class XCollectGameActvity extends MvpActivity<XCollectGamePresenter> {

    /**
     * 1-based number of the page last requested; refresh, load-more, retry and the result
     * callbacks all read or change it.
     */
    private int mCurrentPage = 1;
    /**
     * True only while a load-more request is outstanding, so getDataFail knows whether the page
     * counter was advanced and must be undone.
     */
    private boolean mLoadingMore;

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    XCollectGameAdapter mXCollectGameAdapter;

    /**
     * Index of the row last long-pressed, read from the row's tag. The addGameFavData success
     * handler removes this index, so it must still name the same row when the response arrives.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getCollectGameListData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("我的收藏");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider),
                1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 so the result callback replaces the adapter
                // instead of appending to it.
                mCurrentPage = 1;
                mvpPresenter.getCollectGameListData(mCurrentPage);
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
                // The page moves forward before the request goes out, and moves back if the
                // request fails.
                mCurrentPage += 1;
                mLoadingMore = true;
                mvpPresenter.getCollectGameListData(mCurrentPage);

            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Same onFinishLoading(true, false) call that follows a non-empty page; (false, false) is
        // used after an empty or failed page.
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(true, false);

        // Tapping the empty or no-network view retries the current page with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getCollectGameListData(mCurrentPage);
            }
        });

    }


    @Override
    protected XCollectGamePresenter createPresenter() {
        return new XCollectGamePresenter(new XCollectGameView() {
            @Override
            public void getCollectGameListData(XCollectGameListModel collectGameListModels) {
                // A null model skips every branch but still clears mLoadingMore and hides the
                // loading indicators below.
                if (collectGameListModels != null) {
                    if (collectGameListModels.getError() == 0) {
                        if (collectGameListModels.getData() != null && !collectGameListModels.getData().isEmpty()) {
                            comNoResultsView.setVisibility(View.GONE);
                            // Page 1 (first load or refresh) or a missing adapter builds a new
                            // one; any later page is appended, e.g. page 3 adds its rows to the
                            // end of pages 1 and 2.
                            if (mCurrentPage == 1 || mXCollectGameAdapter == null) {
                                mXCollectGameAdapter = new XCollectGameAdapter(mActivity, collectGameListModels.getData());
                                mXCollectGameAdapter.setLongClickListener(new View.OnLongClickListener() {
                                    @Override
                                    public boolean onLongClick(View view) {
                                        // The tag is set to the bound position in onBindViewHolder
                                        // and is refreshed on every bind.
                                        position = (int) view.getTag();
                                        new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
                                            @Override
                                            public void onSureClick() {
                                                mvpPresenter.mvpView.showLoading();
                                                mvpPresenter.addGameFavData(mXCollectGameAdapter.getBeans().get(position).getGame_id(), 0);
                                            }

                                            @Override
                                            public void cancelClick() {

                                            }
                                        }, "取消" + mXCollectGameAdapter.getBeans().get(position).getGame_name() + "的收藏?").showDialog();
                                        return true;
                                    }
                                });
                                ptrrvRecyclerView.setAdapter(mXCollectGameAdapter);
                            } else {
                                mXCollectGameAdapter.addData(collectGameListModels.getData());
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page after earlier pages leaves the list as it is; the
                            // empty-state prompt only appears when no adapter was ever built.
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            if (mXCollectGameAdapter == null) {

                                comNoResultsView.setHintTextView("哎呀！还没有收藏游戏~");
                                comNoResultsView.setPromptIv(R.mipmap.x_hint_collect);
                                comNoResultsView.setHintTextbtn("去逛逛");
                                comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The browse button opens the category screen with fixed
                                        // title and id extras.
                                        Intent intent = new Intent(mActivity, XDetailCategoryActivity.class);
                                        intent.putExtra("KEY_TITLE", "最新游戏");
                                        intent.putExtra("KEY_ID", "49");
                                        mActivity.startActivity(intent);
                                    }
                                });
                                comNoResultsView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        toastShow(collectGameListModels.getMsg());
                        // Undoes a load-more increment; on page 1 the counter stays at 1.
                        if (mCurrentPage > 1) {
                            mCurrentPage -= 1;
                        }
                        ptrrvRecyclerView.onFinishLoading(false, false);
                    }
                }
                // Runs for every result, including a null model, so the next load-more is not
                // blocked.
                mLoadingMore = false;
                hideLoading();
            }

            @Override
            public void addGameFavData(BaseResult baseResult) {
                if (baseResult != null) {
                    if (baseResult.getErrcode() == 0) {
                        // Removes the row whose index was saved at the long press; the list is
                        // left as it is on a nonzero errcode, though the message is still shown.
                        mXCollectGameAdapter.removeItemData(position);
                    }
                    toastShow(baseResult.getMsg());
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // Only a failed load-more rolls back, e.g. a failed request for page 3 leaves the
                // counter at 2; a failed first load or refresh keeps it at 1.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage -= 1;
                }
                mLoadingMore = false;
                // The no-network view replaces the screen only when nothing has been shown yet;
                // otherwise the loaded list stays and only the toast appears.
                if (mXCollectGameAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);

                }
                hideLoading();
            }

            @Override
            public void getDataFail(int errorCode) {

            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            // Stops the spinner and both the refresh and load-more indicators, so one call ends
            // whichever kind of request just finished.
            @Override
            public void hideLoading() {
                dismissCircleProgress();
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
            }
        });
    }


}
