/*
 * Shows one theme and pages through its rows. onCreate reads the id and asks XThemeDetailPresenter
 * for page 1, each scroll to the end asks for the next page, and the presenter's callbacks build
 * or extend the list. mCurrentPage is the only paging state: it is raised before a load-more
 * request and lowered again by getDataFail, so a retry asks for the same page. The empty view
 * appears only while no adapter exists, and clicking it reloads mCurrentPage.
 */
package com.renledex.dashou.newframe.modules.theme;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XThemeDetailListModel;

import java.util.List;

/**
 * 专题详情 of the "ID_KEY" extra: top image, description, its games or gifts (paged) and a link to
 * more themes. "IS_HIDE_GAME" hides the download buttons; from a notification ("from_notify"),
 * back leads to the main screen.
 */
public class XThemeDetailActivity extends MvpActivity<XThemeDetailPresenter> implements XThemeDetailView {

    private String id;
    /**
     * 1-based; raised before each load-more request and rolled back by getDataFail, never below 1.
     */
    private int mCurrentPage = 1;
    private XThemeDetailAdapter mXThemeDetailAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        // Kept in a field because every later page request and the retry click send the same id.
        id = getIntent().getStringExtra("ID_KEY");
        String title = getIntent().getStringExtra("TITLE_KEY");
        // An absent or empty TITLE_KEY falls back to the 专题 title.
        initBackToolbar(TextUtils.isEmpty(title) ? "专题" : title);
        prepareView();
        showLoading();
        mvpPresenter.getThemeDetailListData(id, mCurrentPage);
    }

    private void prepareView() {
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Raised before the request so the presenter gets the next page, e.g. 1 → 2;
                // getDataFail undoes it if the request fails.
                mCurrentPage++;
                mvpPresenter.getThemeDetailListData(id, mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false); // 禁止下拉刷新
        // Starts with more pages allowed, so scrolling to the end calls onLoadMoreItems before any
        // data has arrived.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Retries the current page: page 1 before any success, or the page that
                // getDataFail rolled back to.
                mvpPresenter.getThemeDetailListData(id, mCurrentPage);
            }
        });
    }

    @Override
    protected XThemeDetailPresenter createPresenter() {
        return new XThemeDetailPresenter(this);
    }

    @Override
    public void getThemeDetailListData(XThemeDetailListModel model) {
        // A null model, a non-zero error or missing data counts as no page. The server's message
        // is toasted when there is one, and the empty view only replaces an empty screen, so rows
        // already shown stay.
        if (model == null || model.getError() != 0 || model.getData() == null) {
            if (model != null) {
                toastShow(model.getMsg());
            }
            if (mXThemeDetailAdapter == null) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
            return;
        }
        List<XThemeDetailListModel.DataBean.DetailBean> detail = model.getData().getDetail();
        // The first page builds the adapter from the theme; later pages only add rows.
        if (mXThemeDetailAdapter == null) {
            // The adapter gets the whole DataBean, not just its rows. setHideGame and init() both
            // run before setAdapter, so the list is attached only once the adapter is prepared.
            mXThemeDetailAdapter = new XThemeDetailAdapter(mActivity, model.getData());
            mXThemeDetailAdapter.setHideGame(getIntent().getBooleanExtra("IS_HIDE_GAME", false));
            mXThemeDetailAdapter.init();
            ptrrvRecyclerView.setAdapter(mXThemeDetailAdapter);
        } else if (detail != null) {
            mXThemeDetailAdapter.addList(detail);
            mXThemeDetailAdapter.notifyDataSetChanged();
        }
        comNoResultsView.setVisibility(View.GONE);
        // A null or empty row list on any page ends paging; e.g. page 3 returning [] stops further
        // onLoadMoreItems calls. Any non-empty page keeps paging on.
        if (detail == null || detail.isEmpty()) {
            ptrrvRecyclerView.onFinishLoading(false, false);
            ptrrvRecyclerView.setOnLoadMoreComplete();
        } else {
            ptrrvRecyclerView.onFinishLoading(true, false);
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
        // Undoes the increment from onLoadMoreItems so the next scroll or retry asks for the
        // failed page again; page 1 is never lowered.
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        if (mXThemeDetailAdapter == null) {
            // The no-network view shows only if nothing has loaded yet; a failed later page keeps
            // the rows and just ends the footer.
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
        ptrrvRecyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void getDataFail(int msg) {
        toastShow(msg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes this screen first; when it was opened from a
        // notification, the main screen is then started so back lands there.
        if (getIntent().getBooleanExtra("from_notify", false)) {
            startActivity(new Intent(mActivity, XMainActivity.class));
        }
    }
}
