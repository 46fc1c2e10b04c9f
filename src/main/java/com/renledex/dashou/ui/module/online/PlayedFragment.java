/*
 * Lists the games stored in the local database through DBManager, using LineGameAdapter;
 * pull-to-refresh and a tap on the no-results view both read the database again. initHisView does
 * the whole read on the calling thread: it queries, then either replaces the adapter or shows a
 * no-games message, and finally hides the progress bar and ends the refresh. No load-more listener
 * is set, and load-more is turned off at setup.
 */
package com.renledex.dashou.ui.module.online;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseFragment;
import com.renledex.dashou.ui.db.DBManager;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.List;

public class PlayedFragment extends BaseFragment {
    protected CircleProgressBar circleProgressBar;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private LineGameAdapter mLineGameAdapter;
    private ComNoRestultView comNoResultsView;
    private DBManager mgr;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);

        // Created after prepareView but before initHisView; the listeners that use it only fire
        // later.
        mgr = new DBManager(getActivity());
        initHisView();
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        // 开启滑动
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // 设置布局管理器
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // 设置下拉刷新监听器
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads the database again, synchronously, inside the refresh callback.
                initHisView();
            }

            @Override
            public void onPullDistance(int distance) {
                // 滑动距离回调
            }

            @Override
            public void onPullEnable(boolean enable) {
                // 是否允许滑动回调
            }
        });
        mPullToRefreshRecyclerView.onFinishLoading(false, false);

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initHisView();
            }
        });
    }

    private void initHisView() {
        circleProgressBar.setVisibility(View.VISIBLE);
        //加载本地数据
        List<QqesPlayBean> lists = mgr.query();
        // A null result is handled like an empty one.
        if (lists == null || lists.size() == 0) {
            // Any adapter from an earlier read is left in place, so old rows can stay visible
            // under the message.
            showNoDataView();
        } else {
            // A new adapter is built on each read rather than updating the old one.
            mLineGameAdapter = new LineGameAdapter(mActivity, lists);
            mPullToRefreshRecyclerView.setAdapter(mLineGameAdapter);
            comNoResultsView.setVisibility(View.GONE);
        }
        circleProgressBar.setVisibility(View.GONE);
        mPullToRefreshRecyclerView.setOnRefreshComplete();
    }

    private void showNoDataView() {
        // The message text is set again each time the view is shown.
        comNoResultsView.setTextValue("抱歉,没有玩过游戏！");
        comNoResultsView.setVisibility(View.VISIBLE);
    }

}
