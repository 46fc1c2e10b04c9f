/*
 * Shows the favorites list as pages of ten rows per request: pull-to-refresh reloads page one, and
 * stopping a scroll at the last row loads the next page. initDatas is the single request path.
 * onCreate, the refresh listener and the scroll listener each set page_index first and then call
 * it. Its callback uses page_index to decide whether a page replaces the adapter data or extends
 * it. isLoading is set for the life of each request, and only the scroll listener checks it. When
 * the adapter's callback reports that deletions left it empty, the empty-state text replaces the
 * list.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.HuodongCollectListAdapter;
import com.renledex.dashou.ui.entity.HuodongCollectBean;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;

import org.kymjs.kjframe.http.HttpParams;

public class HuodongCollectActivity extends BaseActivity {

    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private ObservableListView listview;
    private TextView no_collect;
    /**
     * One-based page requested next; the response handler reads it to choose between replacing the
     * list (1) and appending to it (above 1).
     */
    private int page_index = 1;
    /**
     * True from the start of initDatas until its callback runs; it stops a scroll to the bottom
     * from starting a second request.
     */
    private boolean isLoading = false;
    private HuodongCollectListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_collect);
        initBackToolbar("我的活动收藏");
        listview = (ObservableListView) findViewById(R.id.scroll);
        no_collect = (TextView) findViewById(R.id.no_collect);
        mCircleProgressBar = (CircleProgressBar)findViewById(R.id.progressBar);
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_swipe_container);
        //设置当前默认头
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        // 设置目标scrollview随布局一起移动
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the callback pass true to setData, so the first page
                // replaces whatever rows were loaded before.
                page_index = 1;
                initDatas();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        adapter = new HuodongCollectListAdapter(this);
        // Called by the adapter when a delete leaves it with no rows, so the empty message appears
        // without another request.
        adapter.setDelectCollectCallback(new HuodongCollectListAdapter.DelectCollectCallback() {
            @Override
            public void isEmpty() {
                setNoCollect();
            }
        });

        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(HuodongCollectActivity.this, HuodongDetailActivity.class);
                // The row's sn is the only extra passed to the detail screen.
                mIntent.putExtra("sn", adapter.getItem(position).getSn());
                startActivity(mIntent);
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Fires each time scrolling stops at the last row while no request is in
                    // flight.
                    if (!isLoading && view.getLastVisiblePosition() == view.getCount() - 1) {//滑动到底部最后一个Item时加载数据
                        //refresh loading
                        showCircleProgress();
                        // page_index is advanced before the response arrives and is rolled back
                        // on failure or an empty page.
                        page_index++;
                        initDatas();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        initDatas();
    }


    private void initDatas() {
        isLoading = true;
        showCircleProgress();
        HttpParams params = new HttpParams();
        params.put("page_index", page_index);
        params.put("page_size", 10);
        // The callback does not check isCache, so a cached response and a network response take
        // the same path.
        DasHttp.get(AppConf.FAVORITES_LIST, params, false, new DasHttpCallBack<HuodongCollectBean>(HuodongCollectBean.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache, HuodongCollectBean bean) {
                // Cleared before anything else, so a later scroll to the bottom can request again
                // even when this response failed.
                isLoading = false;
                dismissCircleProgress();

                mSuperSwipeRefreshLayout.setRefreshing(false);
                if (!isSuccess)
                    CommonUtils.showToast(HuodongCollectActivity.this, getResources().getString(R.string.network_error));

                // Three outcomes. If rows arrived, page 1 replaces the list and later pages append
                // (e.g. page_index 3 appends rows 21–30). If the page is empty, page 1 shows the
                // empty text and a later page undoes the increment, so the same page is asked for
                // next time. If there is no bean at all, a later page is likewise rolled back and
                // page 1 stays.
                if (bean != null && bean.getData().size() > 0) {
                    adapter.setData(bean.getData(), page_index == 1 ? true : false);
                    setHasCollect();
                } else if (bean != null && bean.getData().size() == 0) {
                    if (page_index == 1)
                        setNoCollect();
                    else
                        page_index--;
                }else {
                    if (page_index > 1)
                        page_index--;
                    CommonUtils.showToast(HuodongCollectActivity.this, getResources().getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * The empty text and the list swap visibility, so after this call or setHasCollect exactly one
     * of the two is shown.
     */
    private void setNoCollect() {
        no_collect.setVisibility(View.VISIBLE);
        listview.setVisibility(View.GONE);
    }

    private void setHasCollect() {
        no_collect.setVisibility(View.GONE);
        listview.setVisibility(View.VISIBLE);
    }
}
