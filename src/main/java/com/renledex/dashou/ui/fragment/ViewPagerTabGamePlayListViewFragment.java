/*
 * Shows a paged game list fetched over HTTP and, above it, a play history read from the local
 * DBManager, both inside one scroll view with pull-to-refresh. The `page` field is the shared
 * cursor: refreshData resets it to 1, reaching the bottom of the scroll view increments it,
 * fetchData sends it as "p", and doFinish reads it to pick the adapter flag and to stop the pull
 * spinner. The first fetch starts in onActivityCreated. The history list is reloaded in onResume
 * and again at each bottom reach. Item clicks navigate through the static context that newInstance
 * stores.
 */
package com.renledex.dashou.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.DasCardView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.ui.adapter.GamePlayListAdapter;
import com.renledex.dashou.ui.db.DBManager;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class ViewPagerTabGamePlayListViewFragment extends BaseFragment {

	private ListViewInList listView;
	private ListViewInList hisList;
	private GamePlayListAdapter gamePlayListAdapter;
	private GamePlayListAdapter hisPlayListAdapter;
	private ComNoRestultView comNoResultsView;
	private static Context mContext;
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
	private DBManager mgr;
	private DasCardView hisdasCardView,dasCardView_game;
	private DasScrollView scorllView;
	private View line;
	/**
	 * 1-based page number; it must equal the page just requested when doFinish runs, because that
	 * callback decides its behaviour from this field.
	 */
	int page = 1;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_listview_gameplay, container, false);
		mgr = new DBManager(getActivity());
		comNoResultsView = (ComNoRestultView) v.findViewById(R.id.com_no_results_gamehot);
		// Tapping the empty-result view reloads from page 1.
		comNoResultsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshData(true);
			}
		});
		mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) v.findViewById(R.id.super_swipe_container);

		mSuperSwipeRefreshLayout.addDefaultHeaderView();
		//设置目标滚动的子布局是否随内容布局的
		mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
		// A pull gesture restarts from page 1; only the page-1 branch of doFinish ends this
		// refresh animation.
		mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData(true);
			}

			@Override
			public void onPullDistance(int i) {

			}

			@Override
			public void onPullEnable(boolean b) {

			}
		});

		gamePlayListAdapter = new GamePlayListAdapter(getActivity());
		hisPlayListAdapter = new GamePlayListAdapter(getActivity());
		listView = (ListViewInList) v.findViewById(R.id.scroll);
		hisList = (ListViewInList) v.findViewById(R.id.scroll_play_his);
		hisdasCardView = (DasCardView) v.findViewById(R.id.his_dascardview);
		dasCardView_game = (DasCardView) v.findViewById(R.id.dasCardView_game);
		line = v.findViewById(R.id.line);
		hisdasCardView.setContentPadding(0,0,0,0);
		dasCardView_game.setContentPadding(0,0,0,0);
		listView.setAdapter(gamePlayListAdapter);
		initHisView();

		// The statistic is tagged with the tapped game's name before super.onItemClick runs, then
		// the game is opened through the context stored by newInstance.
		listView.setOnItemClickListener(new OnItemClickWithStatist() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//click statistics
				super.setModule("GAME_PLAY", gamePlayListAdapter.getItem(position).getGame_name());
				super.onItemClick(parent, view, position, id);
				//handle click event
				QqesPlayBean bean = gamePlayListAdapter.getItem(position);
				StartGameActivityUtils.jump2GamePlay(mContext,bean);
			}
		});
		// History taps open the game the same way but record no statistic.
		hisList.setOnItemClickListener(new OnItemClickWithStatist() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				QqesPlayBean bean = hisPlayListAdapter.getItem(position);
				StartGameActivityUtils.jump2GamePlay(mContext,bean);
			}
		});
		scorllView = (DasScrollView) v.findViewById(R.id.dascrollView);
		scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
			@Override
			public void onScrollStopped() {
				// Paging triggers only when scrolling stops at the bottom and the view is not also
				// at the top, so a view that reports both at once does not fetch more.
				if (!scorllView.isAtTop() && scorllView.isAtBottom()) {
					initHisView();
					showCircleProgress();
					// The counter is bumped before the request, so from page 1 the call asks for
					// p=2, and doFinish then takes the non-first-page branches.
					page++;
					fetchData(false);
				}
			}

			@Override
			public void onScrollChanged(int currentX, int currentY, int oldX, int oldY) {
				int dy = Math.abs(currentY - oldY);
			}

			@Override
			public void onScrolling() {

			}
		});

		return v;
	}

	@Override
	public void onResume() {
		initHisView();
		super.onResume();
	}

	/**
	 * Rebinds the history adapter and reloads it from the database; a null or empty result hides
	 * the history card and its divider line, and the same list, even null, is still passed to
	 * setData with true.
	 */
	private void initHisView() {
		hisList.setAdapter(hisPlayListAdapter);
		List<QqesPlayBean> queryList = mgr.query();
		if (queryList == null || queryList.size() == 0) {
			hisdasCardView.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			hisdasCardView.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		hisPlayListAdapter.setData(true, queryList);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// circleProgressBar is bound here, after onCreateView, and fetchData's callback dismisses
		// it.
		circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
		showCircleProgress();
	}

	/**
	 * showProgress is not read; the caller sets `page` before calling.
	 */
	public void fetchData(boolean showProgress) {
		HttpParams kJParams = new HttpParams();
		kJParams.put("p", page);
		DasHttp.get(AppConf.QQES_PLAY, kJParams, false, new DasHttpCallBack<List<QqesPlayBean>>
				(new TypeToken<List<QqesPlayBean>>() {
				}.getType()) {
			@Override
			public void doFinish(boolean success, boolean isCache, List<QqesPlayBean> obj) {
				dismissCircleProgress();
				// Only a first-page response ends the pull-to-refresh spinner started by a pull
				// gesture.
				if (page == 1) {
					mSuperSwipeRefreshLayout.setRefreshing(false);
				}
				if (success) {
					// A null or empty first page shows the no-data view and returns, leaving the
					// adapter unchanged. An empty later page only shows a toast and still falls
					// through to setData.
					if ((null == obj || obj.size() == 0) && page == 1) {
						showNoDataView();
						return;//没有数据显示暂无数据
					} else if (obj != null && obj.size() == 0 && page > 1) {
						CommonUtils.showToast(getActivity(), "没有更多数据了!");
					}
					// Undoes showNoDataView in case an earlier load hid the list.
					mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
					comNoResultsView.setVisibility(View.GONE);
					mBeans = obj;
					// The flag is true only for page 1, the same value initHisView always passes
					// when it reloads the whole history.
					gamePlayListAdapter.setData(page == 1, mBeans);
				} else {
					// A failure on any page, not only the first, hides the list behind the no-data
					// view.
					showNoDataView();
					CommonUtils.showToast(getActivity(), "获取游戏列表失败");
				}
			}
		});
	}

	private List<QqesPlayBean> mBeans;

	/**
	 * Hides the whole refresh layout, including the history card; only a successful fetch makes it
	 * visible again.
	 */
	private void showNoDataView() {
		comNoResultsView.setTextValue("抱歉,没有最新的游戏！");
		mSuperSwipeRefreshLayout.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load runs here with page still 1.
		fetchData(false);
	}

	/**
	 * mContext is static, so each call replaces the context used by every instance's click
	 * handlers.
	 */
	public static ViewPagerTabGamePlayListViewFragment newInstance(Context context) {
		mContext = context;
		ViewPagerTabGamePlayListViewFragment fragment = new ViewPagerTabGamePlayListViewFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Resets the cursor so the response replaces the first page rather than being treated as a
	 * later one.
	 */
	public void refreshData(boolean isRefresh) {
		page = 1;
		fetchData(isRefresh);
	}
}
