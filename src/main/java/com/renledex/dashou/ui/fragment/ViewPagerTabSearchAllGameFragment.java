/*
 * Shows paged game search results in a pull-to-refresh list. SearchAllActivity hands each new
 * keyword to the callback registered in onCreateView, which stores it in queryTemp and requests
 * page 1. Pull-to-refresh and a tap on the no-result view request page 1 again for the same
 * keyword, and a scroll that stops at the bottom requests the next page. fetchData sends the page
 * and keyword to the game search endpoint. Its callback then replaces or extends the adapter's
 * rows, or switches to the no-data view, depending on whether page is 1.
 */
package com.renledex.dashou.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.ui.SearchAllActivity;
import com.renledex.dashou.ui.adapter.SearchAllGameAdapter;
import com.renledex.dashou.ui.entity.GameBean;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class ViewPagerTabSearchAllGameFragment extends BaseFragment {
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private ListViewInList listView;
    private DasScrollView scorllView;
    private SearchAllGameAdapter searchAllGameAdapter = null;
    private ComNoRestultView comNoResultsView;
    /**
     * Keyword of the latest search. It is empty until the activity's callback runs, and while it
     * is empty fetchData sends no keyword parameter.
     */
    private String queryTemp = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview_gameplay, container, false);
        comNoResultsView = (ComNoRestultView)view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-result view reloads page 1 of the current keyword with the circle
        // progress shown, because isRefresh is false.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData(queryTemp, false);
                    }
            });
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout)view.findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        // Pull-to-refresh passes true so fetchData skips the circle progress while the layout's
        // own header is showing; doFinish stops that header because page has been reset to 1.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(queryTemp, true);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }


        });
        searchAllGameAdapter = new SearchAllGameAdapter(getActivity());
        listView = (ListViewInList) view.findViewById(R.id.scroll);
        listView.setAdapter(searchAllGameAdapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The statistics module label is set from the tapped game before the base
                // onItemClick runs.
                super.setModule("FIRST_BENEFIT", searchAllGameAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);
                // The game's id and name go to the detail screen as the "game_id" and "title"
                // extras.
                Intent detail = new Intent(DashouApplication.context, GameDetailActivity.class);
                detail.putExtra("game_id", searchAllGameAdapter.getItem(position).getGame_id());
                detail.putExtra("title", searchAllGameAdapter.getItem(position).getGame_name());
                startActivity(detail);
            }
        });


        scorllView = (DasScrollView) view.findViewById(R.id.dascrollView);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
            @Override
            public void onScrolling() {

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

                if (Math.abs(t - oldt)  > 10) {

                } else {

                }
            }

            @Override
            public void onScrollStopped() {
                // Loads the next page only when scrolling has stopped at the bottom while not also
                // at the top.
                if (!scorllView.isAtTop() && scorllView.isAtBottom()) {
                    page ++;
                    fetchData(false);
                }
            }
        });

        // Registers this fragment's game-search callback with SearchAllActivity. Each call
        // replaces the stored keyword, so later refreshes and pages use it.
        SearchAllActivity.setFragmentSearchCallBack(new SearchAllActivity.FragmentGameSearchCallBack() {
            @Override
            public void searchByParams(String str) {
                queryTemp = str;
                // 新的搜索从第一页开始
                page = 1;
                fetchData(false);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // circleProgressBar is an inherited field, found here in the inflated layout.
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
    }



    /**
     * Page number sent as "p". A new search, pull-to-refresh and the no-result tap reset it to 1,
     * and each stop at the bottom raises it by one. For example, a search followed by two bottom
     * stops requests pages 1, 2 and 3. An empty later page leaves the counter raised.
     */
    int page = 1;
    public void fetchData(final boolean isRefresh) {

        // Pull-to-refresh has its own indicator, so the circle progress appears only for other
        // loads.
        if (!isRefresh) {
            showCircleProgress();
        }
        HttpParams requestParams = new HttpParams();
        requestParams.put("p", page);
        // An empty keyword is left out of the query. An encoding failure also leaves it out and
        // the request is still sent, though Java always supports UTF-8.
        if(!TextUtils.isEmpty(queryTemp)){
            try {
                requestParams.put("keyword", URLEncoder.encode(queryTemp,"UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The TypeToken carries the generic List<GameBean> type so the callback receives the
        // response parsed as a list.
        DasHttp.get(AppConf.SEARCH_GAME, requestParams, false, new DasHttpCallBack<List<GameBean>>(new TypeToken<List<GameBean>>(
        ) {
        }.getType()) {
            @Override
            public void doFinish(boolean isSucess, boolean isFromLocal, List<GameBean> bean) {

                // The progress is dismissed first. A response that arrives after the fragment has
                // left its activity is then dropped before any view or toast work, since the
                // toasts need getActivity().
                dismissCircleProgress();
                if (getActivity() == null) {
                    return;
                }
                // Only page-1 loads come from pull-to-refresh, the no-result tap or a new search,
                // so only they stop the refresh header.
                if (page == 1) {
                    mSuperSwipeRefreshLayout.setRefreshing(false);
                }
                if (isSucess) {
                    // An empty successful response shows the no-data view for page 1 and the
                    // toast for later pages.
                    if (bean == null || bean.isEmpty()) {//没有数据
                        if (page == 1) {
                            showNoDataView();
                        } else {
                            CommonUtils.showToast(getActivity(), "没有更多数据了!");
                        }
                    } else {
                        mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        comNoResultsView.setVisibility(View.GONE);
                        // Passes true for page 1 and false for later pages, which the adapter
                        // receives along with the new rows.
                        searchAllGameAdapter.setData(page == 1 ? true : false , bean);
                    }
                } else {
                    // A failed first page hides the list; a failed later page keeps the rows
                    // already shown.
                    if (page == 1) {
                        showNoDataView();
                    }
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }
        });
    }

    /**
     * Puts the apology text on the no-result view and hides the swipe layout holding the list. The
     * success path makes the swipe layout visible again and hides the no-result view.
     */
    private void showNoDataView() {
        comNoResultsView.setTextValue("抱歉,没有最新的游戏！");
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Restarts at page 1. The keyword sent is queryTemp, read inside fetchData, and isRefresh
     * decides whether the circle progress shows.
     */
    public void refreshData(String searchKey , boolean isRefresh) {
        page = 1;
        fetchData(isRefresh);
    }
}
