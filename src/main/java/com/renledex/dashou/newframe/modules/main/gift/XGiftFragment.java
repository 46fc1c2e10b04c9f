/*
 * Shows a gift list whose content arrives in two stages. The presenter's getGiftData result builds
 * a fresh XGiftAdapter from the whole GiftModel. That success then requests page 1 of
 * getGiftNewData, and each page is appended to the same adapter. Pull-to-refresh and the
 * no-results view's retry both go back to getGiftData, which replaces the adapter. Reaching the
 * end of the list increments mCurrentPage and fetches the next page. The list listeners and the
 * XGiftView callbacks share mCurrentPage and mXGiftAdapter.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

@Deprecated
public class XGiftFragment extends MvpFragment<XGiftPresenter> {

    /**
     * Null until the first non-null getGiftData result; the append and failure callbacks test it
     * to know whether a list exists yet.
     */
    XGiftAdapter mXGiftAdapter;

    /**
     * Page most recently requested from getGiftNewData; it is reset to 1 on refresh and for each
     * new adapter, and incremented before each load-more request.
     */
    private int mCurrentPage = 1;

    private PullToRefreshRecyclerView ptrrvRecyclerView;

    private ComNoRestultView comNoResultsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the search item is added.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_gift_fragment, container, false);
        prepareView(view);
        // The spinner runs only for this first load and for retries from the no-results view; pull
        // refresh uses the list's own indicator, which hideLoading also ends.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getGiftData();
        return view;
    }

    private void prepareView(View rootView) {
        Toolbar toolbar = initToolBar(rootView, "礼包");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_search) {
                    Intent intent = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        mCircleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity,
                ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting here as well as in the success callback keeps the counter at 1 even
                // when the reload fails.
                mCurrentPage = 1;
                mvpPresenter.getGiftData();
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
                // Incremented before the request, so on a fresh list the first load-more asks for
                // page 2.
                mCurrentPage++;
                mvpPresenter.getGiftNewData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Starts with paging on; getGiftNewDataSuccess repeats this true argument after each
        // appended page and passes false when a later page comes back null.
        ptrrvRecyclerView.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftData();
            }
        });
    }

    @Override
    protected XGiftPresenter createPresenter() {
        return new XGiftPresenter(new XGiftView() {
            @Override
            public void getGiftDataSuccess(GiftModel data) {

                if (data != null) {

                    // A new adapter is built for each base result, so a refresh drops every page
                    // appended earlier.
                    mXGiftAdapter = new XGiftAdapter(mActivity, data);

                    mXGiftAdapter.setIOnPageScrollStateChanged(new XGiftAdapter.IOnPageScrollStateChanged() {
                        @Override
                        public void onPageScrollStateChanged(boolean isIdle) {
                            // Pull refresh and load-more follow the adapter's idle flag, so
                            // neither can start while it reports a page scroll in progress.
                            ptrrvRecyclerView.setRefreshEnadble(isIdle);
                            ptrrvRecyclerView.setLoadMoreEnadble(isIdle);
                        }
                    });
                    ptrrvRecyclerView.setAdapter(mXGiftAdapter);
                    mCurrentPage = 1;
                    // The paged data is chained after the base data because getGiftNewDataSuccess
                    // needs mXGiftAdapter to exist before it can append.
                    mvpPresenter.getGiftNewData(mCurrentPage);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGiftNewDataSuccess(GiftNewModel data) {
                // Both checks matter: a page that arrives before any adapter exists is dropped.
                if (data != null && mXGiftAdapter != null) {
                    mXGiftAdapter.addList(data.getData());
                    mXGiftAdapter.notifyDataSetChanged();
                    ptrrvRecyclerView.onFinishLoading(true, false);
                } else {
                    // A null page 1 leaves paging untouched; from page 2 on, for example after two
                    // load-mores with mCurrentPage at 3, a null result turns paging off.
                    if (mCurrentPage > 1) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // Once a list is showing, a failure only toasts and keeps the existing items
                // instead of covering them.
                if (mXGiftAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int resId) {
                toastShow(resId);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends both the pull-refresh indicator and the spinner, whichever load was
                // running.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
