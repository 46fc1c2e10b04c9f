/*
 * Shows a paged list of recommended games loaded through GameController.fetchData, passing "1" and
 * the page number as a string. The `page` field holds the next page to request and advances only
 * after a non-null response, which may come from cache. Stopping the scroll at the bottom loads
 * the next page only while the progress bar is hidden, and that bar stays visible from a request
 * until its callback. Pull-to-refresh and taps on the no-results view reset to page 1, and tapping
 * a row opens GameDetailActivity with the game's id and name.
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

/**
 * Suppresses the lint check on fragments that declare constructors with arguments, like the one
 * below.
 */
@SuppressLint("ValidFragment")
public class ViewPagerTabRecommendGameListViewFragment extends BaseFragment {

    private DownGameListAdapter downGameListAdapter;
    private ListViewInList listView;
    private ComNoRestultView comNoResultsView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private DasScrollView scorllView;
    /**
     * Holds only the most recent page's list, replaced on each non-null response.
     */
    private List<GameRecommendBean> mBeans;
    /**
     * This is static, so every instance shares the application context of the last context passed
     * to newInstance, or the one set by the second constructor.
     */
    private static Context mContext;
    /**
     * The next page to request. It starts at 1, grows by one after each non-null response and is
     * reset by refreshData.
     */
    private int page = 1;

    public ViewPagerTabRecommendGameListViewFragment() {

    }

    public ViewPagerTabRecommendGameListViewFragment(Context context) {
        mContext = DashouApplication.context;

    }

    /**
     * Stores the application context of the given context in the static field. It then creates the
     * fragment through the no-argument constructor with an empty arguments Bundle.
     */
    public static ViewPagerTabRecommendGameListViewFragment newInstance(Context context) {
        mContext = context.getApplicationContext();
        ViewPagerTabRecommendGameListViewFragment fragment = new ViewPagerTabRecommendGameListViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is built from the hosting activity.
        downGameListAdapter = new DownGameListAdapter(getActivity());

        View view = inflater.inflate(R.layout.fragment_listview_gameplay, container, false);

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(true);
            }
        });
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                ViewPagerTabRecommendGameListViewFragment.this.refreshData(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        listView = (ListViewInList) view.findViewById(R.id.scroll);
        listView.setAdapter(downGameListAdapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                super.setModule("GAME_CENTER_ITEM_RECOMMEND", downGameListAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);

                // Built on the application context and started through the fragment. The "game_id"
                // and "title" extras come from the tapped item.
                Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
                intent.putExtra("game_id", downGameListAdapter.getItem(position).getGame_id());
                intent.putExtra("title", downGameListAdapter.getItem(position).getGame_name());
                startActivity(intent);
            }
        });
        scorllView = (DasScrollView) view.findViewById(R.id.dascrollView);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int dis = Math.abs(t - oldt);
            }

            @Override
            public void onScrollStopped() {
                if (!scorllView.isAtTop()) {
                    //滑到底部触发加载
                    if (scorllView.isAtBottom()) {
                        // A visible progress bar marks a load still in flight, so repeated bottom
                        // stops send no duplicate request. The page is not advanced here because
                        // the callback does that after a response.
                        if (circleProgressBar != null && !circleProgressBar.isShown()) {
                            showCircleProgress();
                            //加载下一页
                            ViewPagerTabRecommendGameListViewFragment.this.fetchData(false);
                        }
                    }
                }
            }

            @Override
            public void onScrolling() {
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        showCircleProgress();
    }

    public void fetchData(boolean isRefresh) {

        GameController.fetchData(isRefresh, "1", page + "", new DasHttpCallBack<List<GameRecommendBean>>(new TypeToken<List<GameRecommendBean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean success, boolean isFromCache, List<GameRecommendBean> t) {
                dismissCircleProgress();
                if (page == 1) {
                    mSuperSwipeRefreshLayout.setRefreshing(false);
                }

                // A cached non-null list is accepted as well as a successful response, so stale
                // data can fill the list when the request itself fails.
                if (success || (isFromCache && t != null)) {

                    if (t != null) {
                        // An empty first page shows the empty view and returns without advancing
                        // `page`.
                        if (t.size() == 0 && page == 1) {
                            showNoDataView();
                            return;
                        }

                        // An empty later page shows a toast but still reaches setData and the
                        // increment. For example, an empty page 3 leaves `page` at 4.
                        if (t.size() == 0 && page > 1) {
                            CommonUtils.showToast(getActivity(), "没有更多数据了!");
                        }
                        mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        comNoResultsView.setVisibility(View.GONE);
                        mBeans = t;
                        // `page == 1` is evaluated before the increment below, so only the first
                        // page's data is flagged as a first page to the adapter.
                        downGameListAdapter.setData(page == 1, mBeans);

                        // Advancing only after data arrives makes the next bottom load ask for the
                        // following page; after page 1 loads, `page` becomes 2.
                        page += 1;
                    } else {
                        if (page == 1) {
                            showNoDataView();
                        }
                        CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                    }
                } else {
                    // On failure the empty view appears only on page 1, and `page` is unchanged,
                    // so the next attempt requests the same page.
                    if (page == 1) {
                        showNoDataView();
                    }
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }

        });
    }

    private void showNoDataView() {
        comNoResultsView.setTextValue("抱歉,没有推荐的游戏！");
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load, with `page` still 1; the progress bar shown in onViewCreated blocks bottom
        // loads until it answers.
        fetchData(false);
    }

    /**
     * Restarting at page 1 makes the response go to the adapter as a first page and resets the
     * counter that the callback advances.
     */
    public void refreshData(boolean dialog) {
        page = 1;
        fetchData(dialog);
    }


}
