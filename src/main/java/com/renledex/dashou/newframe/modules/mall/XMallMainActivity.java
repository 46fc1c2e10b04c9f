/*
 * Shows the mall page. onCreate wires a pull-to-refresh list to XMallMainAdapter, and loadData
 * asks XMallMainPresenter for the sections and the notices, whose replies come back through the
 * XMallMainView callbacks. Row 0 of the adapter is the header, so every header change (new
 * notices, new points, the next notice) is pushed with notifyItemChanged(0). A Handler turns the
 * notices every NOTICE_DELAY while there are two or more. Each notice reply and onDestroy first
 * remove any pending turn, so only one loop runs. The empty view shows only while the adapter's
 * list is still null, so a failed refresh keeps the sections already shown.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;
import com.renledex.dashou.newframe.modules.models.XMallNoticeModel;
import com.renledex.dashou.ui.entity.UserInfo;

/**
 * 积分商城: a header with the user's points and the scrolling notices, then the mall's sections
 * (XMallMainAdapter). Pull to refresh reloads both.
 */
public class XMallMainActivity extends MvpActivity<XMallMainPresenter> implements XMallMainView {

    /**
     * All sections come on one page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * A notice stays this long before the next one shows.
     */
    private static final long NOTICE_DELAY = 3000;

    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    XMallMainAdapter mXMallMainAdapter;
    /**
     * Index of the current notice handed to the adapter; it is only ever incremented, by the
     * runnable below, and never reset here.
     */
    int noticePosition = 0;
    Handler mHandler = new Handler();

    /**
     * Each run moves to the next notice, redraws the header and posts itself again, so it loops
     * until removeCallbacks is called. For example, posted at 0 ms, it shows index 1 at 3000 ms
     * and index 2 at 6000 ms.
     */
    Runnable mNoticeRunnable = new Runnable() {
        @Override
        public void run() {
            mXMallMainAdapter.setNoticePosition(++noticePosition);
            mXMallMainAdapter.notifyItemChanged(0);
            mHandler.postDelayed(this, NOTICE_DELAY);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_mall_main_activity);
        initBackToolbar("积分商城");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mXMallMainAdapter = new XMallMainAdapter(mActivity);
        ptrrvRecyclerView.setAdapter(mXMallMainAdapter);
        // A pull reloads the sections and notices but not the points, which onResume fetches. The
        // two distance callbacks are required by the listener and do nothing.
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // Tapping the empty or error view retries the same two requests with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                loadData();
            }
        });
        // hideLoading later ends both this spinner and any pull-refresh state, whichever started
        // the load.
        showLoading();
        loadData();
    }

    /**
     * The two requests run independently, and only the sections request hides the loading, so
     * notices may arrive after the spinner is gone.
     */
    private void loadData() {
        mvpPresenter.getMallMainListData(1, PAGE_SIZE);
        mvpPresenter.getMallNoticeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login, profile and points may have changed on the screens the header opens; the points
        // are asked for again.
        mXMallMainAdapter.notifyItemChanged(0);
        mvpPresenter.getUserScoreInfoData();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending notice turn so the runnable does not touch the adapter after the screen
        // is destroyed.
        mHandler.removeCallbacks(mNoticeRunnable);
        super.onDestroy();
    }

    @Override
    protected XMallMainPresenter createPresenter() {
        return new XMallMainPresenter(this);
    }

    @Override
    public void getMallMainListData(XMallMainModel model) {
        // Only a successful, non-empty reply replaces the list. An error or empty reply leaves
        // earlier sections in place, and shows the hint only if the adapter never received a list.
        if (model != null && model.getError() == 0 && model.getData() != null && !model.getData().isEmpty()) {
            mXMallMainAdapter.setList(model.getData());
            comNoResultsView.setVisibility(View.GONE);
        } else if (mXMallMainAdapter.getList() == null) {
            comNoResultsView.setHintTextView("哎呀！无数据~");
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The notices show unless the user closed them while the first one was the same (its id is
     * then kept as MALL_NOTICE_ID).
     */
    @Override
    public void getMallNoticeData(XMallNoticeModel model) {
        // The running rotation is cancelled before the reply is checked. If the reply then fails
        // the check below, rotation stays off while the adapter keeps its earlier notices.
        mHandler.removeCallbacks(mNoticeRunnable);
        // The first notice's id is compared with the stored closed id. For example, if the stored
        // id is "12" and the first id is "12", nothing is shown; a different first notice shows
        // them again.
        if (model != null && model.getError() == 0 && model.getData() != null && !model.getData().isEmpty()
                && !model.getData().get(0).getId().equals(SharePreUtils.getStringPreference(mActivity, "pupdashou", "MALL_NOTICE_ID", ""))) {
            mXMallMainAdapter.setXMallNoticeModel(model.getData());
            mXMallMainAdapter.notifyItemChanged(0);
            // A single notice has nothing to rotate, so no loop is started.
            if (model.getData().size() > 1) {
                mHandler.postDelayed(mNoticeRunnable, NOTICE_DELAY);
            }
        }
    }

    /**
     * The header reads the points that are kept as user_score.
     */
    @Override
    public void getUserScoreInfoData(UserInfo model) {
        if (model != null && model.getError() == 0) {
            // Written before notifyItemChanged so that the header redraw reads the new value.
            SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", model.getData().getU_score());
            mXMallMainAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        // Also ends the pull-refresh animation, since the same completion closes both a first load
        // and a pull.
        ptrrvRecyclerView.setOnRefreshComplete();
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
        // When sections are already shown, a failure only toasts. The no-network view covers the
        // screen only when there is nothing to show.
        if (mXMallMainAdapter.getList() == null) {
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataFail(int msg) {
    }
}
