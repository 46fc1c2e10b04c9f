/*
 * Shows a paged list of games fetched through GameController and opens a game's detail screen when
 * one is tapped. The first request runs in onActivityCreated, after onCreateView has bound the
 * views and onViewCreated has found and shown the inherited progress bar. Pull-to-refresh and a
 * tap on the empty view restart from page 1 through refreshData, and a scroll that stops at the
 * bottom requests the next page. Every response goes to one callback, which hides the progress bar
 * and then shows the empty view, a toast or the list, advancing the shared page counter only when
 * it shows data.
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
 * Silences the lint check for fragments with a non-default constructor; Android recreates
 * fragments through the public no-argument constructor, which is why that constructor is also
 * declared below.
 */
@SuppressLint("ValidFragment")
public class ViewPagerTabNewGameListViewFragment extends BaseFragment {

    private ListViewInList listView;

    private DasScrollView scorllView;
    private DownGameListAdapter downGameListAdapter;

    /**
     * Static, so every instance shares the last Context set by newInstance or by the constructor.
     */
    private static Context mContext;

    private ComNoRestultView comNoResultsView;

    /**
     * Next page to request. It goes up by one only after a response is shown, and
     * refreshData resets it to 1.
     */
    int page = 1;
 private   SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private List<GameRecommendBean> mBeans;

    /**
     * The argument is ignored, and the static field is set to DashouApplication.context instead.
     */
    public ViewPagerTabNewGameListViewFragment(Context mContext) {
        this.mContext = DashouApplication.context;
    }

    public ViewPagerTabNewGameListViewFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview_gameplay, container, false);

        // Tapping the empty view retries from the first page.
        comNoResultsView = (ComNoRestultView)rootView.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(true);
            }
        });

        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.super_swipe_container);
        // Pull-to-refresh resets to page 1 through refreshData; the spinner it starts is stopped
        // in the callback of that page-1 request.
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

        downGameListAdapter = new DownGameListAdapter(getActivity());
        listView = (ListViewInList) rootView.findViewById(R.id.scroll);
        listView.setAdapter(downGameListAdapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // setModule runs before super.onItemClick, so the module key and game name are
                // already set when the base handler runs; the detail screen then gets the game id
                // and title as extras.
                super.setModule("GAME_CENTER_ITEM_NEW", downGameListAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);
                Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
                intent.putExtra("game_id", downGameListAdapter.getItem(position).getGame_id());
                intent.putExtra("title", downGameListAdapter.getItem(position).getGame_name());
                startActivity(intent);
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
                // Loads the next page only when the scroll stopped at the bottom and not at the
                // top, and only while the progress bar exists and is hidden; it is shown here and
                // hidden in the callback, so another stop during a pending request sends nothing.
                if (!scorllView.isAtTop() && scorllView.isAtBottom() && circleProgressBar != null && !circleProgressBar.isShown()) {
                    showCircleProgress();
                    fetchData(false);
                }


            }
        });
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigns the inherited progress-bar field before onActivityCreated starts the first
        // request, whose callback dismisses it.
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        showCircleProgress();
    }

    public void fetchData(boolean useCache) {
        // page goes into the request as a string, so page 3 is sent as "3"; the callback reads the
        // field again when the response arrives and does not use a copy.
        GameController.fetchData(useCache, "2", page + "",
                new DasHttpCallBack<List<GameRecommendBean>>(new TypeToken<List<GameRecommendBean>>() {}.getType()) {
                    @Override
                    public void doFinish(boolean isntCache, boolean isStale, List<GameRecommendBean> result) {
                        dismissCircleProgress();
                        // Only a page-1 request can come from a pull refresh, so only then is the
                        // refresh spinner stopped.
                        if (page==1) {
                            mSuperSwipeRefreshLayout.setRefreshing(false);
                        }
                        // A response is used when isntCache is true, or when isStale is true and a
                        // list arrived; every other case takes the else branch below.
                        if (isntCache || (isStale && result != null)) {
                            // Because && binds tighter than ||, this means null, or empty on page
                            // 1: a null list on any page shows the empty view, while an empty list
                            // on page 2 or later goes to the else branch.
                            if (result == null || result.size() == 0 && page ==1) {
                                showNoDataView();
                            }else {
                                // An empty later page gets a toast, but it is still passed to the
                                // adapter and page still advances.
                                if (result.size() == 0 && page > 1) {
                                    CommonUtils.showToast(getActivity(), "没有更多数据了!");
                                }
                                mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                comNoResultsView.setVisibility(View.GONE);
                                mBeans = result;
                                // The flag is true only for page 1: after a refresh, page 1 is set
                                // with true and page becomes 2, and the next bottom load sends
                                // page 2 with false.
                                downGameListAdapter.setData(page==1?true:false, mBeans);
                                page++;
                            }
                        } else {
                            // A failure with no cached data shows the empty view (first page
                            // only) and an error toast.
                            if (page == 1) {
                                showNoDataView();
                            }
                            CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                        }
                    }
                });
    }

    /**
     * Sets the empty view's text and hides the swipe container that holds the list.
     */
    private void showNoDataView(){
        comNoResultsView.setTextValue("抱歉,没有最新的游戏！");
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here because the callback touches the views and the progress bar,
        // which onCreateView and onViewCreated have set up by now.
        fetchData(false);
    }

    public static ViewPagerTabNewGameListViewFragment newInstance(Context context) {
        // Stores the application context in the shared static field and attaches an empty argument
        // Bundle.
        mContext = context.getApplicationContext();
        ViewPagerTabNewGameListViewFragment f = new ViewPagerTabNewGameListViewFragment();
        Bundle bdl = new Bundle();
        f.setArguments(bdl);
        return f;
    }
    public void refreshData(boolean refresh){
        // Resetting page before the request makes the callback treat the response as page 1: it
        // stops the refresh spinner and passes true to the adapter.
        page = 1;
        fetchData(refresh);
    }
}
