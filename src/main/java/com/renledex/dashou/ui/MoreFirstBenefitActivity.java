/*
 * Shows a paged list of games fetched from GAME_GIFT_LIST with type "firstpay". Pull-to-refresh
 * reloads page 1. Scrolling to the last row while idle loads the next page, until an empty page
 * clears hasMore. An empty first page swaps the list for a no-results view, and tapping that view
 * reloads. Tapping a game opens XGameDetailActivity with its id and name.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.gson.reflect.TypeToken;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.adapter.FirstBenefitListAdapter;
import com.renledex.dashou.ui.entity.GameGiftListBean;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 福利游戏列表
 */
public class MoreFirstBenefitActivity extends BaseActivity {
	public static final int  SYSTEM_MSG_COUNT= 532 ;//系统消息
	public static final int  SYSTEM_MSG_COUNT_RESULT= 533 ;//系统消息

	private FirstBenefitListAdapter adapter;

	private ObservableListView listview;
	private ComNoRestultView comNoResultsView;
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
	private Toolbar toolbar ;
	/**
	 * One-based page number. It goes up before a next-page load and back down when the request
	 * fails, so the same page is retried.
	 */
	private int page_index = 1;// 第一页；

	/**
	 * Cleared when a later page comes back empty, which stops scroll loading until a refresh sets
	 * it again.
	 */
	boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_first_benefit_more);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		listview = (ObservableListView) findViewById(R.id.scroll);

		toolbar.setTitle("福利游戏");
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		/*暂无结果页面*/
		comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results);
		comNoResultsView.setTextValue("当前没有福利！");
		comNoResultsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showCircleProgress();
				initDatas();
			}
		});
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

		mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.super_swipe_container);
		mSuperSwipeRefreshLayout.addDefaultHeaderView();
		mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
		mSuperSwipeRefreshLayout
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
					@Override
					public void onRefresh() {
						// Both values are reset so a refresh starts again from page 1, even after
						// the end of the list was reached.
						page_index = 1;
						hasMore = true ;// 重新初始化为true, 保证能刷到最新数据；
						initDatas();
					}

					@Override
					public void onPullDistance(int distance) {

					}

					@Override
					public void onPullEnable(boolean enable) {

					}
				});

		adapter = new FirstBenefitListAdapter(this);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
				// Both extras come from the adapter item at the tapped position.
				intent.putExtra("game_id", adapter.getItem(position).getGame_id());
				intent.putExtra("title", adapter.getItem(position).getGame_name());
				MoreFirstBenefitActivity.this.startActivity(intent);
			}
		});

		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				/***
				 * 1.进度条是隐藏 2.滚动到最后 3.滚动停止状态 4.有更多记录
				 */
				if (scrollState == SCROLL_STATE_IDLE
						&& listview.getLastVisiblePosition() == listview
						.getCount() - 1
						&& !mCircleProgressBar.isShown() && hasMore) {
					showCircleProgress();
					page_index++;
					initDatas();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});
		showCircleProgress();
		initDatas();
	}

	// 初始化数据；
	private void initDatas() {
		// Later pages show the progress circle here. First-page loads are covered by the caller or
		// by the pull-to-refresh header.
		if (page_index > 1) {
			showCircleProgress();
		}
		HttpParams params = new HttpParams();
		params.put("p", page_index);
		params.put("type", "firstpay");
		DasHttp.get(AppConf.GAME_GIFT_LIST, params, false, new DasHttpCallBack<List<GameGiftListBean>>(
				new TypeToken<List<GameGiftListBean>>(){}.getType()) {
			@Override
			public void doFinish(boolean req_status, boolean ishot, List<GameGiftListBean> result) {
				//关闭进度圈
				dismissCircleProgress();
				//关闭下拉刷新进度
				mSuperSwipeRefreshLayout.setRefreshing(false);
				if (!req_status) {
					CommonUtils.showToast(MoreFirstBenefitActivity.this, getResources().getString(R.string.network_error));
				}
				if (result != null && result.size() > 0) {
					// The flag is true only for page 1. The list view is made visible again in
					// case a no-results view was showing.
					adapter.setData(page_index == 1, result);
					setHasMsg();
				} else if (result != null && result.size() == 0) {
					// Empty page 1 means there are no entries at all. An empty later page, e.g.
					// page 3, marks the end but keeps page_index at 3.
					if (page_index == 1) {
						setNoMsg();
					} else {
						hasMore = false;//没有更多记录
						CommonUtils.showToast(MoreFirstBenefitActivity.this, "没有更多消息");
					}
				} else {
					// A null result counts as failure. Page 3 drops back to 2, so the next scroll
					// asks for page 3 again; page 1 stays at 1.
					if (page_index > 1) {
						page_index--;
					}
					CommonUtils.showToast(MoreFirstBenefitActivity.this, getResources().getString(R.string.network_error));
				}
			}
		});
	}

	// 数据为空；
	private void setNoMsg() {
		comNoResultsView.setVisibility(View.VISIBLE);
		listview.setVisibility(View.GONE);
	}

	// 有数据；
	private void setHasMsg() {
		comNoResultsView.setVisibility(View.GONE);
		listview.setVisibility(View.VISIBLE);
	}
}
