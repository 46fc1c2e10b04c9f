/*
 * Shows the logged-in user's wishes, fetched page by page from AppConf.URL_GIFT_WISHES_LIST with
 * the user's uid. mBeans collects the rows: it is replaced on page 1 and appended to afterwards,
 * and page advances only when a response has data. Without a login, no request is sent and a toast
 * is shown instead. The first load runs in onViewCreated. Pull-to-refresh and tapping the empty
 * view reset page to 1, and reaching the bottom loads the next page. myHandler, given to the
 * adapter, deletes a wish from mBeans by id on the device only and resets the adapter data, with
 * no request.
 */
package com.renledex.dashou.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.renledex.dashou.ui.adapter.WishListAdapter;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.entity.WishInfo;

import java.util.Iterator;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的许愿列表界面
 */
public class ViewPagerTabMyWishesListViewFragment extends BaseFragment {

	private Activity parentActivity;

	private ListViewInList listView;
	private WishListAdapter adapter;
	/**
	 * Null until the first non-empty response; it then holds the list returned for page 1, and
	 * later pages are added into that same list.
	 */
	private List<WishInfo> mBeans; // 许愿列表数据

	private int page = 1;
	private ComNoRestultView comNoResultsView;
	private DasScrollView scorllView;
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_listview_gameplay,
				container, false);
		circleProgressBar = (CircleProgressBar) rootView
				.findViewById(R.id.progressBar);
		parentActivity = getActivity();
		comNoResultsView = (ComNoRestultView) rootView
				.findViewById(R.id.com_no_results_gamehot);
		// Resets page so the retry reloads from the start.
		comNoResultsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                page = 1;
                fetchData(false);
			}
		});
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
		listView = (ListViewInList) rootView.findViewById(R.id.scroll);
		listView.setDivider(null);
		// myHandler is a field initializer, so it is already set when the adapter gets it here;
		// the adapter starts with null data until the first response.
		adapter = new WishListAdapter(getActivity(), null, myHandler);
		listView.setAdapter(adapter);
		scorllView = (DasScrollView) rootView.findViewById(R.id.dascrollView);
		scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
			@Override
			public void onScrolling() {

			}

			@Override
			public void onScrollStopped() {

                // Loads the next page only when scrolling stops at the bottom of content taller
                // than the view, and only if no request already shows the progress circle.
                if (!scorllView.isAtTop() && scorllView.isAtBottom()) {
                    if (circleProgressBar != null
                            && !circleProgressBar.isShown()) {
                        showCircleProgress();
                        fetchData(false);
                    }
                }

			}

			@Override
			public void onScrollChanged(int i, int i1, int i2, int i3) {
				int movedDistance = Math.abs(i3 - i1);

			}
		});
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // The first load waits until the view hierarchy exists, because the response handler
        // updates these views.
        page = 1;
		fetchData(false);
	}

	/**
	 * isRefresh false shows the progress circle; pull-to-refresh passes true because its header
	 * already shows progress.
	 */
	private void fetchData(final boolean isRefresh) {
        if (!isRefresh) {
            showCircleProgress();
        }

        HttpParams params = new HttpParams();

		params.put("page", page + "");
		if (UserMaker.isLogin()) {
			// The uid of the current user is sent along with the page number.
			params.put("uid", UserMaker.getCurrentUser().getUid());

			DasHttp.get(AppConf.URL_GIFT_WISHES_LIST, params, false,new DasHttpCallBack<List<WishInfo>>(new TypeToken<List<WishInfo>>(){}.getType()) {
				@Override
				public void doFinish(boolean isOk, boolean cancel, List<WishInfo> data) {
                    dismissCircleProgress();
                    // Done before the getActivity check so these widgets are reset even when the
                    // fragment has left its activity.
                    mSuperSwipeRefreshLayout.setRefreshing(false);
                    // A response arriving after the fragment is detached stops here, because the
                    // toasts and resources below need an activity.
                    if (getActivity() == null) {
                        return;
                    }
					if (isOk) {

                        if (data != null && data.size() > 0) {
                            // Example: page 1 returns 10 rows, so mBeans holds 10 and page becomes
                            // 2; page 2 returns 5, so mBeans holds 15 and page becomes 3; an empty
                            // response leaves page unchanged.
                            if (page == 1 || mBeans == null) {
                                mBeans = data;
                            } else {
                                mBeans.addAll(data);
                            }
                            page++;
                            adapter.setData(mBeans);
                            comNoResultsView.setVisibility(View.GONE);
                            mSuperSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // An empty response with rows already shown only reports "no more
                            // data"; with no rows it shows the empty view.
                            if (adapter.getCount() > 0)
                                CommonUtils.showToast(getActivity(), "没有更多数据了！");
                            else
                                dealNoDataView();
                        }

					} else {
						// Shows the empty view when the first page fails; later pages keep
						// the rows on screen.
						CommonUtils.showToast(getActivity(),
								getActivity().getResources()
                        .getString(R.string.network_error));
                        if (page == 1) {
                            dealNoDataView();
                        }
					}
				}
			});
		} else {
			CommonUtils.showToast(parentActivity, "您未登录，请先登录!");
		}

	}
	/**
	 * Created with the no-arg Handler constructor while the fragment is constructed, so it is
	 * bound to the looper of that thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				String id=(String)msg.obj;

				Iterator<WishInfo> wishIt=mBeans.iterator();
				while (wishIt.hasNext()) {
					WishInfo ahead = wishIt.next();
					// Removes every wish whose id matches the message id, not only the first.
					if(ahead.getId().equals(id))wishIt.remove();
				}

			}
	
			super.handleMessage(msg);

			// Resets the adapter for any message, so rows removed above disappear from the list.
			adapter.setData(mBeans);
		};

	};

    private void dealNoDataView(){
        comNoResultsView.setTextValue("抱歉,暂时没有许愿数据！");
        // Also shows the order-wish button on the empty view; nothing in this class hides it again
        // after data arrives.
        comNoResultsView.showOrderWishBtn(true);
        mSuperSwipeRefreshLayout.setVisibility(View.GONE);
    }

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Restarts from page 1 without the progress circle; the next page-1 response replaces mBeans.
	 */
	public void refreshData() {
        page = 1;
		fetchData(true);
	}

}
