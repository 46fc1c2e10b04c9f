/*
 * Shows the current user's exchange records as a paged, pull-to-refresh list. Page 1 is requested
 * with a spinner on create. Pull-to-refresh and taps on the empty view reset mCurrentPage to 1,
 * and reaching the list end advances it before requesting again. The presenter answers through the
 * anonymous XMallUserView built in createPresenter. That view builds a new adapter when
 * mCurrentPage is 1 and appends for later pages, then updates the load-more footer and the
 * no-results view. mCurrentPage and mXMallUserAdapter are shared between the listeners and that
 * callback.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XMallUserListModel;

public class XMallUserActivity extends MvpActivity<XMallUserPresenter> {

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    XMallUserAdapter mXMallUserAdapter;
    /**
     * One-based page sent with each request; the result callback reads it to choose between
     * rebuilding the adapter and appending, so it must be set before the request is made.
     */
    private int mCurrentPage = 1;//当前页
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.x_mall_user_activity);

        prepareView();

        // The spinner shown here is dismissed by hideLoading, which the presenter calls from its
        // onCompleted.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getMallUserListData(mCurrentPage);
    }


    private void prepareView() {
        initBackToolbar("兑换记录");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        // White until the first non-empty page arrives, when the callback switches the background
        // colour.
        ptrrvRecyclerView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.white));
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(10);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the callback replace the adapter instead of appending to
                // stale rows.
                mCurrentPage = 1;
                mvpPresenter.getMallUserListData(mCurrentPage);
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
                // Advanced before the request so the callback sees a page above 1 and appends;
                // after page 1 has loaded, the first load-more asks for page 2.
                ++mCurrentPage;
                mvpPresenter.getMallUserListData(mCurrentPage);
            }
        });

        ptrrvRecyclerView.addDefaultFootDownView();
        // The first argument matches what the callback passes after a non-empty page (true) versus
        // an empty or missing one (false).
        ptrrvRecyclerView.onFinishLoading(true, false);

        // The empty view doubles as a retry button that restarts from page 1 with the spinner.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getMallUserListData(mCurrentPage);
            }
        });
    }


    @Override
    protected XMallUserPresenter createPresenter() {
        // Anonymous view bridging presenter results to this screen's widgets; it reads and writes
        // the activity's page and adapter fields.
        return new XMallUserPresenter(new XMallUserView() {


            @Override
            public void getMallUserListData(XMallUserListModel result) {
                if (result != null) {
                    if (result.getError() == 0) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            // Page 1 replaces any existing adapter with a fresh one over the
                            // returned list; later pages go through addList.
                            if (mCurrentPage == 1) {
                                ptrrvRecyclerView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.mall_coin_bg_color));
                                mXMallUserAdapter = new XMallUserAdapter(mActivity, result.getData());
                                ptrrvRecyclerView.setAdapter(mXMallUserAdapter);
                            } else {
                                mXMallUserAdapter.addList(result.getData());
                            }
                        } else {
                            // An empty page 3 also lands here, but because an adapter already
                            // exists the check further down hides the view again.
                            comNoResultsView.setHintTextView("哎呀！无数据~");
                            comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A non-zero error code only shows the server message; the footer and
                        // empty-view handling below still run.
                        toastShow(result.getMsg());
                    }
                }
                // A null result, a missing list or an empty list stops further load-more; a
                // non-empty page keeps it enabled.
                if(result==null||result.getData() == null || result.getData().isEmpty()){
                    ptrrvRecyclerView.onFinishLoading(false,false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }else{
                    ptrrvRecyclerView.onFinishLoading(true, false);
                }
                // The no-results view stays visible only while no page has ever produced an
                // adapter.
                if (mXMallUserAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);

                // With nothing loaded, the empty view is shown so a tap can retry; otherwise the
                // list is kept and load-more is stopped.
                if (mXMallUserAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    ptrrvRecyclerView.onFinishLoading(false,false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(int resId) {
                toastShow(resId);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Called on every request completion, so it also ends the pull-to-refresh
                // animation, not just the spinner.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }
        });
    }
}
