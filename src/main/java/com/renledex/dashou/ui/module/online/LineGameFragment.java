/*
 * Shows one paged list of online games for the sort key passed to newInstance, loading pages
 * through LineGamePresenter and drawing them with LineGameAdapter. mCurrentPage and sort are
 * shared by the pull-to-refresh, load-more and retry handlers; each one replaces the presenter and
 * then, after 200 ms, requests a page. The LineGameView built in createPresenter turns each result
 * into adapter data. Page 1 builds a fresh adapter, later pages append to it, and an empty result
 * with no adapter shows the no-results view. A failed later page rolls mCurrentPage back.
 */
package com.renledex.dashou.ui.module.online;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.entity.QqesPlay2Bean;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.ArrayList;
import java.util.List;

public class LineGameFragment extends MvpFragment<LineGamePresenter> {
    /**
     * The key under which newInstance stores the sort value in the fragment arguments.
     */
    public static final String SORT_KEY = "SORT_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;
    private LineGameAdapter mLineGameAdapter;
    private ComNoRestultView comNoResultsView;

    public static LineGameFragment newInstance(String key) {
        LineGameFragment gameBoxFragment = new LineGameFragment();
        Bundle b = new Bundle();
        b.putString(SORT_KEY, key);
        gameBoxFragment.setArguments(b);
        return gameBoxFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);

        //设置请求数值，加载数据
        mCurrentPage = 1;
        // getArguments is only filled by newInstance, so the fragment has to be created through
        // it.
        sort = getArguments().getString(SORT_KEY);
        // Goes through the presenter's view, which makes circleProgressBar visible.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.loadData(sort, mCurrentPage);
        return view;
    }

    private int mCurrentPage = 1;

    String sort = "";

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        // 开启滑动
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // 设置布局管理器
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // 设置下拉刷新监听器
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Replaces the presenter; createPresenter first calls setNewApiStores on the one
                // being replaced.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes getDataSuccess build a new adapter instead of
                        // appending to the old one.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(sort, mCurrentPage);
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int distance) {
                // 滑动距离回调
            }

            @Override
            public void onPullEnable(boolean enable) {
                // 是否允许滑动回调
            }
        });

        // 设置上拉加载监听器
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is raised before the request and lowered again in
                        // getDataFail, so a failed page is requested again on the next scroll.
                        mCurrentPage++;
                        mvpPresenter.loadData(sort, mCurrentPage);

                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with load-more on; getDataSuccess calls onFinishLoading with false once a later
        // page comes back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Unlike pull-to-refresh, a retry from the no-results view also shows the
                        // progress bar.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(sort, mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected LineGamePresenter createPresenter() {
        // When there is no presenter yet, only a new one is built.
        if (mvpPresenter != null) {
            mvpPresenter.setNewApiStores();
        }

        return new LineGamePresenter(new LineGameView() {
            @Override
            public void getDataSuccess(List<QqesPlay2Bean> qqesPlay2Beans) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A null list is treated the same as an empty one.
                if (qqesPlay2Beans != null && !qqesPlay2Beans.isEmpty()) {

                    List<QqesPlayBean> qqesPlayBeans = new ArrayList<QqesPlayBean>();
                    for (QqesPlay2Bean qqesPlay2Bean : qqesPlay2Beans) {
                        QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(qqesPlay2Bean);
                        qqesPlayBeans.add(qqesPlayBean);
                    }

                    // For example, page 1 always replaces the adapter, while page 3 with an
                    // existing adapter calls addData.
                    if (mCurrentPage == 1 || mLineGameAdapter == null) {
                        mLineGameAdapter = new LineGameAdapter(mActivity, qqesPlayBeans);
                        mPullToRefreshRecyclerView.setAdapter(mLineGameAdapter);
                    } else {
                        mLineGameAdapter.addData( qqesPlayBeans);
                    }

                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    if (mLineGameAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        // An empty later page turns load-more off; an empty page 1 with an adapter
                        // keeps the old rows on screen.
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // On page 1 nothing is rolled back, and the rows already shown stay.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-to-refresh spinner, so both indicators close on completion.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }


}
