/*
 * Shows game search results in a pull-to-refresh list, fetched page by page through
 * SearchGamePresenter, and swaps in a no-results or no-network view when there is nothing to show.
 * A keyword search, pull-to-refresh, load-more and a tap on the no-results view each build a fresh
 * presenter and post the request 200 ms later. The SearchGameView built in createPresenter then
 * uses mCurrentPage to decide whether to create, replace or extend the adapter. mKeyWord and
 * mCurrentPage are shared by all these paths, and prepareView must have run through initView
 * before any search, since every path posts on the list view.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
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
import com.renledex.dashou.ui.module.category.CategoryActivity;
import com.renledex.dashou.ui.module.search.model.SearchGameModel;
import com.renledex.providers.DownloadUtils;

public class SearchGameFragment extends MvpFragment<SearchGamePresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    protected CircleProgressBar circleProgressBar;
    private ComNoRestultView comNoResultsView;
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Page number of the last request: 1 means a fresh result set, and higher values append to it.
     */
    private int mCurrentPage = 1;
    /**
     * Null until the first non-empty result, and set back to null when a first page comes back
     * empty.
     */
    private SearchGameNewAdapter mSearchGameAdapter;
    /**
     * Keyword of the current search, reused by refresh, load-more and retry.
     */
    String mKeyWord = "";
    String newKeyWord = "";

    /**
     * No arguments are set; the keyword arrives later through setKeyWord.
     */
    public static SearchGameFragment newInstance() {
        SearchGameFragment m = new SearchGameFragment();
        return m;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.rank_fragment, container, false);

        prepareView(root);
        return root;
    }

    /**
     * Set a keyword and start load data
     *
     * @param keyWord the search keyword
     */
    public void setKeyWord(String keyWord) {
        // Empty keywords and a repeat of the current keyword are ignored, so calling this with
        // "abc" twice starts only one search.
        if (!TextUtils.isEmpty(keyWord) && !keyWord.equals(mKeyWord))
            searchGameData(keyWord);
    }

    /**
     * Watches download provider rows that are visible and not deleted, newest first, and rebinds
     * every row each time the loader delivers. The cursor itself is not passed to the adapter
     * here. Because it uses loader id 0 on the activity's loader manager, a second call reuses the
     * loader already registered under that id.
     */
    public void setDataChangeNotice() {
        getActivity().getSupportLoaderManager().initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {

            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(getActivity(), DownloadUtils.URI, null,
                        "is_visible_in_downloads_ui != '0' AND deleted != '1'", null, "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                if (mSearchGameAdapter != null)
                    mSearchGameAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }
        });
    }

    public void searchGameData(String word) {
        if (!TextUtils.isEmpty(word)) {
            mCurrentPage = 1;
            mKeyWord = word;
            // Builds a new presenter for each request; its view is the callback object built in
            // createPresenter.
            mvpPresenter = createPresenter();
            // Posted on the list view 200 ms later. mKeyWord is read when the task runs, so
            // another search started before then changes what this task sends.
            mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mvpPresenter.mvpView.showLoading();
                    mvpPresenter.searchGameData(mKeyWord, mCurrentPage);
                }
            }, 200);
        }
    }

    @SuppressWarnings("unchecked")
    private void prepareView(View root) {
        circleProgressBar = (CircleProgressBar) root.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) root
                .findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView
                .setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mvpPresenter = createPresenter();
                        mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page is reset inside the task, so until the task runs
                                // mCurrentPage still holds the earlier page.
                                mCurrentPage = 1;
                                mvpPresenter.searchGameData(mKeyWord, mCurrentPage);
                            }
                        }, 200);
                    }

                    @Override
                    public void onPullDistance(int i) {

                    }

                    @Override
                    public void onPullEnable(boolean b) {
                    }
                });
        mPullToRefreshRecyclerView
                .setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
                    @Override
                    public void onLoadMoreItems() {
                        mvpPresenter = createPresenter();
                        mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The page is incremented when the delayed task runs, not when
                                // load more is triggered. A failed load steps the counter back.
                                mCurrentPage++;
                                mvpPresenter.searchGameData(mKeyWord, mCurrentPage);
                            }
                        }, 200);
                    }
                });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, 1));
        // Called with true, the counterpart of the false call made when an empty later page ends
        // paging.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) root.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries the current keyword from page 1 and shows the
        // loading spinner.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.mvpView.showLoading();
                        mvpPresenter.searchGameData(mKeyWord, mCurrentPage);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected SearchGamePresenter createPresenter() {
        return new SearchGamePresenter(new SearchGameView() {
            @Override
            public void getDataSuccess(SearchGameModel model) {
                // The refresh indicator is stopped whatever the result.
                mPullToRefreshRecyclerView.setOnRefreshComplete();

                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    // A later page with an existing adapter appends, no adapter yet creates and
                    // attaches one, and page 1 with an adapter replaces its rows. For example,
                    // page 2 returning five games adds them after the first page's rows.
                    if (mCurrentPage != 1 && mSearchGameAdapter != null) {
                        mSearchGameAdapter.addData(model.getData());
                    } else if (mSearchGameAdapter == null) {
                        mSearchGameAdapter = new SearchGameNewAdapter(mActivity, model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mSearchGameAdapter);
                    } else {
                        mSearchGameAdapter.setData(model.getData());
                    }
                    // Passes true again, the counterpart of the end-of-paging call below, and
                    // hides any no-results view shown earlier.
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // An empty first page (a new keyword that finds nothing) drops the rows shown
                    // before and shows the no-results view. An empty later page means the end of
                    // paging, and load-more is turned off.
                    if (mSearchGameAdapter == null || mCurrentPage == 1) {
                        mSearchGameAdapter = null;
                        mPullToRefreshRecyclerView.setAdapter(null);
                        comNoResultsView.setHintTextView("无搜索结果");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("看看其他游戏");
                        // This button opens the category screen rather than retrying the search.
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, CategoryActivity.class);
                                startActivity(intent);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // For example, a failed page 3 sets the counter back to 2, so the next load-more
                // asks for page 3 again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }

                // Rows already shown stay visible and only the toast reports the failure; when
                // there are none, the no-network view takes their place.
                if (mSearchGameAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                // The matching hideLoading also stops the refresh indicator.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
