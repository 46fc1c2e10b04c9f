/*
 * Shows one paged news list for a category type passed in the arguments, with pull-to-refresh,
 * load-more and a retry view. mCurrentPage is the shared state: refresh and retry reset it to 1,
 * load-more increments it before the request, and a failure steps it back. The success callback
 * then rebuilds the adapter for page 1 and appends for later pages. The empty view appears only
 * while no adapter exists.
 */
package com.renledex.dashou.ui.module.information;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public class NewsFragment extends MvpFragment<NewsPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ArticleRelateAdapter mNewsAdapter;
    protected CircleProgressBar circleProgressBar;
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int mCurrentPage = 1;
    private ComNoRestultView comNoResultsView;
    int type = 1;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(rootView);
        mCurrentPage = 1;
        // Arguments are set only by newInstance, so the fragment must be created through it; the
        // type selects which news list is fetched.
        type = getArguments().getInt(TYPE_KEY);
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData(type, mCurrentPage);
        return rootView;
    }

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter(new NewsView() {
            @Override
            public void getDataSuccess(StrategyModel mode) {
                // The refresh indicator is stopped on every result, whether or not it carries
                // data.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mode != null && mode.getErr_code() == 1) {
                    // Page 1 replaces the adapter, so a refresh discards earlier pages, while
                    // later pages append. The null check covers a later page arriving before any
                    // adapter was built.
                    if (mCurrentPage == 1 || mNewsAdapter == null) {
                        mNewsAdapter = new ArticleRelateAdapter(mActivity, mode.getData());
                        mPullToRefreshRecyclerView.setAdapter(mNewsAdapter);
                    } else {
                        mNewsAdapter.addData(mode.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // An error code with no adapter shows the empty view. On later pages the
                    // footer is finished instead, and a page-1 error with existing items changes
                    // nothing.
                    if (mNewsAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else if (mCurrentPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // mCurrentPage has already been incremented for a failed load-more, so it is
                // stepped back and the next load-more requests that page again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                CommonUtils.showToast(getActivity(), msg);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Stores the category type under TYPE_KEY, which initView reads back.
     */
    public static NewsFragment newInstance(int type) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void prepareView(View rootView) {

        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLoadMoreCount(9);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 100 ms delay the page resets to 1, so the result rebuilds the adapter.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        createPresenter().getData(type, mCurrentPage);
                    }
                }, 100);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is incremented before the request, so getDataSuccess sees a
                        // page above 1 and appends; getDataFail undoes the increment on failure.
                        mCurrentPage++;
                        createPresenter().getData(type, mCurrentPage);
                    }
                }, 100);

            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the loading indicator first, then after 100 ms requests page 1
                // again.
                createPresenter().mvpView.showLoading();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        createPresenter().getData(type, mCurrentPage);
                    }
                }, 100);
            }
        });
    }

}
