/*
 * Shows a paged list of games fetched from AppConf.QQES_PLAY2 with sort "ph", using the shared
 * `page` field as the page number. Initial load, pull-to-refresh and taps on the no-results view
 * request page 1. Stopping the scroll at the bottom advances `page` before the request, so the
 * callback reads the advanced value. Each response is converted from QqesPlay2Bean to QqesPlayBean
 * and handed to the adapter, and tapping a row opens that game through StartGameActivityUtils.
 */
package com.renledex.dashou.ui.fragment;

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
import com.renledex.dashou.ui.entity.QqesPlay2Bean;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class ViewPagerTabOnlineGameRankingFragment extends BaseFragment {

    private GamePlayListAdapter gamePlayListAdapter;

    private ListViewInList listView;
    private DasCardView dasCardView_game;
    private ComNoRestultView comNoResultsView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    private DasScrollView scorllView;
    /**
     * 1-based page number, sent as "p"; raised by bottom scrolling and reset to 1 by refreshData.
     */
    int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_rank = inflater.inflate(R.layout.fragment_listview_gameplay, container, false);

        comNoResultsView = (ComNoRestultView) view_rank.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(true);
            }
        });

        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view_rank.findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                ViewPagerTabOnlineGameRankingFragment.this.refreshData(true);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        gamePlayListAdapter = new GamePlayListAdapter(getActivity());

        listView = (ListViewInList) view_rank.findViewById(R.id.scroll);
        dasCardView_game = (DasCardView) view_rank.findViewById(R.id.dasCardView_game);
        dasCardView_game.setContentPadding(0, 0, 0, 0);
        listView.setAdapter(gamePlayListAdapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The module label and the tapped game's name go to the statistics base class
                // before its own onItemClick runs.
                super.setModule("GAME_PLAY", ViewPagerTabOnlineGameRankingFragment.this.gamePlayListAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);
                QqesPlayBean qqesPlayBean = gamePlayListAdapter.getItem(position);
                StartGameActivityUtils.jump2GamePlay(getActivity(), qqesPlayBean);
            }
        });
        scorllView = (DasScrollView) view_rank.findViewById(R.id.dascrollView);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int dis = Math.abs(t - oldt);
            }

            @Override
            public void onScrollStopped() {
                // If the content is short enough that the view is at the top and bottom at once,
                // this check stops a next-page load.
                if (!scorllView.isAtTop()) {
                    //滑到底部触发加载
                    if (scorllView.isAtBottom()) {
                        showCircleProgress();
                        //加载下一页
                        page += 1;
                        ViewPagerTabOnlineGameRankingFragment.this.fetchData(false);
                    }
                }
            }

            @Override
            public void onScrolling() {
            }
        });
        return view_rank;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // circleProgressBar is an inherited field that is only bound here, after onCreateView. It
        // is shown so that it covers the first load started in onActivityCreated.
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        showCircleProgress();
    }

    public void fetchData(boolean isRefresh) {
        HttpParams params = new HttpParams();
        params.put("p", page);
        params.put("sort", "ph");
        //联网加载
        DasHttp.get(AppConf.QQES_PLAY2, params, false, new DasHttpCallBack<List<QqesPlay2Bean>>(new TypeToken<List<QqesPlay2Bean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean success, boolean isFromCache, List<QqesPlay2Bean> t) {
                // Every response, success or failure, hides the progress indicator shown before
                // the request.
                dismissCircleProgress();
                // Only page-1 loads come from the initial load or a refresh, so only they end the
                // pull-to-refresh animation.
                if (page == 1) {
                    mSuperSwipeRefreshLayout.setRefreshing(false);
                }
                if (success) {
                    // A null or empty first page shows the empty view and returns, leaving the
                    // adapter untouched.
                    if (t == null || (t != null && t.size() == 0)) {
                        if (page == 1) {
                            showNoDataView();
                            return;
                        }
                    }
                    // An empty later page only shows a toast. It still falls through and passes an
                    // empty list to the adapter with a false first-page flag.
                    if (t != null && t.size() == 0 && page > 1) {
                        CommonUtils.showToast(getActivity(), "没有更多数据了!");
                    }
                    //替换无结果页面
                    mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);

                    List<QqesPlayBean> qqesPlayBeans = new ArrayList<QqesPlayBean>();
                    if (t != null) {
                        for (QqesPlay2Bean qqesPlay2Bean : t) {
                            QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(qqesPlay2Bean);
                            qqesPlayBeans.add(qqesPlayBean);
                        }
                    }
                    // The first argument is true only for page 1, which tells the adapter whether
                    // this is the first page.
                    gamePlayListAdapter.setData(page == 1, qqesPlayBeans);
                } else {
                    // Any failure shows the empty view, whatever page was requested, and a failure
                    // toast.
                    showNoDataView();
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }

        });
    }

    /**
     * Sets the no-results message and hides the swipe container. It does not change the no-results
     * view's own visibility.
     */
    private void showNoDataView() {
        comNoResultsView.setTextValue("抱歉,没有最新的游戏！");
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First load, with `page` still at its initial 1.
        fetchData(false);
    }

    /**
     * Resets to page 1 so the next response goes to the adapter as a first page. `dialog` is
     * passed through as isRefresh.
     */
    public void refreshData(boolean dialog) {
        page = 1;
        fetchData(dialog);
    }


}
