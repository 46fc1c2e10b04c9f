/*
 * Lists the games the user has played, read synchronously from a local database through DBManager
 * and not from the network. initHisView does all the loading: it rebinds the adapter, runs the
 * query, shows either the card with the list or the empty view, replaces the adapter's data and
 * stops the refresh spinner. It runs on creation, on every resume, on pull-to-refresh, on a tap of
 * the empty view and when a scroll stops at the bottom, so each of these reloads the whole history
 * rather than adding a page.
 */
package com.renledex.dashou.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.DasCardView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.ui.adapter.GamePlayListAdapter;
import com.renledex.dashou.ui.db.DBManager;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import java.util.List;

public class ViewPagerTabOnlineGameHisFragment extends BaseFragment {

    private ListViewInList hisList;

    private DasScrollView scorllView;
    private GamePlayListAdapter hisPlayListAdapter;

    private static Context mContext;

    private ComNoRestultView comNoResultsView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private DasCardView hisdasCardView;

    private DBManager mgr;

    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview_gameplayhis, container, false);
        // The database manager must exist before initHisView runs further down in this method.
        mgr = new DBManager(getActivity());
        comNoResultsView = (ComNoRestultView)rootView.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initHisView();
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));
        // The spinner is turned on here and turned off by initHisView once the list is loaded.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initHisView();
            }
        });
        hisPlayListAdapter = new GamePlayListAdapter(getActivity());
        hisList = (ListViewInList) rootView.findViewById(R.id.scroll_play_his);
        hisdasCardView = (DasCardView) rootView.findViewById(R.id.his_dascardview);
        hisdasCardView.setContentPadding(0, 0, 0, 0);
        // Runs only after the adapter, list, card, swipe layout and empty view are all assigned,
        // since initHisView uses each of them.
        initHisView();
        hisList.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Starts the tapped game from its stored record; unlike the other tabs, this
                // handler calls neither setModule nor super.onItemClick.
                QqesPlayBean bean = hisPlayListAdapter.getItem(position);
                StartGameActivityUtils.jump2GamePlay(getActivity(),bean);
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
                // Reaching the bottom reruns the same full query, because this history has no
                // paging.
                if (!scorllView.isAtTop() && scorllView.isAtBottom()) {
                    initHisView();
                }


            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        // Reloads before super.onResume, so a game played since the last visit appears on return;
        // on first display this follows the call made in onCreateView, so the database is queried
        // twice.
        initHisView();
        super.onResume();
    }

    private void initHisView(){
        hisList.setAdapter(hisPlayListAdapter);
        List<QqesPlayBean> result = mgr.query();
        // A null or empty query result hides the card and sets the empty-view text, and the result
        // is still passed to setData afterwards.
        if (result != null && result.size() != 0) {
            hisdasCardView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }else{
            hisdasCardView.setVisibility(View.GONE);
            showNoDataView();
        }
        // Passes true on every call, the flag the paged tabs use only for page 1.
        hisPlayListAdapter.setData(true, result);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void showNoDataView(){
        comNoResultsView.setTextValue("抱歉,没有玩过游戏！");
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }
}
