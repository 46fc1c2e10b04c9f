/*
 * Shows one category's games in a pull-to-refresh list with paging. onCreate reads the id and
 * title, builds the list and asks the presenter for page 1; pull refresh, the retry view and
 * load-more then make the same request with the page held in mCurrentPage. Responses arrive in
 * getDetailCategoryData, which rebuilds the adapter on page 1 and appends otherwise. Failures
 * arrive in getDataFail, which rolls the page back so the next load-more asks for it again.
 * hideLoading ends both the pull indicator and the spinner.
 */
package com.renledex.dashou.newframe.modules.category;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.module.category.detail.CategoryDetailAdapter;
import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;

import java.util.List;

/**
 * Games of one category or tag ("KEY_ID"), titled "KEY_TITLE", paged, in the recommended order.
 */
public class XDetailCategoryActivity extends MvpActivity<XDetailCategoryPresenter> implements XDetailCategoryView {

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    /**
     * 1推荐 2最新 3最热, as in the old category screen's tabs.
     */
    private static final int TYPE = 1;

    private String id;
    /**
     * Page of the last request, starting at 1; it is raised before a load-more request and lowered
     * again if that request fails.
     */
    private int mCurrentPage = 1;
    private CategoryDetailAdapter mCategoryDetailAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        // Null when the extra is missing; it is passed to the request as is.
        id = getIntent().getStringExtra(KEY_ID);
        String title = getIntent().getStringExtra(KEY_TITLE);
        initBackToolbar(TextUtils.isEmpty(title) ? "游戏" : title);
        prepareView();
        showLoading();
        mvpPresenter.getDetailCategoryData(id, TYPE, mCurrentPage);
    }

    private void prepareView() {
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 without the spinner, since the pull indicator is
                // already showing.
                mCurrentPage = 1;
                mvpPresenter.getDetailCategoryData(id, TYPE, mCurrentPage);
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
                // After page 2 this asks for 3; if that fails, getDataFail brings mCurrentPage
                // back to 2.
                mCurrentPage++;
                mvpPresenter.getDetailCategoryData(id, TYPE, mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Starts with load-more allowed, as after a page with data; an empty page later passes
        // false.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mCurrentPage = 1;
                mvpPresenter.getDetailCategoryData(id, TYPE, mCurrentPage);
            }
        });
    }

    @Override
    protected XDetailCategoryPresenter createPresenter() {
        return new XDetailCategoryPresenter(this);
    }

    @Override
    public void getDetailCategoryData(List<CategoryDetailData> data) {
        // Null or empty data counts as the end of the list.
        if (data != null && !data.isEmpty()) {
            // Page 1 replaces the list with a new adapter; later pages are appended.
            if (mCurrentPage == 1 || mCategoryDetailAdapter == null) {
                mCategoryDetailAdapter = new CategoryDetailAdapter(mActivity, data);
                mCategoryDetailAdapter.setType(TYPE);
                ptrrvRecyclerView.setAdapter(mCategoryDetailAdapter);
            } else {
                mCategoryDetailAdapter.addData(data);
                mCategoryDetailAdapter.notifyDataSetChanged();
            }
            ptrrvRecyclerView.onFinishLoading(true, false);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            // An empty page stops load-more and ends its footer; mCurrentPage keeps the number of
            // that empty page.
            ptrrvRecyclerView.onFinishLoading(false, false);
            ptrrvRecyclerView.setOnLoadMoreComplete();
            // The no-results view shows only when nothing was ever listed; a refresh that returns
            // nothing keeps the old rows.
            if (mCategoryDetailAdapter == null) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        // Ends the pull indicator as well as the spinner, since a refresh shows no spinner.
        ptrrvRecyclerView.setOnRefreshComplete();
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
        // Only a load-more page is rolled back: page 3 failing leaves 2, so the next load-more
        // asks for 3 again, while page 1 stays 1.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        // With no list yet, the no-results view switches to its no-network look; tapping it
        // reloads page 1.
        if (mCategoryDetailAdapter == null) {
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
        ptrrvRecyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void getDataFail(int msg) {
        // Only shows a toast; paging and the retry view stay as they are.
        toastShow(msg);
    }
}
