/*
 * Shows one category of articles in a pull-to-refresh list that loads further pages on scroll. The
 * category type comes from the arguments set by newInstance. initView, pull-to-refresh, load-more
 * and the empty-view retry all call the presenter with type and mCurrentPage. The presenter's
 * callbacks land in the anonymous StrategyView built in createPresenter, which replaces the
 * adapter for page 1, appends for later pages, and shows the no-results view when the first load
 * returns no usable data.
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

public class StrategyFragement extends MvpFragment<StrategyPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Created on the first successful page-1 response and recreated on each later page-1 response,
     * such as after a refresh.
     */
    private ArticleRelateAdapter mStrategyAdapter;
    private ComNoRestultView comNoResultsView;
    protected CircleProgressBar circleProgressBar;
    /**
     * Page to request next. Refresh and retry reset it to 1, load-more raises it, and a failed
     * request past page 1 lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * Category passed to every request, read from the arguments in initView.
     */
    int type = 1;

    @Override
    protected StrategyPresenter createPresenter() {
        return new StrategyPresenter(new StrategyView() {
            @Override
            public void getDataSuccess(StrategyModel model) {
                // An err_code of 1 is the only reply treated as data. Anything else, including a
                // null model, goes to the branch below.
                if (model != null && 1 == model.getErr_code()) {
                    // Later pages append to the existing adapter. Page 1 or a missing adapter
                    // builds a new one, which drops earlier rows.
                    if (mCurrentPage != 1 && mStrategyAdapter != null) {
                        mStrategyAdapter.addData(model.getData());
                    } else {
                        mStrategyAdapter = new ArticleRelateAdapter(mActivity, model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mStrategyAdapter);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // With no adapter yet, the no-results view is shown. With an adapter, a
                    // non-data reply for a later page ends load-more with false as the first flag,
                    // while mCurrentPage stays raised.
                    if (mStrategyAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Ends the pull-refresh spinner on a network failure, and steps a failed
                // load-more page back so the next load-more asks for it again.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-refresh animation, since the presenter calls this when each
                // request completes.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stores the category under TYPE_KEY. initView reads it back, so the fragment must be created
     * here for getArguments to be non-null.
     */
    public static StrategyFragement newInstance(int whichFragment) {
        StrategyFragement mrtr = new StrategyFragement();
        Bundle mBundle = new Bundle();
        mBundle.putInt(TYPE_KEY, whichFragment);
        mrtr.setArguments(mBundle);
        return mrtr;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        // Starts at page 1 whenever the view is rebuilt, so the first reply builds a fresh
        // adapter.
        mCurrentPage = 1;
        type = getArguments().getInt(TYPE_KEY);
        // Shows the spinner through the presenter's view, the same object createPresenter made.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData(type,mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view
                .findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // orientation 1: vertical list
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider),
                        1));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before the request so getDataSuccess treats the reply as page 1 and
                // replaces the adapter.
                mCurrentPage = 1;
                mvpPresenter.getData(type,mCurrentPage);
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
                // Raised before the request, and getDataFail lowers it again if the request fails.
                mCurrentPage++;
                mvpPresenter.getData(type,mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // This is the same call the success path makes, made once before any data arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries from page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getData(type,mCurrentPage);
            }
        });
    }
}
