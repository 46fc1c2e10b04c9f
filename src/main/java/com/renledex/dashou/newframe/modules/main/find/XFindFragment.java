/*
 * Shows a paged, pull-to-refresh list of discovery content and keeps the host activity's bottom
 * bar in step with scrolling. initView builds the layout, prepareView wires the listeners, and
 * then page 1 of the list and the hot-search data are requested through XFindPresenter. The
 * presenter reports back through the anonymous XFindView made in createPresenter, whose
 * getFindListData replaces or extends the adapter's list. mCurrentPage and mLoadingMore are shared
 * by the listeners that start requests and the callbacks that handle their results; each callback
 * reads them only when its response or failure arrives.
 */
package com.renledex.dashou.newframe.modules.main.find;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.ui.module.category.model.CategoryData;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;

import java.util.List;

public class XFindFragment extends MvpFragment<XFindPresenter> {


    XFindAdapter mXFindAdapter;

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * Number of the page most recently requested. Pull-to-refresh, the retry tap and the tab
     * double-tap reset it to 1; load-more and the chained request after page 1 add one.
     */
    private int mCurrentPage = 1;
    /**
     * True while a request for a page after the first is outstanding. It is set just before each
     * such request and cleared by any list response or string failure, so getDataFail can tell a
     * failed load-more from a failed first page.
     */
    private boolean mLoadingMore;
    private ComNoRestultView comNoResultsView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.x_main_find_fragment, container, false);
        // a view built anew (the fragment was replaced away and back) starts its list at page 1
        mCurrentPage = 1;
        prepareView(v);
        // The spinner is hidden by hideLoading, which the presenter calls when either of the two
        // requests below completes, so it goes away when the first of them finishes.
        mvpPresenter.mvpView.showLoading();
        // Every request in this class uses a page size of 5, the same number handed to
        // setLoadMoreCount.
        mvpPresenter.getFindListData(mCurrentPage, 5);
        mvpPresenter.getHotData();
        return v;
    }

    private void prepareView(View v) {
        initToolBar(v, "发现");
        // Stored in the inherited progress-bar field.
        mCircleProgressBar = (CircleProgressBar) v.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) v.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) v.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity,
                ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));

        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A page-1 request makes the presenter cancel any list request still outstanding,
                // so a late page cannot arrive after the refresh.
                mCurrentPage = 1;
                mvpPresenter.getFindListData(mCurrentPage, 5);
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
                // Incremented before the request; a failed load steps the counter back in
                // getDataFail.
                mCurrentPage++;
                mLoadingMore = true;
                mvpPresenter.getFindListData(mCurrentPage, 5);

            }

        });
        // Starts the footer in the same state that a non-empty response sets in getFindListData.
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        // Tapping the empty-result view retries from page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getFindListData(mCurrentPage, 5);
            }
        });

        mXFindAdapter = new XFindAdapter(mActivity);
        ptrrvRecyclerView.setAdapter(mXFindAdapter);
        // The adapter's flag switches pull-to-refresh and load-more on or off together, so while
        // it is false neither gesture can start a request.
        mXFindAdapter.setIOnPageScrollStateChanged(new XFindAdapter.IOnPageScrollStateChanged() {

            @Override
            public void onPageScrollStateChanged(boolean b) {
                ptrrvRecyclerView.setRefreshEnadble(b);
                ptrrvRecyclerView.setLoadMoreEnadble(b);
            }
        });
        // The host activity must be an XMainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (XMainActivity) mActivity;
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // While item 0 is fully visible the bottom bar is left as it is; beyond that,
                // scrolling down (dy > 0) hides it and scrolling up shows it.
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
        });
        // A double tap on the tab registered under index 2 scrolls to the top, shows the refresh
        // indicator and reloads page 1. hideLoading ends the indicator when the request completes.
        mainActivity.setMainTabOnLongClickListener(2, new XMainActivity.OnTapDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                ptrrvRecyclerView.scrollToPosition(0);
                mCurrentPage = 1;
                ptrrvRecyclerView.setRefreshing(true);
                mvpPresenter.getFindListData(mCurrentPage, 5);
            }
        });
    }

    /**
     * Set in prepareView. The scroll listener and the tab listener call it to hide or show the
     * bottom bar.
     */
    XMainActivity mainActivity;

    @Override
    protected XFindPresenter createPresenter() {
        // The presenter keeps this object as mvpView. The fragment's own code also reaches
        // showLoading through mvpPresenter.mvpView.
        return new XFindPresenter(new XFindView() {

            @Override
            public void getBannerList(XFindBannerModel model) {

            }

            @Override
            public void getFindListData(XFindListModel model) {
                // Cleared before anything else, so every list response, including an error code or
                // a null model, ends the load-more state. Only the page-1 branch sets it again.
                mLoadingMore = false;
                if (null != model) {
                    // An error of 0 means success. For any other value the message is toasted and
                    // the list is left as it was.
                    if (model.getError() == 0) {
                        // mCurrentPage is read here, after the response arrives; a request for page
                        // 1 cancels a later page still on its way, so that one never lands here.
                        if (mCurrentPage == 1) {
                            // Trace: a refresh sets page 1 → setList, the counter becomes 2 and
                            // page 2 is requested; page 2 arrives → addList, the counter stays 2;
                            // the next load-more asks for page 3.
                            mXFindAdapter.setList(model.getData());
                            // after the first page, immediately request the next one
                            mCurrentPage++;
                            mLoadingMore = true;
                            mvpPresenter.getFindListData(mCurrentPage, 5);
                        } else {
                            mXFindAdapter.addList(model.getData());
                        }
                    } else {
                        toastShow(model.getMsg());
                    }
                }
                // A null model, null data or an empty list ends loading with false as the first
                // argument; this also happens for an error-code response whose data is empty. Any
                // response carrying items passes true.
                if (null == model || null == model.getData() || model.getData().isEmpty()) {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                } else {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                }
                // The empty view appears only while the adapter's list is null. A list that is
                // non-null but empty hides it.
                if (null != mXFindAdapter.getList()) {
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                // Only a failed load-more is rolled back. Example: page 3 fails → the counter goes
                // back to 2, so the next load-more requests page 3 again. A failed page 1 keeps
                // the counter at 1.
                if (mLoadingMore && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                mLoadingMore = false;
                if (null == mXFindAdapter.getList()) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(int errcode) {
                // This variant only shows the code. It leaves the page counter, mLoadingMore and
                // the empty view as they are.
                toastShow(errcode);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends both the pull-refresh indicator and the circular spinner, whichever one
                // started the request.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }

            @Override
            public void getCategoryData(List<CategoryData> list) {

            }

            @Override
            public void getHotData(SearchHotModel searchHotModel) {
                // For hot data, an err_code of 1 means success, unlike the list's error of 0. The
                // model is only stored on the adapter; no adapter refresh is triggered here.
                if (searchHotModel.getErr_code() == 1) {
                    mXFindAdapter.searchBean = searchHotModel;
                } else {
                    toastShow(searchHotModel.getErr_msg());
                }
            }

        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_search, menu);
        // The shared search menu is inflated, but its search item is hidden on this screen.
        menu.findItem(R.id.action_search).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
