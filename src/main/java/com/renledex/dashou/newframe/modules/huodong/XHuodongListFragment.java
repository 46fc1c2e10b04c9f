/*
 * Shows a paged list of activity entries in a pull-to-refresh list and asks the presenter for one
 * page at a time. The presenter answers through the anonymous view built in createPresenter. The
 * shared field mCurrentPage drives every request, and the success callback also reads it to decide
 * whether to replace the adapter or append to it. When hosted by XMainActivity, scrolling also
 * hides or shows that activity's bottom bar.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

public class XHuodongListFragment extends MvpFragment<XHuodongListPresenter> {
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * Stays null until the first non-empty page arrives, and several callbacks treat null as
     * "nothing shown yet".
     */
    XHuodongListAdapter mXHuodongListAdapter;
    XMainActivity mainActivity;
    /**
     * One-based page number; every request sends it, and every path that changes it keeps it at 1
     * or above.
     */
    private int mCurrentPage = 1;
    private ComNoRestultView comNoResultsView;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_my_box_fragment, container, false);
        prepareView(view);
        // Going through the presenter's view reaches the showLoading defined in createPresenter,
        // which shows the circular progress bar.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getHuodongListData(mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(1);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true, true));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the success callback build a new adapter, so a refresh
                // replaces the list instead of appending to it.
                mCurrentPage = 1;
                mvpPresenter.getHuodongListData(mCurrentPage);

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
                // The page is advanced before the request and rolled back in getDataFail.
                mCurrentPage++;
                mvpPresenter.getHuodongListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // This is the same call the success path makes after a non-empty page, while an empty or
        // null page passes false instead.
        ptrrvRecyclerView.onFinishLoading(true, false);
        //加载失败重新加载
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                // Retries whatever page mCurrentPage holds; after a failed load-more this is the
                // page already rolled back by getDataFail.
                mvpPresenter.getHuodongListData(mCurrentPage);
            }
        });

        if (mActivity instanceof XMainActivity) {
            mainActivity = (XMainActivity) mActivity;
            ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // While the first item is fully visible the bar is left as it is; otherwise
                    // scrolling down (positive dy) hides it and scrolling up shows it.
                    if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != 0) {
                        //向下滚动 dy为正数，向上滚动dy为负数
                        if (dy > 0) {
                            mainActivity.hideMainBottomView();
                        } else {
                            mainActivity.showMainBottomView();
                        }
                    }
                }

                @Override
                public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
        }
    }

    @Override
    protected XHuodongListPresenter createPresenter() {
        return new XHuodongListPresenter(new XHuodongListView() {
            @Override
            public void getHuodongListData(UserHuodongBean userHuodongBean) {
                if (userHuodongBean != null) {
                    if (userHuodongBean.getData() != null && !userHuodongBean.getData().isEmpty()) {
                        // Page 1, for example after a pull refresh, replaces the adapter; page 2
                        // or later appends to the existing one. If no adapter exists yet, even a
                        // later page builds a new one.
                        if (mCurrentPage != 1 && mXHuodongListAdapter != null) {
                            mXHuodongListAdapter.addList(userHuodongBean.getData());
                            mXHuodongListAdapter.notifyDataSetChanged();
                        } else {
                            mXHuodongListAdapter = new XHuodongListAdapter(mActivity, userHuodongBean.getData());
                            ptrrvRecyclerView.setAdapter(mXHuodongListAdapter);
                        }
                        ptrrvRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);

                    } else {
                        // An empty or null page leaves the list as it was, and mCurrentPage is not
                        // rolled back here, unlike in getDataFail.
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // Reached on every response, so the no-results view appears only while nothing has
                // ever been shown.
                if (mXHuodongListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // hideLoading also ends the pull-to-refresh indicator, not just the progress bar.
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                if (mXHuodongListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // For example, a load-more raises the page from 2 to 3; if it fails, the page
                // drops back to 2, so the next load-more asks for page 3 again. Page 1 is never
                // lowered.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }

            @Override
            public void getDataFail(int code) {
            }
        });
    }
}
