/*
 * Shows a paged list of related articles for a game, requested from StrategyPresenter by game id
 * and page number. A successful page 1, or any successful page while no adapter exists, builds a
 * new ArticleRelateAdapter; later pages are appended to it. A page that comes back unsuccessful or
 * empty starts one title search per page, using the title with guide-related words removed. Then
 * either an empty-state view appears, or load-more ends when rows are already shown.
 * Pull-to-refresh, load-more and tapping the empty view each build a new presenter and re-request
 * 100 ms later; refresh and retry also reset the page and searchedPage.
 */
package com.renledex.dashou.ui.module.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnMenuItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.module.information.model.StrategyModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

public class ArticleMoreActivity extends MvpActivity<StrategyPresenter> {
    /**
     * Read from the PP extra, true when absent, and handed to each new adapter through setPP.
     */
    boolean pp;
    String game_id;
    String title;
    protected CircleProgressBar circleProgressBar;
    private ArticleRelateAdapter mArticleRelateAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * The page last requested. Load-more raises it before asking, a failed load lowers it again,
     * and refresh or retry sets it back to 1.
     */
    private int mCurrentPage = 1;
    private ComNoRestultView comNoResultsView;
    protected static final String PP = "PP";
    public static final String GAME_ID_KEY = "GAME_ID_KEY";
    public static final String TITLE_KEY = "title";
    /**
     * The page last asked of the search by title, the fallback for a game without related
     * articles; an empty answer to it is not searched again until the page returns to 1.
     */
    private int searchedPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.award_record_activity);
        prepareView();
        mCurrentPage = 1;
        pp = getIntent().getBooleanExtra(PP, true);
        game_id = getIntent().getStringExtra(GAME_ID_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
        // mvpView here is the anonymous StrategyView built in createPresenter, so this shows the
        // progress bar until hideLoading runs.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getRelateMoreData(game_id, mCurrentPage);
    }

    @Override
    protected StrategyPresenter createPresenter() {
        // This is called again on every refresh, load-more and retry; an existing presenter gets
        // setNewApiStores before a new one replaces it.
        if (mvpPresenter != null) {
            mvpPresenter.setNewApiStores();
        }
        return new StrategyPresenter(new StrategyView() {
            @Override
            public void getDataSuccess(StrategyModel relateModel) {
                // Only an err_code of 1 with articles counts as success; anything else, including a
                // null model or an empty list, takes the fallback branch.
                if (relateModel != null && relateModel.getErr_code() == 1 && relateModel.getData() != null && !relateModel.getData().isEmpty()) {
                    // For example, the first page after a refresh replaces the whole list with a
                    // new adapter, while page 3 is appended to the current adapter.
                    if (mCurrentPage == 1 || mArticleRelateAdapter == null) {
                        mArticleRelateAdapter = new ArticleRelateAdapter(mActivity, relateModel.getData());
                        mArticleRelateAdapter.setPP(pp);
                        mPullToRefreshRecyclerView.setAdapter(mArticleRelateAdapter);
                    } else {
                        mArticleRelateAdapter.addData(relateModel.getData());
                    }
                    // Reports a finished load with the first flag true, the same state prepareView
                    // sets at start; the empty and failure paths pass false.
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // Without a TITLE_KEY extra, the title is taken from the toolbar's title text.
                    if (TextUtils.isEmpty(title)) {
                        Toolbar mToolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
                        TextView titleView = (TextView) mToolbar.findViewById(R.id.toolbar_title_text);
                        title = titleView.getText().toString();
                    }
                    // searchedPage keeps the search to once per page. For example, page 2 comes
                    // back empty with searchedPage at 0, so it becomes 2 and a search runs;
                    // another empty answer while still on page 2 searches nothing.
                    if (!TextUtils.isEmpty(title) && searchedPage != mCurrentPage) {
                        searchedPage = mCurrentPage;
                        // The stripped title is stored back, so later fallbacks reuse it instead
                        // of reading the toolbar again.
                        title = title.replace("手游攻略助手", "").replace("攻略助手", "").replace("宝典", "").replace("攻略", "");
                        mvpPresenter.searchNewsData(title, mCurrentPage);
                    }
                    // With no rows ever shown, the empty view offers a button that starts this
                    // activity again with no extras, so the new screen has a null game id and pp
                    // defaults to true.
                    if (mArticleRelateAdapter == null) {
                        comNoResultsView.setHintTextView("暂无资讯~");
                        comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                        comNoResultsView.setHintTextbtn("看看其他最新资讯");
                        comNoResultsView.getHintbtn().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mActivity, ArticleMoreActivity.class);
                                startActivity(intent);
                            }
                        });
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        // With rows shown, a later page ends load-more; the page number stays
                        // advanced here, unlike in getDataFail. An empty page 1 changes nothing in
                        // the list.
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(mActivity, msg);
                // With nothing shown, the no-network view appears, and tapping it retries from
                // page 1 through the listener set in prepareView.
                if (mArticleRelateAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    if (mCurrentPage > 1) {
                        // Rolls the page back so the next load-more asks for the same page again,
                        // e.g. a failed page 3 leaves 2, and the next attempt requests 3.
                        mCurrentPage--;
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-to-refresh state, so one call covers both the first load and
                // a refresh.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    private void prepareView() {
        initBackToolbar();
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLoadMoreCount(9);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider), LinearLayoutManager.VERTICAL));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each new presenter's view points at this activity's same fields, so replacing it
                // keeps the screen state; the request itself runs 100 ms later on the UI thread.
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Clearing searchedPage lets the title search run again for page 1 after a
                        // refresh.
                        searchedPage = 0;
                        mvpPresenter.getRelateMoreData(game_id, mCurrentPage);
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
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request and is rolled back when that
                        // request fails.
                        mCurrentPage++;
                        mvpPresenter.getRelateMoreData(game_id, mCurrentPage);
                    }
                }, 100);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultView) this.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown through the current presenter's view before it is replaced;
                // both views drive the same progress bar.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter = createPresenter();
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        searchedPage = 0;
                        mvpPresenter.getRelateMoreData(game_id, mCurrentPage);
                    }
                }, 100);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gamelistmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Records a statistics event through the superclass, then opens SearchMainActivity with
        // type 1. Returning false lets the menu's normal item handling continue.
        searchItem.setOnMenuItemClickListener(new OnMenuItemClickWithStatist() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                super.setModule("MAIN_LIST_SEARCH", "更多文章界面点击搜索按钮");
                super.onMenuItemClick(menuItem);
                Intent intent = new Intent(mActivity, SearchMainActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
