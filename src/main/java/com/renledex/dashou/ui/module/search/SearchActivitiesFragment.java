/*
 * Shows paged search results for activities and drives the search through a presenter whose
 * callbacks are the anonymous view built in createPresenter. The keyword and page number are
 * shared state: a new keyword, a pull-to-refresh or a tap on the empty-state view each restart at
 * page 1, while scrolling to the end advances the page. Each reply either replaces the adapter
 * (page 1 or no adapter yet) or appends to it, and an empty reply either shows the no-results view
 * or stops paging. prepareView must run before any reply arrives, since the callbacks use the
 * views it finds.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.renledex.dashou.newframe.modules.huodong.XHuodongListActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongListAdapter;
import com.renledex.dashou.ui.entity.UserHuodongBean;

public class SearchActivitiesFragment extends MvpFragment<SearchActivitiesPresenter> {

    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page index sent with each request, starting at 1; only load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int mCurrentPage = 1;
    /**
     * Keyword of the latest search; refresh, retry and load-more all reuse it.
     */
    String mKeyWord = "";
    String newKeyWord = "";
    private ComNoRestultView comNoResultsView;
    private XHuodongListAdapter mActivityListAdapter;

    public SearchActivitiesFragment() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        return view;
    }

    public static SearchActivitiesFragment newInstance() {
        SearchActivitiesFragment contentFragment = new SearchActivitiesFragment();
        return contentFragment;
    }

    /**
     * 设置关键词
     *
     * @param key
     */
    public void setKeyWord(String key) {
        // Repeating the current keyword does nothing, so the same search is not reloaded; an empty
        // key is ignored as well.
        if (!TextUtils.isEmpty(key) && !key.equals(mKeyWord)) {
            searchActivitiesData(key);
        }
    }


    /**
     * 搜索活动数据
     *
     * @param keyWord
     */
    public void searchActivitiesData(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            // Resetting to page 1 before the request makes the reply replace the list rather than
            // append to it.
            mCurrentPage = 1;
            mKeyWord = keyWord;
            // Shows the progress circle through the anonymous view; the presenter hides it again
            // in its completion callback.
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.searchActivitiesData(mKeyWord, mCurrentPage);
        }
    }

    private void prepareView(View v) {
        circleProgressBar = (CircleProgressBar) v.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) v.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps the keyword but goes back to page 1, so the reply rebuilds the
                // adapter.
                mCurrentPage = 1;
                mvpPresenter.searchActivitiesData(mKeyWord, mCurrentPage);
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
                // The page is advanced before the request and rolled back on failure, so a failed
                // load-more asks for the same page next time.
                mCurrentPage++;
                mvpPresenter.searchActivitiesData(mKeyWord, mCurrentPage);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The same call is made after each non-empty page; a later empty page switches it to
        // (false, false).
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView  = (ComNoRestultView) v.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty or no-network view retries the current keyword from page 1
                // with the spinner shown.
                mCurrentPage = 1;
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.searchActivitiesData(mKeyWord, mCurrentPage);
            }
        });
    }

    @Override
    protected SearchActivitiesPresenter createPresenter() {
        return new SearchActivitiesPresenter(new SearchActivitiesView() {
            @Override
            public void getDataSuccess(UserHuodongBean data) {
                // Stopping the refresh indicator first covers both branches below.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    // Example: page 1 with 10 items builds a new adapter; load-more then asks for
                    // page 2, and its 10 items are appended to the same adapter, giving 20 rows.
                    if (mCurrentPage == 1 || mActivityListAdapter == null) {
                        mActivityListAdapter = new XHuodongListAdapter(mActivity, data.getData());
                        mPullToRefreshRecyclerView.setAdapter(mActivityListAdapter);
                    } else {
                        mActivityListAdapter.addList(data.getData());
                        mActivityListAdapter.notifyDataSetChanged();
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // Empty result on page 1 or with no adapter yet means the search found nothing;
                    // otherwise it means paging reached the end.
                    if (mCurrentPage == 1 || mActivityListAdapter == null) {
                        // Dropping the adapter makes the next non-empty reply build a fresh one,
                        // whatever the page number.
                        mActivityListAdapter = null;
                        mPullToRefreshRecyclerView.setVisibility(View.GONE);
                        comNoResultsView.setHintTextView("无搜索结果");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("看看其他最新活动");
                        // The button opens the full activity list screen.
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity,XHuodongListActivity.class);
                                startActivity(intent);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        // 没有更多数据
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // A page 1 failure leaves mCurrentPage at 1; only a load-more failure steps it
                // back, for example page 3 failing returns it to 2.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                // The no-network view appears only when no results are on screen; with a list
                // already shown, the toast alone reports the failure.
                if (mActivityListAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also ends any pull-to-refresh animation, since the presenter calls this from its
                // completion callback.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
