/*
 * Shows a paged list of gift search results for one keyword, with pull-to-refresh,
 * scroll-to-load-more and a no-results view that retries when tapped. Each trigger builds a new
 * SearchGiftPresenter: a new keyword, a refresh, a load-more or a retry tap. After a 200 ms post
 * on the list view, that presenter asks for mKeyWord at mCurrentPage. Its anonymous SearchGiftView
 * callbacks then fill or extend the SearchGiftNewAdapter, switch between the list and the
 * no-results view, and adjust mCurrentPage. mKeyWord and mCurrentPage are the shared state that
 * every delayed request reads only when it runs.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.renledex.dashou.newframe.modules.gift.XGiftNewActivity;
import com.renledex.dashou.ui.module.search.model.SearchGiftModel;

public class SearchGiftFragment extends MvpFragment<SearchGiftPresenter> {

    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SearchGiftNewAdapter mSearchGiftAdapter;
    private ComNoRestultView comNoResultsView;

    /**
     * Pages are 1-based; every fresh search, refresh or retry resets this to 1 before requesting.
     */
    private int mCurrentPage = 1;
    /**
     * Starts empty, so the first non-empty keyword passed to setKeyWord always differs and
     * triggers a search.
     */
    String mKeyWord = "";

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        return view;
    }

    public static SearchGiftFragment newInstance() {
        SearchGiftFragment fragment = new SearchGiftFragment();
        return fragment;
    }

    /**
     * 相同 keyWord 不重复拉接口。
     */
    public void setKeyWord(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        // The comparison is with the keyword stored by the last searchGiftData call, so repeating
        // the current term does nothing; a pull-to-refresh or a direct searchGiftData call is
        // needed to reload it.
        if (keyWord.equals(mKeyWord)) {
            return;
        }
        searchGiftData(keyWord);
    }

    /**
     * Starts a new search from page 1 and ignores null or empty keywords; unlike setKeyWord it
     * also reloads an unchanged keyword.
     */
    public void searchGiftData(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) return;
        mCurrentPage = 1;
        // The keyword is stored now but read when the runnable runs, so two calls within 200 ms
        // both request the later keyword.
        mKeyWord = keyWord;
        mvpPresenter = createPresenter();
        mPullToRefreshRecyclerView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mCurrentPage = 1;
                mvpPresenter.searchGiftData(mKeyWord, mCurrentPage);
            }
        }, 200);
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Pulling down reloads page 1 of the current keyword through the same delayed request path
        // as a new search.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.searchGiftData(mKeyWord, mCurrentPage);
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
        // Load-more increments the page only when the delayed runnable runs; a failed page is
        // rolled back, so the next scroll asks for the same page again.
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCurrentPage++;
                        mvpPresenter.searchGiftData(mKeyWord, mCurrentPage);
                    }
                }, 200);
            }
        });

        // The footer shows load-more progress; onFinishLoading gets true here and after each
        // non-empty page, and false once a later page comes back empty.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity,
                1));


        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results or no-network view retries page 1 of the current keyword and
        // shows the circular progress bar until hideLoading.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // mvpView is the anonymous view built in createPresenter, so this shows
                        // circleProgressBar in this fragment.
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.searchGiftData(mKeyWord, mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter only exists after at least one non-empty result arrived, and it owns the
        // GiftController that must be detached here.
        if (null != mSearchGiftAdapter) {
            mSearchGiftAdapter.delGiftController();
        }
    }


    @Override
    protected SearchGiftPresenter createPresenter() {
        // Every call returns a presenter bound to a new anonymous view; all its callbacks write
        // straight into this fragment's views and fields.
        return new SearchGiftPresenter(new SearchGiftView() {

            @Override
            public void getDataSuccess(SearchGiftModel model) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Empty or missing data means "no results" on page 1 or if nothing was ever shown;
                // on a later page it means the last page was reached, and paging is turned off.
                if (null == model || null == model.getData() || model.getData().isEmpty()) {//没有数据
                    if (null == mSearchGiftAdapter || mCurrentPage == 1) {
                        mPullToRefreshRecyclerView.setVisibility(View.GONE);

                        comNoResultsView.setHintTextView("无搜索结果");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("看看其他最新礼包");
                        // The button of the empty state opens the latest-gifts screen instead of
                        // retrying the search.
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, XGiftNewActivity.class);
                                startActivity(intent);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    // Example: the first non-empty page 1 creates the adapter, a new keyword's
                    // page 1 replaces its list through setData, and page 2 appends through
                    // addData.
                    if (mCurrentPage == 1 || mSearchGiftAdapter == null) {
                        if (mSearchGiftAdapter == null) {
                            mSearchGiftAdapter = new SearchGiftNewAdapter(mActivity, model.getData());

                            mPullToRefreshRecyclerView.setAdapter(mSearchGiftAdapter);
                        } else {
                            mSearchGiftAdapter.setData(model.getData());
                        }
                    } else {
                        mSearchGiftAdapter.addData(model.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(String msg) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Example: page 3 fails, so mCurrentPage goes back to 2 and the next scroll
                // increments it to 3 again; a failed page 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                // The no-network view appears only before any result was shown; otherwise the
                // current list stays and only the toast reports the error.
                if (null == mSearchGiftAdapter) {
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
                // Also ends any running pull-to-refresh, since the presenter calls this when a
                // request completes.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
