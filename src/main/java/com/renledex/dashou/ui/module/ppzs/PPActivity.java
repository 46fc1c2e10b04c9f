/*
 * Shows a paged article list in a pull-to-refresh RecyclerView, with data fetched through
 * NewsPresenter for a fixed type of 0. Page 1 loads on create. Pulling down resets mCurrentPage to
 * 1 and reloads, and reaching the end increments it and fetches the next page; each request is
 * deferred by 100 ms. The NewsView callback replaces the adapter for page 1 and appends for later
 * pages. A null response or an err_code other than 1 shows the empty view if nothing is loaded
 * yet, or stops load-more while paging. Tapping the empty view retries page 1.
 */
package com.renledex.dashou.ui.module.ppzs;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.information.ArticleRelateAdapter;
import com.renledex.dashou.ui.module.information.NewsView;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public class PPActivity extends BaseActivity{
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ArticleRelateAdapter mNewsAdapter;
    protected CircleProgressBar circleProgressBar;
    protected com.renledex.dashou.ui.module.information.NewsPresenter mvpPresenter;
    /**
     * Shared by the listeners and the response callback. The callback reads it to choose between
     * replacing and appending, so it must be set before getData is called.
     */
    private int mCurrentPage = 1;
    private ComNoRestultView comNoResultsView;
    /**
     * Never changed here, so every request asks for type 0.
     */
    int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_fragment);
        init();
        // Must run before mvpPresenter.mvpView is used on the next line. init only registers
        // listeners, and each listener calls createPresenter again, which does nothing once the
        // presenter exists.
        createPresenter();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData(type,mCurrentPage);
        PreparePresenter preparePresenter=new PreparePresenter();
        preparePresenter.init(mActivity);
    }

    private void init(){
        initToolbar("示例网");
        circleProgressBar = (CircleProgressBar) this.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) this.findViewById(R.id.ptrrv_recycler_view);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLoadMoreCount(9);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), LinearLayoutManager.VERTICAL));

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                createPresenter();
                // The page reset and the fetch both happen in the delayed task, so the callback
                // always sees page 1 for a refresh.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getData(type,mCurrentPage);
                    }
                },100);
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
                createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is advanced before the request and never rolled back. If
                        // page 2 fails, the next load-more asks for page 3.
                        mCurrentPage++;
                        mvpPresenter.getData(type,mCurrentPage);
                    }
                },100);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The success path makes this same call after every page, so the list starts in the state
        // it returns to after a normal load.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView= (ComNoRestultView) this.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry shows the spinner at once and resets to page 1 inside the delayed
                // task, the same as a pull-down refresh.
                mvpPresenter.mvpView.showLoading();
                createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getData(type,mCurrentPage);
                    }
                },100);

            }
        });
    }

    protected void createPresenter() {
        if (mvpPresenter == null) {
            mvpPresenter = new com.renledex.dashou.ui.module.information.NewsPresenter(new NewsView() {
                @Override
                public void getDataSuccess(StrategyModel respModel) {

                    // Only err_code 1 counts as success. A successful page 1 builds a new adapter;
                    // a successful page 3 calls addData, which appends to the existing list.
                    if (respModel != null && respModel.getErr_code() == 1) {
                        if (mCurrentPage == 1 || mNewsAdapter == null) {
                            mNewsAdapter = new ArticleRelateAdapter(mActivity, respModel.getData());
                            mNewsAdapter.setPP(false);
                            mPullToRefreshRecyclerView.setAdapter(mNewsAdapter);
                        } else {
                            mNewsAdapter.addData(respModel.getData());
                        }
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);

                        comNoResultsView.setVisibility(View.GONE);

                    } else {
                        // On failure the empty view appears only if no list has ever been shown.
                        // After a failed later page, load-more is turned off, and the empty view
                        // and loaded items stay as they were.
                        if (mNewsAdapter == null) {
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
                public void getDataFail(String error) {
                    // Only shows a toast. The spinner and the refresh state are left as they are
                    // by this method.
                    CommonUtils.showToast(mActivity,error);

                }

                @Override
                public void showLoading() {
                    circleProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void hideLoading() {
                    // Ends any running pull-to-refresh animation as well as hiding the spinner, so
                    // it covers both the first load and user refreshes.
                    mPullToRefreshRecyclerView.setOnRefreshComplete();
                    circleProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
