/*
 * Shows the newest online games, requested page by page with DasHttp.get, using p for the page and
 * sort set to new. Each QqesPlay2Bean in a response is converted by
 * StartGameActivityUtils.convertToQq into a QqesPlayBean, so this list uses the same
 * GamePlayListAdapter and tap handling as the play history. Pull-to-refresh and a tap on the empty
 * view reset to page 1, and a scroll that stops at the bottom increments page before requesting
 * it. The first request starts in onActivityCreated, after onViewCreated has found and shown the
 * inherited progress bar that each callback dismisses.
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

public class ViewPagerTabOnlineGameNewFragment extends BaseFragment {

    private ListViewInList listView;

    private DasScrollView scorllView;
    private GamePlayListAdapter gamePlayListAdapter;

    private ComNoRestultView comNoResultsView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    private DasCardView dasCardView_game;


    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview_gameplay, container, false);

        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(true);
            }
        });
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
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
        gamePlayListAdapter = new GamePlayListAdapter(getActivity());
        listView = (ListViewInList) rootView.findViewById(R.id.scroll);
        dasCardView_game = (DasCardView) rootView.findViewById(R.id.dasCardView_game);
        // Removes the card's inner padding around the list.
        dasCardView_game.setContentPadding(0, 0, 0, 0);
        listView.setAdapter(gamePlayListAdapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Records the item under the GAME_PLAY module before the base handler runs, then
                // starts the game from the list entry.
                super.setModule("GAME_PLAY", gamePlayListAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);

                QqesPlayBean bean = gamePlayListAdapter.getItem(position);
                StartGameActivityUtils.jump2GamePlay(getActivity(), bean);
            }
        });
        scorllView = (DasScrollView) rootView.findViewById(R.id.dascrollView);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                int scrollY = y - oldY;
            }

            @Override
            public void onScrollStopped() {
                // page goes up before the request here, so the callback sees the page being asked
                // for: with page 1 shown, one stop at the bottom requests p=2, and the callback
                // treats the response as a later page.
                if (!scorllView.isAtTop() && scorllView.isAtBottom()) {

                    showCircleProgress();
                    page++;
                    fetchData(false);
                }

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        showCircleProgress();
    }

    public void fetchData(boolean userCache) {


        HttpParams params = new HttpParams();
        // page goes into the query as p; the callback reads the field again when the response
        // arrives.
        params.put("p", page);
        params.put("sort", "new");
        DasHttp.get(AppConf.QQES_PLAY2, params, false, new DasHttpCallBack<List<QqesPlay2Bean>>(new TypeToken<List<QqesPlay2Bean>>() {
        }.getType()) {

            @Override
            public void doFinish(boolean isntCache, boolean isStale, List<QqesPlay2Bean> result) {
                dismissCircleProgress();
                if (page==1) {
                    mSuperSwipeRefreshLayout.setRefreshing(false);
                }
                // Only isntCache decides here: any callback where it is false, whatever the page,
                // goes to the empty view and error toast below.
                if (isntCache) {
                    // A null or empty list on page 1 shows the empty view; on later pages, a null
                    // or empty list falls through to the else branch.
                    if ((result == null || result.size() == 0) && page == 1) {
                        showNoDataView();
                    } else {

                        // result can still be null here when page is above 1, hence the null
                        // checks in this branch; a null later page reaches the adapter as an empty
                        // list.
                        if (result != null && result.size() == 0 && page > 1) {
                            CommonUtils.showToast(getActivity(), "没有更多数据了!");
                        }
                        mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        comNoResultsView.setVisibility(View.GONE);
                        // Converts each entry, in response order, into the QqesPlayBean type that
                        // the adapter and jump2GamePlay take.
                        List<QqesPlayBean> beanlist = new ArrayList<QqesPlayBean>();
                        if (result != null) {
                            for (QqesPlay2Bean bean : result) {
                                beanlist.add(StartGameActivityUtils.convertToQq(bean));
                            }
                        }

                        // The flag is true only on page 1, for example after refreshData; pages
                        // loaded by bottom scrolls pass false.
                        gamePlayListAdapter.setData(page==1?true:false, beanlist);
                    }
                } else {
                    showNoDataView();
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }
        });
    }

    private void showNoDataView() {
        comNoResultsView.setTextValue("抱歉,没有最新的游戏！");
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load happens here because it needs the views from onCreateView and the
        // progress bar from onViewCreated, and both run before this.
        fetchData(false);
    }

    public void refreshData(boolean refresh) {
        // Resetting page first makes the callback stop the refresh spinner and pass true to the
        // adapter.
        page = 1;
        fetchData(refresh);
    }
}
