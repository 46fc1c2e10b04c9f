/*
 * Shows a paged list of hot games, requested as type "3" through GameController with the current
 * page number, inside a scroll view wrapped by a pull-to-refresh layout. Pull-to-refresh and a tap
 * on the no-results view both go through refreshData, which resets page to 1 and forces an update.
 * The first load after the activity is created calls fetchData(false) directly, and so does each
 * scroll stop at the bottom. The shared page field is read when each request is built and advanced
 * in the callback, so each request asks for the page after the last one accepted. Tapping a row
 * opens GameDetailActivity for that game.
 */
package com.renledex.dashou.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.ui.adapter.DownGameListAdapter;
import com.renledex.dashou.ui.busi.GameController;
import com.renledex.dashou.ui.entity.GameRecommendBean;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;

import java.util.List;

@SuppressLint("ValidFragment")
public class ViewPagerTabHotGameListViewFragment extends BaseFragment {
	public static final String ARG_INITIAL_POSITION = "ViewPagerTabHotGameListViewFragment";
	private ComNoRestultView comNoResultsGamehot;
	private DasScrollView scorllView;// 所有子View 的父布局
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
	private ListViewInList listView;// 热门游戏列表
	/**
	 * Static, so every instance shares it; both the one-argument constructor and newInstance
	 * overwrite it with an application context.
	 */
	private static Context mContext = null;
	/**
	 * Next page to request, starting at 1; reset by refreshData and incremented after each
	 * successful response that is not shown as empty.
	 */
	int page = 1;

	/**
	 * Ignores its argument and stores the application context in the static field.
	 */
	public ViewPagerTabHotGameListViewFragment(Context mContext) {
		this.mContext = DashouApplication.context;
	}

	public ViewPagerTabHotGameListViewFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The adapter is created before the list is found, so the same instance is attached below
		// and filled by fetchData.
		downGameListAdapter = new DownGameListAdapter(getActivity());
		View view = inflater.inflate(R.layout.fragment_listview_gameplay,
				container, false);
		mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view
				.findViewById(R.id.super_swipe_container);
		mSuperSwipeRefreshLayout.addDefaultHeaderView();
		mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
		mSuperSwipeRefreshLayout
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

					@Override
					public void onRefresh() {
						refreshData(true);
					}

					@Override
					public void onPullDistance(int distance) {
					}

					@Override
					public void onPullEnable(boolean enable) {
					}

				});

		comNoResultsGamehot = (ComNoRestultView) view
				.findViewById(R.id.com_no_results_gamehot);
		comNoResultsGamehot
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						refreshData(true);
					}
				});
		listView = (ListViewInList) view.findViewById(R.id.scroll);
		listView.setAdapter(downGameListAdapter);
			// Same type code as the one sent by the request in fetchData.
			downGameListAdapter.setType("3");
		/**
		 * listview 的itemClick
		 */
		listView.setOnItemClickListener(new OnItemClickWithStatist() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Gives the statistics base listener a module key and the clicked game's
						// name before its own onItemClick runs.
						super.setModule("GAME_CENTER_ITEM_HOT",
								downGameListAdapter.getItem(position)
										.getGame_name());
						super.onItemClick(parent, view, position, id);
						// The detail screen gets the game id, plus the game name as its title
						// extra.
						Intent intent = new Intent(
								DashouApplication.context,
								GameDetailActivity.class);
						intent.putExtra("game_id",
								downGameListAdapter.getItem(position)
										.getGame_id());
						intent.putExtra("title",
								downGameListAdapter.getItem(position)
										.getGame_name());
						startActivity(intent);
					}
				});
		scorllView = (DasScrollView) view.findViewById(R.id.dascrollView);
		scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				int chazhi = Math.abs(t - oldt);
			}

			@Override
			public void onScrollStopped() {
				// 当滚动到底部时，触发该方法
				if (!scorllView.isAtTop()&&scorllView
						.isAtBottom()&&  circleProgressBar!=null&&!circleProgressBar.isShown()) {
					showCircleProgress();
					fetchData(false);
				}
			}

			@Override
			public void onScrolling() {
			}
		});

		return view;
	}

	/**
	 * 获取游戏列表
	 */
	public void fetchData(boolean forceUpdate) {

		 GameController.fetchData(forceUpdate, "3", page+"",
				new DasHttpCallBack<List<GameRecommendBean>>(
						new TypeToken<List<GameRecommendBean>>() {
						}.getType()) {

					@Override
					public void doFinish(boolean isSuccess, boolean isLocalData,
							List<GameRecommendBean> result) {
						dismissCircleProgress();
						// Only page-1 requests can follow a pull, so the refresh indicator is
						// cleared only for them.
						if (page==1) {
							mSuperSwipeRefreshLayout.setRefreshing(false);
						}
						// Accepts a successful response, or cached local data that is not null
						// even when the request itself failed.
						if (isSuccess || (isLocalData && result != null)) {
							// Because && binds tighter than ||, this shows the empty view for a
							// null result or for an empty first page; an empty later page falls
							// through to the adapter and still advances page.
							if (result==null||result.size() == 0&&page==1) {
								showNoDataView();
								return;
							}
	                        if (result.size() == 0 && page==1) {
	                        	CommonUtils.showToast(getActivity(), "没有更多数据了!");
							}
							comNoResultsGamehot.setVisibility(View.GONE);
							mSuperSwipeRefreshLayout
									.setVisibility(View.VISIBLE);
							// Holds only the latest page received, not the whole list.
							mBeans = result;
							downGameListAdapter.setData(page == 1, mBeans);//第一页刷新，其他页加载更多
							page++;
						} else {
							// A failed later page keeps the rows already loaded and only shows the
							// toast.
							if (page == 1) {
								showNoDataView();
							}
							CommonUtils.showToast(getActivity(), "获取游戏列表失败");
						}


					}
				});

	}

	/**
	 * Sets the no-results text and hides the refresh layout, and with it the list; it does not
	 * change the no-results view's own visibility.
	 */
	private void showNoDataView() {
		comNoResultsGamehot.setTextValue("抱歉,没有最新的游戏！");
		mSuperSwipeRefreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// circleProgressBar is a BaseFragment field and must be found here before the first
		// fetchData, because the callback dismisses it and the bottom-scroll check reads it.
		circleProgressBar = (CircleProgressBar) view
				.findViewById(R.id.progressBar);
		showCircleProgress();
	}


	DownGameListAdapter downGameListAdapter;
	List<GameRecommendBean> mBeans;


	/**
	 * Runs after onViewCreated, so the spinner is already showing when the first page is
	 * requested.
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化元素
		fetchData(false);
	}

	/**
	 * Leaves the arguments bundle empty; the only state it sets is the static context.
	 */
	public static ViewPagerTabHotGameListViewFragment newInstance(Context
																		  mContext2) {
		ViewPagerTabHotGameListViewFragment.mContext = mContext2.getApplicationContext();
		ViewPagerTabHotGameListViewFragment f = new ViewPagerTabHotGameListViewFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	/**
	 * Resetting page before fetching makes the callback pass true to setData and clear the refresh
	 * indicator.
	 */
	public void refreshData(boolean forceUpdate) {
		page = 1;
		fetchData(forceUpdate);
	}


}
