/*
 * Shows the general activity list under the fixed title 活动 and pages it through
 * XHuodongListPresenter. onCreate builds the views, shows the progress circle and requests page 1.
 * Pull-to-refresh resets to page 1, load-more asks for the next page, and a tap on the empty-state
 * view retries the current page. The XHuodongListView callbacks made in createPresenter either
 * build a new XHuodongListAdapter or append to the current one. After each result they show the
 * empty-state view whenever no adapter exists yet. mCurrentPage is shared by the listeners and the
 * callbacks and decides whether a result replaces or extends the list.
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
import com.renledex.dashou.ui.module.search.SearchMainActivity;

public class XHuodongListActivity extends MvpActivity<XHuodongListPresenter> {

    /**
     * 1-based page of the last request; only refresh resets it, load-more raises it and a failed
     * request lowers it again, never below 1.
     */
    private int mCurrentPage = 1;

    /**
     * Stays null until a non-empty page arrives; the callbacks use that null to decide whether to
     * show the empty-state view.
     */
    XHuodongListAdapter mXHuodongListAdapter;

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_fragment);
        prepareView();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getHuodongListData(mCurrentPage);
    }

    private void prepareView() {

        Toolbar toolbar = initBackToolbar("活动");

        // An action_search item opens the search screen; every item click returns true, so it
        // counts as handled.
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
                // Restarting at page 1 makes the result callback build a new adapter, which
                // replaces the old items.
                mCurrentPage = 1;
                mvpPresenter.getHuodongListData(mCurrentPage);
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
                // Incremented before the request and stepped back on failure, so the next
                // load-more requests the failed page again.
                mCurrentPage++;
                mvpPresenter.getHuodongListData(mCurrentPage);
            }
        });
        // Adds the footer and calls onFinishLoading(true, false) before the first result; the same
        // call follows each non-empty page, while an empty or null result calls
        // onFinishLoading(false, false).
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                // Retries whatever page is current.
                mvpPresenter.getHuodongListData(mCurrentPage);

            }
        });
    }


    @Override
    protected XHuodongListPresenter createPresenter() {
        return new XHuodongListPresenter(new XHuodongListView() {
            @Override
            public void getHuodongListData(UserHuodongBean mDashouSearchResultBean) {
                // A null bean and a bean with null or empty data take the same path: loading ends
                // and the current list stays.
                if(mDashouSearchResultBean != null){
                    if(mDashouSearchResultBean.getData() != null
                            && !mDashouSearchResultBean.getData().isEmpty()){
                        // Appends only for pages after 1 when a list already exists. Example: page
                        // 1 builds the adapter, page 2 adds its items, and a later refresh back to
                        // page 1 builds a new one.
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
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        ptrrvRecyclerView.setOnLoadMoreComplete();
                    }
                }else{
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
                // Checked after every success path, so an empty or null first result leaves the
                // empty-state view showing; its click listener stays a retry.
                if(mXHuodongListAdapter == null){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                // Example: after pages 1 to 3 are listed, a failed page 4 request returns
                // mCurrentPage to 3, so the next load-more asks for page 4 again.
                if(mCurrentPage > 1){
                    mCurrentPage--;
                }
                if(mXHuodongListAdapter == null){
                    comNoResultsView.setVisibility(View.VISIBLE);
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
                // Ends the pull-to-refresh indicator as well as the progress circle, so each path
                // that calls this finishes both.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }

            // Failures reported only by an integer flag change nothing in this screen.
            @Override
            public void getDataFail(int flag) {
            }
        });
    }

}
