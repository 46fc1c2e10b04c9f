/*
 * Standalone screen titled 话题 that shows the same paged topic list as XTopicListFragment, using
 * the same presenter and adapter. onCreate wires the views and requests page 1. Pull refresh and a
 * tap on the empty view reset mCurrentPage to 1, load more raises it before requesting, and a
 * failure lowers it again. The result callback builds a new adapter for page 1 and appends later
 * pages, and it shows the empty hint or no-network view only while no adapter exists. setHideGame
 * is not called here, so the adapter keeps false.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XTopicListModel;

/**
 * 话题列表
 */
public class XTopicOnlyListActivity extends
        MvpActivity<XTopicListPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    XTopicListAdapter mXTopicListAdapter;
    private ComNoRestultView comNoResultsView;
    int type;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        // prepareView runs before the first request, because the result callbacks use the view
        // fields it assigns.
        prepareView();

        mCurrentPage = 1;
        mvpPresenter.getTopicListData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("话题");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getTopicListData(mCurrentPage);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // The counter moves ahead before the request, and getDataFail moves it back if
                // that request fails.
                mCurrentPage++;
                mvpPresenter.getTopicListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // These are the same arguments the result callback passes after a non-empty page.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry tap shows the progress bar and reloads from page 1, so a non-empty
                // result replaces any rows through a new adapter.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getTopicListData(mCurrentPage);
            }
        });
    }

    @Override
    protected XTopicListPresenter createPresenter() {
        return new XTopicListPresenter(new XTopicListView() {
            @Override
            public void getTopicListData(XTopicListModel model) {
                if (model != null) {
                    if(model.getError() == 0) {
                        if (!model.getData().isEmpty()) {
                            // Page 1 builds a new adapter. A later page also builds one when no
                            // earlier page produced an adapter; otherwise its rows are appended.
                            if (mCurrentPage == 1 || mXTopicListAdapter == null) {
                                mXTopicListAdapter = new XTopicListAdapter(mActivity, model.getData());
                                ptrrvRecyclerView.setAdapter(mXTopicListAdapter);
                            } else {
                                mXTopicListAdapter.addData(model.getData());
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {    //没有更多数据
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // A non-zero error code shows the server message without touching the rows
                        // or the page counter.
                        toastShow(model.getMsg());
                    }
                } else {
                    ptrrvRecyclerView.onFinishLoading(false,false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }

                // Runs after every branch, so the hint appears when a result comes back empty,
                // with an error or null and nothing had been loaded before.
                if (mXTopicListAdapter == null) {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setHintTextView("暂无话题");
                    comNoResultsView.setPromptIv(R.mipmap.x_hint_comment);
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int code) {
            }

            @Override
            public void getDataFail(String message) {
                // If page 2 fails, the counter drops to 1 and the next load more requests page 2
                // again. A counter already at 1 stays at 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if (mXTopicListAdapter == null) {
                    comNoResultsView.noNetView();
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                hideLoading();
                toastShow(message);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Ends the pull-refresh indicator as well as the progress bar, so the same call
                // finishes both a refresh and an initial load.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }

        });
    }
}
