/*
 * Shows a paged list of game gifts of type "firstpay", with pull-to-refresh, loading more when
 * scrolled to the end, and a tap that opens the game's detail screen. fetchData requests the page
 * held in the page field. Scrolling to the last item increments that field first, while the
 * refresh gesture and a tap on the no-result view reset it to 1 through refreshData. Page 1
 * responses stop the refresh spinner and go to the adapter with true, later pages with false. An
 * empty or failed first page hides the list.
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

public class ViewPagerTabFirstBenefitListViewFragment extends BaseFragment {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<GameGiftListBean> mBeans;
    /**
     * Static, so the context passed to the most recent newInstance call is shared by every
     * instance.
     */
    private static Context mContext;
    private FirstBenefitListAdapter firstBenefitListAdapter;
    private ObservableListView listView;
    private ComNoRestultView comNoResultsView;
    /**
     * The 1-based page number sent as "p". It is shared by the scroll listener, refreshData and
     * fetchData's callback, which reads its current value when the reply arrives.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(true);
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));
        // The spinner starts on because onCreateView ends by fetching page 1; the callback turns
        // it off whenever page is 1.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });
        firstBenefitListAdapter = new FirstBenefitListAdapter(getActivity());
        listView = (ObservableListView) view.findViewById(R.id.scroll);

        listView.setAdapter(firstBenefitListAdapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the item's game name as the statistics label under FIRST_BENEFIT before
                // the base class handles the click, then passes game_id and title to the detail
                // screen.
                super.setModule("FIRST_BENEFIT",firstBenefitListAdapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);
                Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
                intent.putExtra("game_id",
                        firstBenefitListAdapter.getItem(position).getGame_id());
                intent.putExtra("title",
                        firstBenefitListAdapter.getItem(position).getGame_name());
                startActivity(intent);
            }
        });
        // Load the next page once the list is scrolled to the end
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops with the last row visible; for example, with 20 rows
                // the last visible position must be 19. page is incremented before fetching so the
                // request asks for the next page.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    showCircleProgress();
                    page++;
                    fetchData(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        fetchData(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned after onCreateView has already sent the first request; the progress shown here
        // is hidden by that request's callback.
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        showCircleProgress();
    }

    public void fetchData(boolean isRefresh) {
        HttpParams params = new HttpParams();
        params.put("p", page);
        // Captures the page at send time. If a refresh has reset page to 1 while page 3 was
        // loading, the reply for 3 is dropped because 3 > 1.
        final int requestPage = page;
        params.put("type", "firstpay");
        DasHttp.get(AppConf.GAME_GIFT_LIST, params, false, new DasHttpCallBack<List<GameGiftListBean>>(new TypeToken<List<GameGiftListBean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean success, boolean fromCache, List<GameGiftListBean> result) {
                // The progress is dismissed before the stale check, so even dropped replies hide
                // it.
                dismissCircleProgress();
                if (requestPage > page) {
                    return;
                }
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (success) {
                    // An empty or null first page shows the no-data view. An empty later page
                    // shows a toast but still reaches setData with the empty list.
                    if ((result == null || result.size() == 0) && page == 1) {
                        showNoDataView();
                        return;
                    }
                    if (result != null && result.size() == 0 && page > 1) {
                        CommonUtils.showToast(getActivity(), "没有更多数据了!");
                    }
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);
                    mBeans = result;
                    firstBenefitListAdapter.setData(page == 1 ? true : false, mBeans);
                } else {
                    // Only a failed first page hides the list behind the no-data view.
                    if (page == 1) {
                        showNoDataView();
                    }
                    CommonUtils.showToast(getActivity(), "获取游戏列表失败");
                }
            }
        });
    }

    /**
     * Hides the list so the no-result view beneath it can be tapped to retry. A later successful
     * load makes the list visible again and hides the no-result view.
     */
    private void showNoDataView() {
        comNoResultsView.setTextValue("抱歉,没有最新的游戏！");
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stores the context statically before creating the fragment.
     */
    public static ViewPagerTabFirstBenefitListViewFragment newInstance(Context context) {
        mContext = context;
        ViewPagerTabFirstBenefitListViewFragment fragment = new ViewPagerTabFirstBenefitListViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }



    public void refreshData(boolean isRefresh) {
        // Resetting to 1 makes the callback treat the reply as a first page: it stops the spinner
        // and calls setData with true.
        this.page = 1;
        fetchData(isRefresh);
    }
}
