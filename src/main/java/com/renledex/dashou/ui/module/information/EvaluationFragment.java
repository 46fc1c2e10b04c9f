/*
 * Shows one evaluation list, page by page, inside a pull-to-refresh RecyclerView; the list is
 * chosen by the type passed to newInstance. All request paths share mCurrentPage. The first load,
 * pull-to-refresh and the empty-view retry set it to 1, load-more increments it, and a failure
 * rolls the increment back. Results arrive through the anonymous EvaluationView. Page 1, or a
 * missing adapter, builds a new EvaluationAdapter, and later pages are appended. A bad response
 * shows the empty view only when nothing has been shown yet.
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
import com.renledex.dashou.ui.module.information.model.EvaluationModel;

/**
 * 评测排行
 */
public class EvaluationFragment extends MvpFragment<EvaluationPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based page number sent with every request.
     */
    private int mCurrentPage = 1;
    private EvaluationAdapter mEvaluationAdapter;
    private ComNoRestultView comNoResultsView;
    int type = 1;
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment,container,false);
        prepareView(view);
        mCurrentPage = 1;
        // Arguments must hold TYPE_KEY, as newInstance sets. A missing key reads as 0, and missing
        // arguments fail here.
        type = getArguments().getInt(TYPE_KEY);
        // Shows the spinner before the first request. The presenter calls hideLoading on
        // completion, which hides it.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData(type,mCurrentPage);
        return view;
    }

    @Override
    protected EvaluationPresenter createPresenter() {
        return new EvaluationPresenter(new EvaluationView() {

            @Override
            public void getDataSuccess(EvaluationModel strategyModel) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Only err_code 1 counts as success. A null model or any other code falls to the
                // else branch.
                if(strategyModel != null && strategyModel.getErr_code() == 1) {
                    if(mCurrentPage == 1 || mEvaluationAdapter == null){
                        // The adapter wraps the response's own list, and later pages are appended
                        // into it.
                        mEvaluationAdapter = new EvaluationAdapter(mActivity,strategyModel.getData());
                        mPullToRefreshRecyclerView.setAdapter(mEvaluationAdapter);
                    }else{
                        mEvaluationAdapter.addData(strategyModel.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }else{
                    // With no adapter yet, nothing has been shown, so the empty view is the
                    // result. If page 1 fails after a list already exists, the old list is kept as
                    // it is.
                    if(mEvaluationAdapter == null){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }else {
                        // A bad response for a later page ends load-more instead, and mCurrentPage
                        // stays advanced.
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String errMsg) {
                // Network errors toast and roll back the page counter advanced by load-more, so the
                // same page is requested again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                CommonUtils.showToast(getActivity(), errMsg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-to-refresh indicator along with the spinner.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    public static EvaluationFragment newInstance(int type){
        // Creates the fragment with the list type in its arguments, where initView reads it.
        EvaluationFragment fragment = new EvaluationFragment();
        Bundle bdl = new Bundle();
        bdl.putInt(TYPE_KEY, type);
        fragment.setArguments(bdl);
        return fragment;
    }

    private void prepareView(View view){
        circleProgressBar = (CircleProgressBar)view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView)view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration((new DividerItemDecoration(
                mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), LinearLayoutManager.VERTICAL
        )));
        //刷新
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so its result replaces the adapter rather than
                // appending to it.
                mCurrentPage = 1;
                mvpPresenter.getData(type,mCurrentPage);
            }
        });

        //加载更多
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Advanced before the request; getDataFail steps it back if the request fails.
                mCurrentPage ++;
                mvpPresenter.getData(type,mCurrentPage);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts in the same finished state that a successful page load sets.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view shows the spinner and reloads page 1.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getData(type,mCurrentPage);
            }
        });
    }
}
