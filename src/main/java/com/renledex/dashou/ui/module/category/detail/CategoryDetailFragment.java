/*
 * Shows one tab of a category's game list, paged from the server. newInstance stores the list type
 * and category id as arguments; initView reads them, shows the progress bar and requests page 1.
 * Pull-to-refresh and a tap on the empty view reset mCurrentPage to 1, and scrolling to the end
 * increments it. Each of these first replaces the presenter and then requests after a 200 ms
 * delay. Responses arrive through the CategoryDetailView built in createPresenter, which creates,
 * replaces or extends the adapter depending on the page number.
 */
package com.renledex.dashou.ui.module.category.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;

import java.util.List;

/**
 * 分类游戏列表 推荐&最热&最新
 */
public class CategoryDetailFragment extends MvpFragment<CategoryDetailPresenter> {
    /**
     * Argument keys written by newInstance and read back in initView.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ID = "KEY_ID";

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based page number; the success callback checks it to tell a first page from a later one.
     */
    private int mCurrentPage = 1;
    private CategoryDetailAdapter mCategoryDetailAdapter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultView comNoResultsView;

    private int type = 1; //1推荐 2最新 3最热
    private String id = "";

    public static CategoryDetailFragment newInstance(int type, String id) {
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_ID, id);
        // Keeping the values in the arguments Bundle rather than fields lets them survive the
        // fragment being recreated by the system.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        id = getArguments().getString(KEY_ID);
        type = getArguments().getInt(KEY_TYPE);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        // Goes through the presenter's view so the progress bar is shown; hideLoading hides it
        // when the request completes.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData(id, type, mCurrentPage);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh builds a new presenter; createPresenter calls setNewApiStores on
                // the old one before returning the replacement.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is reset inside the delayed run rather than at pull time, so it
                        // changes only when the request is sent.
                        mCurrentPage = 1;
                        mvpPresenter.getData(id, type, mCurrentPage);
                    }
                }, 200);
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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Increments before requesting, e.g. after page 2 the next load-more asks
                        // for page 3.
                        mCurrentPage++;
                        mvpPresenter.getData(id, type, mCurrentPage);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Initial paging state is set before any data arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Unlike pull-to-refresh, a retry from the empty view shows the progress
                        // bar, since no refresh animation is running.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getData(id, type, mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected CategoryDetailPresenter createPresenter() {
        // mvpPresenter is null on the first call, so setNewApiStores only runs when an existing
        // presenter is being replaced.
        if (mvpPresenter != null) {
            mvpPresenter.setNewApiStores();
        }
        return new CategoryDetailPresenter(new CategoryDetailView() {
            @Override
            public void getDataSuccess(List<CategoryDetailData> list) {
                // An empty or null result shows the no-results view only if no adapter exists yet.
                // With an adapter and a page above 1, paging is stopped, e.g. an empty page 4 ends
                // load-more. An empty page 1 on refresh leaves the old list on screen.
                if (list == null || list.isEmpty()) {
                    if (null == mCategoryDetailAdapter) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                } else {
                    // Page 1, or no adapter yet, replaces the whole list with a new adapter; later
                    // pages are appended to the existing list.
                    if (mCurrentPage == 1 || null == mCategoryDetailAdapter) {
                        mCategoryDetailAdapter = new CategoryDetailAdapter(mActivity, list);
                        mPullToRefreshRecyclerView.setAdapter(mCategoryDetailAdapter);//回调onCreateViewHolder
                        // setType runs after setAdapter; the adapter reads type when rows are
                        // bound and when they are tapped.
                        mCategoryDetailAdapter.setType(type);
                    } else {
                        mCategoryDetailAdapter.addData(list);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            @Override
            public void getDataFail(String s) {
                // Failures only show a toast; mCurrentPage is not rolled back.
                CommonUtils.showToast(getActivity(), s);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends both the pull-to-refresh animation and the centre progress bar, whichever
                // one was showing.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
