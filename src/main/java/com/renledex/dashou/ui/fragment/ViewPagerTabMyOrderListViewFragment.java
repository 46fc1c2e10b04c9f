/*
 * Shows the user's gift reservations, fetched page by page from AppConf.URL_GIFT_MYRESERVE. page
 * is the only paging state: it starts at 1, pull-to-refresh resets it, and each successful
 * response advances it unless the first page came back empty or the data was null. The first load
 * starts in onCreateView. Reaching the bottom of the scroll view, or tapping the empty view,
 * requests the current page. adapter.setData is told whether the response is the first page. When
 * the view is destroyed, the adapter's delGiftController is called.
 */
package com.renledex.dashou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.ui.adapter.MyOrderListAdapter;
import com.renledex.dashou.ui.entity.MyOrdersBean;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * @description: 礼包预约：我的预约
 * 
 */
public class ViewPagerTabMyOrderListViewFragment extends BaseFragment {

	public static final String ARG_INITIAL_POSITION = "ViewPagerTabMyOrderListViewFragment";
	private int page = 1;
	private MyOrderListAdapter adapter;
	private ComNoRestultView comNoResultsView;
	private ListViewInList listView;
	private DasScrollView scorllView;
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called on every view teardown; a new adapter is built in the next onCreateView.
        adapter.delGiftController();
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		adapter = new MyOrderListAdapter(getActivity());
		View rootView = inflater.inflate(R.layout.fragment_listview_gameplay,
				container, false);
		comNoResultsView = (ComNoRestultView) rootView
				.findViewById(R.id.com_no_results_gamehot);
		comNoResultsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
                // Retries with the current page value and does not reset it to 1.
                fetchData(false);

			}
		});
		circleProgressBar = (CircleProgressBar) rootView
				.findViewById(R.id.progressBar);
		mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) rootView
				.findViewById(R.id.super_swipe_container);
		mSuperSwipeRefreshLayout.addDefaultHeaderView();
		mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
		mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

			@Override
			public void onRefresh() {
                refreshData();

			}

			@Override
			public void onPullDistance(int distance) {

			}

			@Override
			public void onPullEnable(boolean enable) {

			}
		});
        // The request is sent before listView is wired up; adapter already exists, so the response
        // handler can use it.
        page = 1;
        fetchData(false);
		listView = (ListViewInList) rootView.findViewById(R.id.scroll);
		listView.setAdapter(adapter);
		scorllView = (DasScrollView) rootView.findViewById(R.id.dascrollView);
		scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
			@Override
			public void onScrollStopped() {

                // A content area short enough to be at the top and bottom at once does not trigger
                // paging. A visible progress circle means a request is already running, which
                // prevents duplicate requests.
                if (!scorllView.isAtTop() && scorllView.isAtBottom()) {
                    if (circleProgressBar != null
                            && !circleProgressBar.isShown()) {
                        showCircleProgress();
                        fetchData(false);
                    }
                }

			}

			@Override
			public void onScrolling() {

			}

			@Override
			public void onScrollChanged(int lastX, int lastY, int newX, int newY) {
				int movedDistance = Math.abs(newY - lastY);

			}
		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * isRefresh true skips the progress circle, because the pull header already shows progress.
	 */
	public void refreshData() {
		page = 1;
		fetchData(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public void fetchData(final boolean isRefresh) {
        if (!isRefresh) {
            showCircleProgress();
        }
        HttpParams params = new HttpParams();
		params.put("page", page + "");

		DasHttp.get(AppConf.URL_GIFT_MYRESERVE, params, false ,new DasHttpCallBack<List<MyOrdersBean>>(new TypeToken<List<MyOrdersBean>>(){}.getType()) {

			@Override
			public void doFinish(boolean isOk, boolean cancel, List<MyOrdersBean> data) {
                dismissCircleProgress();
                // Only first-page responses end the pull-refresh animation.
                if (page == 1)
                    mSuperSwipeRefreshLayout.setRefreshing(false);
				if (isOk) {
                    if (data != null) {
                        // Example: an empty page 1 shows the no-data view and page stays 1; an
                        // empty page 3 shows "no more data", and page still becomes 4.
                        if (page == 1 && data.size() == 0) {
                            dealNoDataView();
                        } else {
                        if (page > 1 && data.size() == 0)
                            CommonUtils.showToast(getActivity(), "没有更多数据了！");
                        comNoResultsView.setVisibility(View.GONE);
                        mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        adapter.setData(page == 1 , data);
                        page++;
                        }
                    }else {
                        if (page == 1)
                            dealNoDataView();

                    }
				} else {

                    // On failure, the empty view replaces the list only on page 1; the toast
                    // appears on any page.
                    if (page == 1)
                        dealNoDataView();
					CommonUtils.showToast(getActivity(),
							"获取我的订阅失败");
				}

			}
		});
	}

    /**
     * Sets the text and hides the list container; the empty view's own visibility is left
     * unchanged here and is hidden only after data arrives.
     */
    private void dealNoDataView(){
        comNoResultsView.setTextValue("抱歉,暂时没有订阅数据！");
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }



}
