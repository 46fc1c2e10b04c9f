package com.renledex.dashou.newframe.modules.gift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.main.gift.XGiftMainAdapter;
import com.renledex.dashou.newframe.modules.main.gift.XGiftMainPresenter;
import com.renledex.dashou.newframe.modules.main.gift.XGiftMainView;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;

import java.util.ArrayList;

/**
 * 最新礼包: the newest gifts of the gift tab on their own, paged, in its adapter with no sections.
 */
public class XGiftNewActivity extends MvpActivity<XGiftMainPresenter> implements XGiftMainView {

    private int mCurrentPage = 1;
    private XGiftMainAdapter mXGiftMainAdapter;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_new_activity);
        prepareView();
        showLoading();
        mvpPresenter.getGiftNewData(mCurrentPage);
    }

    private void prepareView() {
        initBackToolbar("最新礼包");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mCurrentPage++;
                mvpPresenter.getGiftNewData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false); // 禁止下拉刷新
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setVisibility(View.GONE);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mvpPresenter.getGiftNewData(mCurrentPage);
            }
        });
    }

    @Override
    protected XGiftMainPresenter createPresenter() {
        return new XGiftMainPresenter(this);
    }

    @Override
    public void getGiftNewDataSuccess(GiftNewModel data) {
        hideLoading();
        if (data != null && data.getData() != null && !data.getData().isEmpty()) {
            if (mXGiftMainAdapter == null) {
                mXGiftMainAdapter = new XGiftMainAdapter(mActivity, new ArrayList<XGiftMainModel.DataBeanX>());
                mXGiftMainAdapter.addList(data.getData());
                ptrrvRecyclerView.setAdapter(mXGiftMainAdapter);
            } else {
                mXGiftMainAdapter.addList(data.getData());
                mXGiftMainAdapter.notifyDataSetChanged();
            }
            ptrrvRecyclerView.onFinishLoading(true, false);
            comNoResultsView.setVisibility(View.GONE);
        } else {
            ptrrvRecyclerView.onFinishLoading(false, false);
            ptrrvRecyclerView.setOnLoadMoreComplete();
            if (mXGiftMainAdapter == null) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Not requested here: this screen has no sections.
     */
    @Override
    public void getGiftMainData(XGiftMainModel data) {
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
        hideLoading();
        toastShow(msg);
        if (mXGiftMainAdapter == null) {
            comNoResultsView.noNetView();
            comNoResultsView.setVisibility(View.VISIBLE);
        }
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
        ptrrvRecyclerView.setOnLoadMoreComplete();
    }

    @Override
    public void getDataFail(int msg) {
        toastShow(msg);
    }
}
