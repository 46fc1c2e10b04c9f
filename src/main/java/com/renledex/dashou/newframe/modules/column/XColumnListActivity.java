/*
 * Shows a paged, pull-to-refresh list of columns with a search action in the toolbar. onCreate
 * builds the views and requests page 1. Results and failures come back through the anonymous view
 * in createPresenter. mCurrentPage is reset by refresh, advanced by load-more and stepped back on
 * failure. A new adapter is built whenever page 1 arrives, and later pages append to it.
 */
package com.renledex.dashou.newframe.modules.column;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XColumnListModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

public class XColumnListActivity extends MvpActivity<XColumnListPresenter> {

    private ComNoRestultView
            comNoResultsView;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * Stays null until the first non-empty page arrives; the empty-view checks use null to mean
     * nothing has loaded yet.
     */
    XColumnListAdapter mXColumnListAdapter;
    private int mCurrentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the progressBar, ptrrv_recycler_view and com_no_results_view ids
        // that prepareView looks up.
        setContentView(R.layout.x_gift_fragment);
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getColumnListData(mCurrentPage);
    }


    private void prepareView() {
        initBackToolbar("频道").
                setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.action_search) {
                            Intent intent = new Intent(mActivity, SearchMainActivity.class);
                            startActivity(intent);
                        }
                        return true;
                    }
                });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(10);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getColumnListData(mCurrentPage);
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
                // Incremented before the request and undone in getDataFail, so a later load-more
                // asks for the failed page again.
                mCurrentPage++;
                mvpPresenter.getColumnListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                // Retries the current page; a failed load-more has already stepped it back.
                mvpPresenter.getColumnListData(mCurrentPage);
            }
        });
    }

    @Override
    protected XColumnListPresenter createPresenter() {
        return new XColumnListPresenter(new XColumnListView() {
            @Override
            public void getColumnListData(XColumnListModel xColumnListModel) {

                if (xColumnListModel != null) {
                    if (xColumnListModel.getData() != null && !xColumnListModel.getData().isEmpty()) {
                        // Page 1 always builds a fresh adapter, so a refresh replaces the old
                        // list. A null adapter also forces creation, so a later page can still
                        // become the first list shown.
                        if (mCurrentPage == 1 || mXColumnListAdapter == null) {
                            mXColumnListAdapter = new XColumnListAdapter(mActivity, xColumnListModel.getData());
                            ptrrvRecyclerView.setAdapter(mXColumnListAdapter);
                        } else {
                            mXColumnListAdapter.addList(xColumnListModel.getData());
                            // The whole data set is reported as changed after the append, not just
                            // the new range.
                            mXColumnListAdapter.notifyDataSetChanged();
                        }
                        ptrrvRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // An empty page leaves mCurrentPage advanced and calls onFinishLoading
                        // with false, unlike the true used after data arrives.
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    // A null model gets the same handling as an empty page.
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // The empty view appears only if no page has ever loaded. Once an adapter exists,
                // an empty or null result keeps the old list on screen.
                if (mXColumnListAdapter == null)
                    comNoResultsView.setVisibility(View.VISIBLE);
                // The loading UI is closed here in the callback itself.
                hideLoading();
            }

            @Override
            public void getDataFail(int errorRes) {

            }

            @Override
            public void getDataFail(String failError) {
                // A string failure shows the empty view only before any page has loaded, steps
                // back a failed load-more, and then ends the refresh and loading UI.
                if (mXColumnListAdapter == null)
                    comNoResultsView.setVisibility(View.VISIBLE);
                if (mCurrentPage > 1)
                    mCurrentPage--;
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(failError);
            }

            @Override
            public void showLoading() {
                // Loading uses the activity's own circle progress, unlike the fragment, which
                // delegates to its host.
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // This ends both the pull-to-refresh state and the circle progress.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }
        });
    }


}
