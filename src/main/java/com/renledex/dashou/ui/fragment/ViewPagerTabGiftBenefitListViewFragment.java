/*
 * Shows a paged list of gift items, fetched over HTTP with type "gift", in a list inside a
 * SwipeRefreshLayout. The `page` counter works as in the game-play fragment: refreshData resets it
 * to 1, reaching the list end increments it, and doFinish reads it. Unlike that fragment, the
 * first fetch starts from onCreateView, and a failed later page keeps the rows already shown.
 * Tapping a row logs a statistic and opens GameDetailActivity for that game.
 */
package com.renledex.dashou.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.ui.adapter.FirstBenefitListAdapter;
import com.renledex.dashou.ui.entity.GameGiftListBean;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class ViewPagerTabGiftBenefitListViewFragment extends BaseFragment {

	private ObservableListView listView;
	private FirstBenefitListAdapter giftBenefitListAdapter;
	private ComNoRestultView comNoResultsView;
	private static Context mContext;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_listview, container, false);
		comNoResultsView = (ComNoRestultView) v.findViewById(R.id.com_no_results_gamehot);
		comNoResultsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshData(true);
			}
		});
		mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));
		// The spinner shows during the first fetch; doFinish stops it only when page is 1.
		mSwipeRefreshLayout.setRefreshing(true);

		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData(true);
			}
		});

		giftBenefitListAdapter = new FirstBenefitListAdapter(getActivity());
		listView = (ObservableListView) v.findViewById(R.id.scroll);
		listView.setAdapter(giftBenefitListAdapter);
		// Records a "GIFT_BENEFIT" statistic with the row's game name, then starts the detail
		// screen.
		listView.setOnItemClickListener(new OnItemClickWithStatist() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//click statistics
				super.setModule("GIFT_BENEFIT", giftBenefitListAdapter.getItem(position).getGame_name());
				super.onItemClick(parent, view, position, id);

				//handle click event
				Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
				// The detail screen receives the row's game id and name as the "game_id" and
				// "title" extras.
				intent.putExtra("game_id", giftBenefitListAdapter.getItem(position).getGame_id());
				intent.putExtra("title", giftBenefitListAdapter.getItem(position).getGame_name());
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Checked only when scrolling settles, so a fling triggers at most one page
				// request.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚动到底部
					if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
						showCircleProgress();
						page++;
						fetchData(false);
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int i, int i1, int i2) {

			}
		});
		// The initial load starts here with page 1, so onActivityCreated does not fetch again.
		fetchData(false);
		return v;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
		showCircleProgress();
	}

	/**
	 * 1-based page number shared by the scroll listener, refreshData and the doFinish callback.
	 */
	int page = 1;

	public void fetchData(boolean showProgress) {
		HttpParams kJParams = new HttpParams();
		kJParams.put("p", page);
		// The "type" value picks gift entries from the GAME_GIFT_LIST endpoint.
		kJParams.put("type", "gift");
		DasHttp.get(AppConf.GAME_GIFT_LIST, kJParams, false, new DasHttpCallBack<List<GameGiftListBean>>
				(new TypeToken<List<GameGiftListBean>>() {
				}.getType()) {
			@Override
			public void doFinish(boolean success, boolean isCache, List<GameGiftListBean> obj) {
				dismissCircleProgress();
				// A page-1 response also stops the spinner switched on in onCreateView.
				if (page == 1) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (success) {
					// An empty first page shows the no-data view and returns; an empty later page
					// toasts and still calls setData.
					if ((null == obj || obj.size() == 0) && page == 1) {
						showNoDataView();
						return;//没有数据显示暂无数据
					} else if (obj != null && obj.size() == 0 && page > 1) {
						CommonUtils.showToast(getActivity(), "没有更多数据了!");
					}
					mSwipeRefreshLayout.setVisibility(View.VISIBLE);
					comNoResultsView.setVisibility(View.GONE);
					mBeans = obj;
					// The flag is true only for page 1.
					giftBenefitListAdapter.setData(page == 1, mBeans);
				} else {
					// A failed later page leaves the list visible and only toasts.
					if (page == 1) {
						showNoDataView();
					}
					CommonUtils.showToast(getActivity(), "获取游戏列表失败");
				}
			}
		});
	}

	private List<GameGiftListBean> mBeans;

	/**
	 * The list stays hidden until a later successful fetch sets the refresh layout visible again.
	 */
	private void showNoDataView() {
		comNoResultsView.setTextValue("抱歉,没有最新的游戏！");
		mSwipeRefreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		// Only calls super; loading already started in onCreateView.
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The context goes into a static field, so the latest call wins for all instances.
	 */
	public static ViewPagerTabGiftBenefitListViewFragment newInstance(Context context) {
		mContext = context;
		ViewPagerTabGiftBenefitListViewFragment fragment = new ViewPagerTabGiftBenefitListViewFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Resetting to 1 lets doFinish stop the pull spinner and pass true to setData.
	 */
	public void refreshData(boolean isRefresh) {
		page = 1;
		fetchData(isRefresh);
	}
}
