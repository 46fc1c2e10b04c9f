/*
 * Shows a paged list of themes driven by XThemeListPresenter. initView builds the views, shows the
 * progress indicator and asks for page 1. Pull-to-refresh resets mCurrentPage to 1, the list's
 * load-more callback increments it, and tapping the no-results view repeats the request for the
 * current page. Results arrive through the anonymous XThemeListView built in createPresenter,
 * which fills or replaces the adapter on page 1, appends on later pages, then ends the refresh and
 * loading states. mCurrentPage is the state shared between the requests and that callback, which
 * uses it to decide between replacing and appending.
 */
package com.renledex.dashou.newframe.modules.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.models.XThemeListModel;
import com.renledex.dashou.newframe.modules.theme.XThemeListAdapter;
import com.renledex.dashou.newframe.modules.theme.XThemeListPresenter;
import com.renledex.dashou.newframe.modules.theme.XThemeListView;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

/**
 * 专题列表
 */

public class XThemeListFragment extends MvpFragment<XThemeListPresenter> {

    /**
     * Holds the page of the request in flight; the result callback reads it to choose between
     * replacing and appending the list.
     */
    private int mCurrentPage = 1; //当前页码
    /**
     * Created on the first non-empty page-1 result; while it is null, the no-results view is
     * shown.
     */
    XThemeListAdapter mXThemeListAdapter;
    private ComNoRestultView comNoResultsView;

    private PullToRefreshRecyclerView ptrrvRecyclerView; //可拉动刷新

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_theme_list_fragment, container, false);
        prepareView(view);
        // The indicator is shown before the first request, and hideLoading in both result
        // callbacks dismisses it.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getThemeListData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        // The search item opens SearchMainActivity; every menu click is reported as handled by
        // returning true.
        initToolBar(view, "专题").setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    Intent intent = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so the callback replaces the list instead of
                // appending to it.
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
                // The page advances before the request; for example, with page 1 shown this asks
                // for page 2, and the callback appends it.
                mCurrentPage++;
                mvpPresenter.getThemeListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView(); //加载更多

        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the page still held in mCurrentPage without resetting it.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getThemeListData(mCurrentPage);
            }
        });
    }

    @Override
    protected XThemeListPresenter createPresenter() {
        return new XThemeListPresenter(new XThemeListView() {
            @Override
            public void getThemeListData(XThemeListModel model) {
                // Only a non-null model with a non-empty data list changes the list; anything else
                // ends load-more and leaves the items as they are.
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    if (mCurrentPage == 1) {
                        // On page 1 the adapter is built once, and later refreshes replace its
                        // items; setHideGame(true) is applied whenever it is built here.
                        if (mXThemeListAdapter == null) {
                            mXThemeListAdapter = new XThemeListAdapter(mActivity, model.getData());
                            mXThemeListAdapter.setHideGame(true);
                            ptrrvRecyclerView.setAdapter(mXThemeListAdapter);
                        } else {
                            mXThemeListAdapter.setList(model.getData());
                        }

                    } else {
                        // Later pages are appended to the existing adapter.
                        mXThemeListAdapter.addList(model.getData());
                    }
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // Checked after both branches, so an empty or missing first response leaves the
                // no-results view visible.
                if (mXThemeListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String message) {
                // A failure shows the no-results view only when nothing has loaded yet; a list
                // already shown stays on screen.
                if (mXThemeListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                ptrrvRecyclerView.onFinishLoading(false, false);
                ptrrvRecyclerView.setOnLoadMoreComplete();
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(message);
            }

            @Override
            public void getDataFail(int error) {
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends the pull-to-refresh animation as well as the circular indicator, so every
                // callback that calls this stops both.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

}
