/*
 * Shows a pull-to-refresh, paged list of columns and drives its loading through
 * XColumnListPresenter. initView reads the hide-game flag, builds the views, shows the spinner and
 * requests page 1. Pull-down resets to page 1, scrolling near the end requests the next page, and
 * tapping the empty-state view retries the current page. Results come back through the anonymous
 * XColumnListView, which either replaces the adapter or appends to it depending on mCurrentPage.
 * When hosted in XMainActivity, scrolling also hides or shows that activity's bottom bar.
 */
package com.renledex.dashou.newframe.modules.column;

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
import com.renledex.dashou.newframe.modules.models.XColumnListModel;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

public class XColumnListFragment extends MvpFragment<XColumnListPresenter> {
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    /**
     * Page last requested, starting at 1; refresh resets it, load-more advances it, and a failed
     * request rolls it back unless it is already 1.
     */
    private int mCurrentPage = 1;
    XColumnListAdapter mXColumnListAdapter;
    XMainActivity mainActivity;


    boolean isHideGame = false;

    /**
     * The flag goes into the arguments bundle so initView can read it back, including when the
     * system recreates the fragment.
     */
    public static XColumnListFragment newInstance(boolean isHideGame) {
        XColumnListFragment xIndexFragment = new XColumnListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_HIDE_GAME", isHideGame);
        xIndexFragment.setArguments(args);
        return xIndexFragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_my_box_fragment, container, false);
        if (getArguments() != null) {
            // Read before the first request, so the adapter built from page 1 already gets the
            // right flag.
            isHideGame = getArguments().getBoolean("IS_HIDE_GAME", false);
        }
        prepareView(view);
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getColumnListData(mCurrentPage);
        return view;
    }


    private void prepareView(View view) {
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(10);//启动多少条自动加载
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));//线性
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true, true));

        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {//下拉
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
        //通过实现监听来设置
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {//上拉
                // Advanced before the request; an empty page leaves it advanced.
                mCurrentPage++;
                mvpPresenter.getColumnListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();

        ptrrvRecyclerView.onFinishLoading(false, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                // Retries with mCurrentPage as it stands, with the spinner shown as on the first
                // load.
                mvpPresenter.getColumnListData(mCurrentPage);//手动刷新
            }
        });
        if (mActivity instanceof XMainActivity) {
            mainActivity = (XMainActivity) mActivity;
            ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only acts while the first row is not fully visible, so near the top the bar
                    // keeps its state; positive dy (scrolling toward later rows) hides it and any
                    // other dy shows it.
                    if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != 0) {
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
    protected XColumnListPresenter createPresenter() {
        return new XColumnListPresenter(new XColumnListView() {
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
            public void getColumnListData(XColumnListModel xColumnListModel) {
                if (xColumnListModel != null
                        && xColumnListModel.getData() != null
                        && !xColumnListModel.getData().isEmpty()) {
                    // Appends only for pages after the first when an adapter exists; page 1, or
                    // any page arriving before an adapter exists, builds a new adapter. Example:
                    // after a pull-down sets mCurrentPage to 1, the result replaces all rows
                    // instead of adding to them.
                    if (mCurrentPage != 1 && mXColumnListAdapter != null) {//加载更多
                        mXColumnListAdapter.addList(xColumnListModel.getData());
                        mXColumnListAdapter.notifyDataSetChanged();
                    } else {//首次
                        mXColumnListAdapter = new XColumnListAdapter(mActivity, xColumnListModel.getData());
                        mXColumnListAdapter.setHideGame(isHideGame);
                        ptrrvRecyclerView.setAdapter(mXColumnListAdapter);
                    }
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // The empty-state view appears only when no page has ever produced an adapter;
                // once rows exist, an empty later page leaves them visible.
                if (mXColumnListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // The presenter also calls hideLoading from onCompleted, so this can run more than
                // once for one request.
                hideLoading();
            }

            @Override
            public void getDataFail(String error) {
                // Undoes the increment made by onLoadMoreItems so the failed page is requested
                // again next time; page 1 is never decremented.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if (mXColumnListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(error);
            }

            @Override
            public void getDataFail(int errorCode) {

            }
        });
    }
}
