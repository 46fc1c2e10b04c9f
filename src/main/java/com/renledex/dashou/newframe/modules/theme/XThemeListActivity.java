/*
 * Shows all themes as a paged list with pull-to-refresh. Page 1 loads in onCreate, pulling down
 * reloads page 1 and replaces the rows, and scrolling to the end asks for the next page and
 * appends it. mCurrentPage, shared by both listeners and the response handler, decides whether a
 * response replaces or extends the adapter's list. hideLoading, called when a request completes,
 * ends both the spinner and the refresh animation.
 */
package com.renledex.dashou.newframe.modules.theme;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XThemeListModel;

/**
 * 专题列表, paged; the store tab shows the same list in store.XThemeListFragment.
 */
public class XThemeListActivity extends MvpActivity<XThemeListPresenter> implements XThemeListView {

    /**
     * 1-based page of the latest request: set to 1 by refresh, raised by load-more, and read in
     * getThemeListData to choose between replace and append.
     */
    private int mCurrentPage = 1;
    private XThemeListAdapter mXThemeListAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        prepareView();
        showLoading();
        mvpPresenter.getThemeListData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("专题");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 first makes the response take the setList branch, so a refresh
                // drops the pages loaded before.
                mCurrentPage = 1;
                mvpPresenter.getThemeListData(mCurrentPage);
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
                // Raised before the request, e.g. from 2 to 3, so the response takes the addList
                // branch.
                mCurrentPage++;
                mvpPresenter.getThemeListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Starts with paging allowed so the first scroll to the end triggers page 2.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                // Reloads whatever page mCurrentPage holds, which is 1 until something has loaded.
                mvpPresenter.getThemeListData(mCurrentPage);
            }
        });
    }

    @Override
    protected XThemeListPresenter createPresenter() {
        return new XThemeListPresenter(this);
    }

    @Override
    public void getThemeListData(XThemeListModel model) {
        // Only a non-empty list counts as data; null, missing or empty data all take the else
        // branch.
        if (model != null && model.getData() != null && !model.getData().isEmpty()) {
            // Page 1 replaces the list; later pages are appended.
            if (mXThemeListAdapter == null) {
                // The adapter keeps a reference to this list rather than a copy, so later addList
                // calls append into it.
                mXThemeListAdapter = new XThemeListAdapter(mActivity, model.getData());
                ptrrvRecyclerView.setAdapter(mXThemeListAdapter);
            } else if (mCurrentPage == 1) {
                mXThemeListAdapter.setList(model.getData());
            } else {
                mXThemeListAdapter.addList(model.getData());
            }
            ptrrvRecyclerView.onFinishLoading(true, false);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            // An empty page ends paging; e.g. page 4 returning no themes stops further load-more
            // calls. The empty view shows only when nothing was ever loaded.
            ptrrvRecyclerView.onFinishLoading(false, false);
            ptrrvRecyclerView.setOnLoadMoreComplete();
            if (mXThemeListAdapter == null) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation as well, since a refresh request also finishes
        // through here.
        ptrrvRecyclerView.setOnRefreshComplete();
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        // The no-network view replaces the list only before the first success; after that the rows
        // stay, paging is ended and the message is toasted.
        if (mXThemeListAdapter == null) {
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
        ptrrvRecyclerView.onFinishLoading(false, false);
        ptrrvRecyclerView.setOnLoadMoreComplete();
        toastShow(msg);
    }

    @Override
    public void getDataFail(int msg) {
        toastShow(msg);
    }
}
