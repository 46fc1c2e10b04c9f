/*
 * Searches news articles by keyword and pages through the results in a pull-to-refresh list. A new
 * search, a pull refresh, a load-more and a tap to retry all follow the same path. Each one builds
 * a new StrategyPresenter, waits 100 ms, sets mCurrentPage and calls searchNewsData. The
 * StrategyView created in createPresenter then either replaces or extends the list, or swaps it
 * for the empty or no-network view. mCurrentPage, mKeyWord and mArticleRelateAdapter are shared by
 * all these paths, and the reply handlers decide what to do from the page number that is current
 * when the reply arrives.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.renledex.dashou.ui.module.information.ArticleMoreActivity;
import com.renledex.dashou.ui.module.information.ArticleRelateAdapter;
import com.renledex.dashou.ui.module.information.StrategyPresenter;
import com.renledex.dashou.ui.module.information.StrategyView;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public class SearchNewsFragment extends MvpFragment<StrategyPresenter> {

    protected CircleProgressBar circleProgressBar;
    private ArticleRelateAdapter mArticleRelateAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultView comNoResultsView;
    /**
     * This is the 1-based page of the latest request. It is reset to 1 by a search, refresh or
     * retry, goes up by one on each load-more and goes back down by one when a later page fails.
     */
    private int mCurrentPage = 1;
    /**
     * Holds the keyword of the latest search; setKeyWord compares new input against it to skip
     * repeats.
     */
    String mKeyWord="";

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment,  container, false);
        // The list and empty views must exist before setKeyWord or searchNewaData is called, since
        // both post through mPullToRefreshRecyclerView.
        prepareView(view);
        mCurrentPage = 1;
        return view;
    }

    public static SearchNewsFragment newInstance() {
       return new SearchNewsFragment();
    }

    public void setKeyWord(String mKeyWord) {
        // Blank input and the keyword already searched are ignored; for example, entering "abc"
        // twice sends only one request.
        if (TextUtils.isEmpty(mKeyWord)||mKeyWord.equals(this.mKeyWord))return;
        searchNewaData(mKeyWord);
    }

    public void searchNewaData(String keyWord){
        if(!TextUtils.isEmpty(keyWord)){
            mCurrentPage = 1;
            mKeyWord = keyWord;
            mvpPresenter = createPresenter();
            // The page is set to 1 again inside the runnable, so the request asks for page 1 even
            // if a load-more changed mCurrentPage during the 100 ms wait.
            mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCurrentPage = 1;
                    // 请求数据
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.searchNewsData(mKeyWord,mCurrentPage);
                }
            }, 100L);
        }
    }


    @Override
    protected StrategyPresenter createPresenter() {
        // When a presenter already exists, setNewApiStores is called on it before a new one
        // replaces it.
        if (mvpPresenter != null) {
            mvpPresenter.setNewApiStores();
        }
        return new StrategyPresenter(new StrategyView() {
            @Override
            public void getDataSuccess(StrategyModel model) {
                // An err_code of 1 counts as a successful reply.
                if (model != null && model.getErr_code() == 1) {
                    // A later page with a list already on screen is appended. Any other success
                    // builds a new adapter, so page 1 replaces the old results: page 1 with 10
                    // articles shows 10, and page 2 then adds its own after them.
                    if (mCurrentPage != 1&&(mArticleRelateAdapter!=null)) {
                        mArticleRelateAdapter.addData(model.getData());
                    } else {
                        mArticleRelateAdapter = new ArticleRelateAdapter(mActivity, model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mArticleRelateAdapter);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // The empty view is shown when nothing has been shown yet or when a first page
                    // comes back empty; an empty later page just ends the paging instead.
                    if (mArticleRelateAdapter == null || mCurrentPage == 1) {
                        // Dropping the adapter makes the next successful reply build a new list
                        // instead of appending to stale results.
                        mArticleRelateAdapter = null;
                        mPullToRefreshRecyclerView.setVisibility(View.GONE);
                        comNoResultsView.setHintTextView("无搜索结果");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("看看其他最新资讯");
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity,ArticleMoreActivity.class);
                                startActivity(intent);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else if (mCurrentPage > 1) {
                        // An empty later page keeps the current list and closes the load-more
                        // state.
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(String erroMsg) {
                // On failure the refresh indicator always stops. For example, if page 3 fails,
                // mCurrentPage drops back to 2, so the next load-more asks for page 3 again.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
                // The no-network view appears only when no results are on screen; otherwise the
                // list stays and only the toast is shown.
                if (mArticleRelateAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                CommonUtils.showToast(getActivity(), erroMsg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Hiding the loading state also ends any pull-refresh animation.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLoadMoreCount(9);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(mActivity,
                        ContextCompat.getDrawable(mActivity, R.drawable.line_divider), 1));
        mPullToRefreshRecyclerView
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Refreshing reloads page 1 for the current keyword and, unlike a search
                        // or a retry, does not show the circular progress bar.
                        mvpPresenter = createPresenter();
                        mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mCurrentPage = 1;
                                // 请求数据
                                mvpPresenter.searchNewsData(mKeyWord,mCurrentPage);
                            }
                        }, 100L);
                    }

                    @Override
                    public void onPullEnable(boolean enable) {
                    }

                    @Override
                    public void onPullDistance(int distance) {
                    }
                });

        mPullToRefreshRecyclerView
                .setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                    @Override
                    public void onLoadMoreItems() {
                        // Increments the page, so page 1 leads to a request for page 2; a failed
                        // request rolls this back.
                        mvpPresenter = createPresenter();
                        mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 加载数据
                                mCurrentPage++;
                                mvpPresenter.searchNewsData(mKeyWord,mCurrentPage);
                            }
                        }, 100L);
                    }
                });

        // Adds the footer and sets the initial loading state before any data arrives.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the empty or no-network view retries page 1 of the current keyword.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击重新获取
                mvpPresenter.mvpView.showLoading();
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 请求数据
                        mCurrentPage = 1;
                        mvpPresenter.searchNewsData(mKeyWord,mCurrentPage);
                    }
                }, 100L);

            }
        });
    }
}
