/*
 * Shows the activities for one game. The game name arrives in the launching Intent under
 * GAME_NAME_KEY and also serves as the toolbar title. onCreate builds the views, shows the
 * progress circle and asks SearchActivitiesPresenter for page 1. After that, pull-to-refresh
 * restarts at page 1, scrolling to the end asks for the next page, and tapping the empty-state
 * view retries the current page. Results come back through the SearchActivitiesView made in
 * createPresenter, which creates or extends the XHuodongListAdapter and switches between the list
 * and the empty-state view. mCurrentPage is shared by all these callbacks, and the result handler
 * reads it to choose between replacing and appending.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.module.search.SearchActivitiesPresenter;
import com.renledex.dashou.ui.module.search.SearchActivitiesView;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

public class XHuodongGameListActivity extends MvpActivity<SearchActivitiesPresenter>{
    /*
    游戏名称，同时用作标题
     */
    String gameName;

    public static final String GAME_NAME_KEY = "GAME_NAME_KEY";

    /**
     * 1-based number of the last requested page: reset to 1 on refresh, raised on load-more, and
     * lowered again on failure, but never below 1.
     */
    private int mCurrentPage = 1;

    /**
     * Null until the first non-empty page arrives; the result callbacks treat null as "nothing
     * listed yet", and that decides whether the empty-state view is shown.
     */
    XHuodongListAdapter mXHuodongListAdapter;

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_fragment);
        // Null if the launcher left out the extra; the value is passed unchanged to the toolbar
        // and to every search request.
        gameName = getIntent().getStringExtra(GAME_NAME_KEY);
        prepareView();
        // Goes through the presenter's view, so the first load uses the same showLoading (progress
        // circle) as a retry.
        mvpPresenter.mvpView.showLoading();

        mvpPresenter.searchActivitiesData(gameName, mCurrentPage);
    }

    private void prepareView() {

        Toolbar toolbar = initBackToolbar(gameName);

        // Any menu item with id action_search opens the search screen; every click, matched or
        // not, returns true and counts as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search){
                    Intent mIntent = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(mIntent);
                }
                return true;
            }
        });
        // Sets the inherited progress-bar field from this layout's progressBar view.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView =  (ComNoRestultView) findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(1);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the result handler builds a new adapter
                // instead of appending.
                mCurrentPage = 1;
                mvpPresenter.searchActivitiesData(gameName, mCurrentPage);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request and rolled back on failure, so a
                // failed load-more requests the same page next time.
                mCurrentPage++;
                mvpPresenter.searchActivitiesData(gameName, mCurrentPage);
            }
        });
        // Adds the footer and calls onFinishLoading(true, false) before any data arrives; the same
        // call repeats after each non-empty page, while an empty or null result calls
        // onFinishLoading(false, false).
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);

        // At first a tap on the empty-state view retries the current page; the result handler
        // replaces this listener when a search finds no activities.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.searchActivitiesData(gameName, mCurrentPage);
            }
        });
    }


    @Override
    protected SearchActivitiesPresenter createPresenter() {
        return new SearchActivitiesPresenter(new SearchActivitiesView() {
            @Override
            public void getDataSuccess(UserHuodongBean mDashouSearchResultBean) {
                // A null bean is shown as a network problem (noNetView), while a bean with null or
                // empty data means the game has no activities.
                if(mDashouSearchResultBean != null){
                    if(mDashouSearchResultBean.getData() != null
                            && !mDashouSearchResultBean.getData().isEmpty()){
                        // Appends only for later pages of an existing list; page 1, or no adapter
                        // yet, builds a new adapter, so a refresh replaces the old items. Example:
                        // page 1 creates the adapter with its items, then page 2 adds its items to
                        // that same list.
                        if(mCurrentPage != 1 && mXHuodongListAdapter != null){
                            mXHuodongListAdapter.addList(mDashouSearchResultBean.getData());
                            mXHuodongListAdapter.notifyDataSetChanged();
                        }else{
                            mXHuodongListAdapter = new XHuodongListAdapter(mActivity,mDashouSearchResultBean.getData());
                            ptrrvRecyclerView.setAdapter(mXHuodongListAdapter);
                        }
                        ptrrvRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    }else{
                        // The empty-state content is set only while nothing has been listed; once
                        // a page has been shown, an empty later page just ends loading and keeps
                        // the list.
                        if(mXHuodongListAdapter == null){
                            comNoResultsView.setVisibility(View.VISIBLE);
                            comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                            comNoResultsView.setHintTextView("暂无该游戏相关活动~");
                            comNoResultsView.setHintTextbtn("看看其他活动");
                            // From here on, a tap opens the full activity list instead of retrying
                            // the search.
                            comNoResultsView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent = new Intent(mActivity, XHuodongListActivity.class);
                                    startActivity(mIntent);
                                }
                            });
                        }
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();

                    }
                }else{
                    if(mXHuodongListAdapter == null){
                        comNoResultsView.setVisibility(View.VISIBLE);
                        comNoResultsView.noNetView();
                    }
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // Runs on every success path, which also ends the pull-to-refresh animation
                // through hideLoading.
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                // The empty-state view appears only when no page was ever listed; a failed later
                // page keeps the existing list visible.
                if(mXHuodongListAdapter == null){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // With pages 1 and 2 listed, a failed page 3 request puts mCurrentPage back at 2.
                // The next load-more asks for 3 again and still appends. The >1 guard keeps a
                // failed first load or refresh at 1.
                if(mCurrentPage > 1){
                    mCurrentPage--;
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Stops the pull-to-refresh indicator as well as the progress circle, so every
                // result path that calls this ends both.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }
        });
    }

}
