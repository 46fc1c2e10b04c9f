/*
 * Shows the gift tab of the main screen as a pull-to-refresh list whose adapter is built from the
 * main gift data and then extended page by page with new-gift data. initView prepares the views,
 * shows the loading indicator and asks the presenter for the main data. The view callbacks in
 * createPresenter build the adapter on success and then request page 1 of the new-gift list.
 * mCurrentPage and mLoadingMore are shared by the load-more listener, the success callback and
 * rollBackLoadMore so that a failed page request is undone. Scrolling hides or shows the main
 * activity's bottom bar, and a double tap on the main tab at index 4 scrolls to the top and
 * reloads.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

public class XGiftMainFragment extends MvpFragment<XGiftMainPresenter> {
    private PullToRefreshRecyclerView  ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    /**
     * Number of the last new-gift page requested. It starts at 1 and is set back to 1 on pull
     * refresh, on a main-data success and on a tab double tap. Only rollBackLoadMore lowers it,
     * and never below 1.
     */
    private int mCurrentPage = 1;
    /**
     * True only between a load-more request and its success or failure callback, so
     * rollBackLoadMore can tell whether a failure belongs to a page advance.
     */
    private boolean mLoadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called and the search menu is
        // never inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.x_main_find_fragment, container, false);

        // prepareView runs first so the list, the no-results view and the progress bar are
        // assigned before showLoading and the presenter callbacks use them.
        prepareView(rootView);
        mvpPresenter.mvpView.showLoading();
        // Only the main data is requested here; its success callback chains the request for the
        // first new-gift page.
        mvpPresenter.getGiftMainData();
        return rootView;
    }

    private void prepareView(View rootView) {

        Toolbar toolbar = initToolBar(rootView, "礼包");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the search item opens a screen, but every item click is reported as
                // handled.
                if (item.getItemId() == R.id.action_search) {
                    Intent it = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(it);
                }
                return true;
            }
        });
        mCircleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh reloads the main data, and that rebuilds the adapter and requests
                // page 1 again, so the page counter must restart here.
                mCurrentPage = 1;
                mvpPresenter.getGiftMainData();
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
                // The page is advanced before the request goes out, so the callback sees the page
                // it asked for. A failed page is rolled back in getDataFail.
                mCurrentPage += 1;
                mLoadingMore = true;
                mvpPresenter.getGiftNewData(mCurrentPage);

            }

        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Enables paging before any data has arrived. The first argument is passed true after a
        // non-empty page and false once an empty later page arrives.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-results view retries the full main load with the progress
                // indicator shown.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getGiftMainData();
            }
        });
        // The host activity must be an XMainActivity; any other host makes this cast throw.
        mainActivity = (XMainActivity) mActivity;
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view,int dx,int dy) {
                // 如果不在第一条完整显示的item，否则view不隐藏
                if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != 0) {
                    // dy is positive when the content moves up, which hides the bar.
                    if (dy > 0) {
                        //向上滑动
                        mainActivity.hideMainBottomView();
                    } else {
                        //向下滑动
                        mainActivity.showMainBottomView();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view,int newState) {

            }

            @Override
            public void onScroll(RecyclerView view,int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Registers a double-tap handler on tab index 4 of the main activity.
        mainActivity.setMainTabOnLongClickListener(4, new XMainActivity.OnTapDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                ptrrvRecyclerView.scrollToPosition(0);
                mCurrentPage = 1;
                // Shows the pull indicator rather than the circle progress; hideLoading ends
                // either one.
                ptrrvRecyclerView.setRefreshing(true);
                mvpPresenter.getGiftMainData();
            }

        });

    }

    @Override
    protected XGiftMainPresenter createPresenter() {
        return new XGiftMainPresenter(new XGiftMainView() {
            @Override
            public void getGiftMainData(XGiftMainModel xGiftMainModel) {
                // A null model shows the no-results view and leaves any existing adapter in place.
                if (xGiftMainModel!=null) {
                    mXGiftAdapter = new XGiftMainAdapter(mActivity,xGiftMainModel.getData());
                    // Pull refresh and load more are both enabled only while the adapter reports
                    // isEnd as true.
                    mXGiftAdapter.setIOnPageScrollStateChanged(new XGiftAdapter.IOnPageScrollStateChanged() {
                        @Override
                        public void onPageScrollStateChanged(boolean isEnd) {
                            ptrrvRecyclerView.setRefreshEnadble(isEnd);
                            ptrrvRecyclerView.setLoadMoreEnadble(isEnd);
                        }
                    });
                    ptrrvRecyclerView.setAdapter(mXGiftAdapter);
                    // Any successful main load restarts paging, so the new-gift pages are appended
                    // to the fresh adapter starting from page 1.
                    mCurrentPage = 1;
                    mvpPresenter.getGiftNewData(mCurrentPage);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGiftNewDataSuccess(GiftNewModel giftNewModel) {
                mLoadingMore = false;
                // Without an adapter there is nothing to append to, so the data is ignored. It can
                // be null because getGiftMainData has not succeeded yet. An empty page ends paging.
                if (giftNewModel!=null && mXGiftAdapter!=null && giftNewModel.getData() != null && !giftNewModel.getData().isEmpty()) {
                    mXGiftAdapter.addList(giftNewModel.getData());
                    mXGiftAdapter.notifyDataSetChanged();
                    ptrrvRecyclerView.onFinishLoading(true, false);
                } else if (mCurrentPage > 1) {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // Undoes the page advance of a failed load more. For example, if page 3 fails the
                // counter returns to 2, and the next load more asks for page 3 again.
                rollBackLoadMore();
                // Only this string variant shows the no-results view, and only when the main data
                // has never loaded; the message-id variant just toasts and rolls back.
                if (mXGiftAdapter==null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int msgid) {
                toastShow(msgid);
                rollBackLoadMore();
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends both the pull indicator and the circle progress, because a load may have
                // started from either a refresh gesture or showLoading.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

    // 菜单事件-搜索
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Set in prepareView; mXGiftAdapter stays null until the first successful main load and is
     * replaced on each later one.
     */
    XMainActivity mainActivity;
    XGiftMainAdapter mXGiftAdapter;

    /**
     * Steps the page back only when a load more was in flight and the page is above 1, then always
     * clears the flag. For example, with page 2 and mLoadingMore true it returns to 1; after a
     * plain refresh failure the page stays unchanged.
     */
    private void rollBackLoadMore() {
        if (mLoadingMore && mCurrentPage > 1) {
            mCurrentPage -= 1;
        }
        mLoadingMore = false;
    }

}
