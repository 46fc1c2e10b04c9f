/*
 * Shows a paged list of guessed gifts, loading page 1 on creation and each next page when the list
 * scrolls to its end. mCurrentPage is the shared state. Load-more increments it before the
 * request, a failed later page decrements it back, and the presenter callback uses it to choose
 * between building a new adapter and appending rows. When nothing has loaded, a no-results view is
 * shown, and clicking it retries the current page.
 */
package com.renledex.dashou.newframe.modules.gift;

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
import com.renledex.dashou.newframe.modules.models.XGiftGuessModel;

public class XGiftGuessActivity extends MvpActivity<XGiftGuessPrensenter> {

    XGiftGuessAdapter mXGiftGuessAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private int mCurrentPage = 1;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);

        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftGuessData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("猜你想要");

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            /**
             * 下拉刷新，回到第一页
             */
            @Override
            public void onRefresh() {
                // A page-1 result builds a new adapter, replacing the old rows rather than
                // appending to them.
                mCurrentPage = 1;
                mvpPresenter.getGiftGuessData(mCurrentPage);
            }

            /**
             * 下拉的距离
             * @param dy
             */
            @Override
            public void onPullDistance(int dy) {
            }

            /**
             * 是否开启下拉刷新
             * @param enable
             */
            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request, so the callbacks see the page being
                // loaded.
                mCurrentPage += 1;
                mvpPresenter.getGiftGuessData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();

        ptrrvRecyclerView.setRefreshEnadble(false); // 禁止下拉刷新
        ptrrvRecyclerView.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same page, with the loading indicator shown.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftGuessData(mCurrentPage);
            }
        });
    }

    @Override
    protected XGiftGuessPrensenter createPresenter() {
        return new XGiftGuessPrensenter(new XGiftGuessView() {
            @Override
            public void getGiftGuessData(XGiftGuessModel xGiftGuessModel) {
                // The first page builds the adapter; a later one is added to its rows.
                if (xGiftGuessModel != null && xGiftGuessModel.getData() != null && !xGiftGuessModel.getData().isEmpty()) {
                    if (mCurrentPage > 1 && mXGiftGuessAdapter != null) {
                        mXGiftGuessAdapter.addList(xGiftGuessModel.getData());
                        ptrrvRecyclerView.onFinishLoading(true, false);
                        return;
                    }
                    // Reached for page 1, or for any page while no adapter exists yet. The new
                    // adapter replaces any earlier one.
                    mXGiftGuessAdapter = new XGiftGuessAdapter(mActivity, xGiftGuessModel.getData());
                    ptrrvRecyclerView.setAdapter(mXGiftGuessAdapter);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (mXGiftGuessAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else if (mCurrentPage > 1) {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg) {
                hideLoading();
                toastShow(msg);
                // When nothing is shown yet, the no-results view switches to its no-network form.
                // Otherwise a failed later page is rolled back, so the next load-more requests it
                // again.
                if (mXGiftGuessAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else if (mCurrentPage > 1) {
                    mCurrentPage -= 1;
                }
            }

            @Override
            public void getDataFail(int msgId) {
                // The resource-id variant only toasts and leaves the loading indicator alone.
                toastShow(msgId);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Hiding loading also ends the pull-refresh animation, not just the circle
                // progress.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }
        });
    }

}
