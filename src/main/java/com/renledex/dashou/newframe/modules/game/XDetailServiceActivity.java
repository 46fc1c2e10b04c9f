/*
 * Shows a game's server-opening schedule as a paged, pull-to-refresh list. The game id comes from
 * the GAME_ID intent extra. Page 1 is requested on creation, pull-to-refresh resets to page 1,
 * scrolling to the end requests the next page, and tapping the empty view retries the current
 * page. Results come back through the anonymous XDetailServiceView built in createPresenter. It
 * replaces the adapter for page 1 and appends later pages, and on failure it moves the page number
 * back so the next load-more asks for the same page again.
 */
package com.renledex.dashou.newframe.modules.game;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XDetailServiceModel;

public class XDetailServiceActivity extends MvpActivity<XDetailServicePresenter> {

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private XDetailServiceListAdapter mXDetailServiceListAdapter;

    /**
     * Holds the page last requested. The refresh, load-more and retry listeners and the result
     * callbacks all share it, and the callbacks compare it with 1 to choose between replacing and
     * appending.
     */
    private int mCurrentPage = 1;
    public static final String TITLE = "TITLE";
    public static final String GAME_ID = "GAME_ID";
    private String gameId;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_detail_service_activity);
        getIntent().getStringExtra(TITLE);
        gameId = getIntent().getStringExtra(GAME_ID);
        prepareView();
        mCurrentPage = 1;
        // The progress circle is shown before the first request, and hideLoading in the result
        // callback dismisses it.
        mvpPresenter.mvpView.showLoading();

        mvpPresenter.getDetailServiceData(gameId, mCurrentPage);
    }

    private void prepareView() {

        initBackToolbar("开服");

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getDetailServiceData(gameId, mCurrentPage);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {
            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                mCurrentPage++;
                mvpPresenter.getDetailServiceData(gameId, mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Load-more starts in the same state as after an empty page, and onFinishLoading(true,
        // false) switches it once a page with data arrives.
        ptrrvRecyclerView.onFinishLoading(false, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                // Retry uses the current page.
                mvpPresenter.getDetailServiceData(gameId, mCurrentPage);
            }
        });
    }

    @Override
    protected XDetailServicePresenter createPresenter() {
        return new XDetailServicePresenter(new XDetailServiceView() {
            @Override
            public void getDetailServiceData(XDetailServiceModel model) {
                if (model != null) {
                    if (model.getError() == 0) {
                        if (model.getData() != null && !model.getData().isEmpty()) {
                            // A new adapter is built for page 1, or when none exists yet, so a
                            // refresh drops older pages. Later pages are appended; for example,
                            // pages 1 and 2 end up as one list holding both.
                            if (mCurrentPage == 1 || mXDetailServiceListAdapter == null) {
                                mXDetailServiceListAdapter = new XDetailServiceListAdapter(mActivity);
                                mXDetailServiceListAdapter.setList(model.getData());
                                ptrrvRecyclerView.setAdapter(mXDetailServiceListAdapter);
                            } else {
                                mXDetailServiceListAdapter.addList(model.getData());
                            }
                            comNoResultsView.setVisibility(View.GONE);
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        } else {
                            // An empty page ends the load-more state without touching the adapter,
                            // so rows already shown stay.
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                            ptrrvRecyclerView.onFinishLoading(false, false);
                        }
                    } else {
                        // A non-zero error only shows the server message; the list and the empty
                        // view are left as they are.
                        toastShow(model.getMsg());
                    }
                } else {
                    // A null model shows the empty view only when nothing has been loaded yet.
                    if (mXDetailServiceListAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
                // This runs for every model outcome, ending the refresh animation and dismissing
                // the progress circle.
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {
                // Moving back keeps the page number in line with what is shown. At page 2,
                // load-more moves to 3, a failure returns it to 2, and the next load-more asks for
                // 3 again. Page 1 never goes below 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // Both the load-more and the refresh states are ended, because either one may have
                // started the failed request.
                ptrrvRecyclerView.setOnLoadMoreComplete();
                ptrrvRecyclerView.setOnRefreshComplete();
                toastShow(msg);
                if (mXDetailServiceListAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int error) {
                toastShow(error);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }
        });
    }

}
