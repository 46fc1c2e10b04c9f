/*
 * Requests pages of gift pack entries from AppConf.URL_GIFT_MYBOX_QIANG_1 and shows them in an
 * expandable list that keeps one group open at a time. The first page loads once the view is
 * created. A tap on the no-results view reloads from page 1, and an idle scroll that ends on the
 * last row requests the next page. The page field is sent with each request and advanced only
 * after a non-empty success, while syncFlag blocks a new request until the current one finishes.
 */
package com.renledex.dashou.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.ui.adapter.MyBoxListQiangAdapter;
import com.renledex.dashou.ui.entity.MyBoxBean;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 我的礼包：已抢礼包列表
 */
public class ViewPagerTabMyBoxQiangListViewFragment extends BaseFragment implements
		AbsListView.OnScrollListener {

	private ComNoRestultView comNoResultsView;
	private ExpandableListView listView;
	private MyBoxListQiangAdapter adapter;

	/**
	 * Stays unchanged after an empty or failed response, so the next scroll to the end asks for
	 * the same page again.
	 */
	private int page = 1;// 第一页
	/**
	 * Flat index of the last visible row; onScroll writes it and onScrollStateChanged compares it.
	 */
	private int visibleLastIndex = 0;
	private int visibleItemCount;
	/**
	 * True when no request is running; cleared just before DasHttp.get and set back to true first
	 * thing in doFinish.
	 */
	boolean syncFlag = true;
	/**
	 * Recomputed on every expand and collapse; shifts the load-more target row by one.
	 */
	boolean isExpand = false;// 标志是否有展开的项

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mybox_listview,
				container, false);
		comNoResultsView = (ComNoRestultView) view
				.findViewById(R.id.com_no_results_gamehot);
		comNoResultsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				page = 1;
				loadData();
			}
		});

		getActivity();
		listView = (ExpandableListView) view.findViewById(R.id.scroll);
		adapter = new MyBoxListQiangAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// 当展开一个项的时候，其他项收起来
		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				isExpand = true;
				for (int i = 0; i < adapter.getGroupCount(); i++) { // 这里getGroupCount()是返回一级标签的数量
					// groupPosition has just expanded, so this collapses every other group and
					// leaves that one open.
					if (i != groupPosition&&listView.isGroupExpanded(groupPosition)) { // 这里是判断点击的是当前的项不收起来
						listView.collapseGroup(i);
					}
				}
			}
		});
		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				// Rescans all groups instead of assuming the collapsed group was the only open
				// one.
				isExpand = false;
				for (int i = 0; i < adapter.getGroupCount(); i++) { // 这里getGroupCount()是返回一级标签的数量
					if (listView.isGroupExpanded(i)) { // 仍有展开的项
						isExpand = true;
					}
				}
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		circleProgressBar = (CircleProgressBar) view
				.findViewById(R.id.progressBar);
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		showCircleProgress();
		HttpParams params = new HttpParams();
		params.put("page", "" + page);
		// A call made while a request is running returns here without sending; the spinner shown
		// above stays up until the running request's callback dismisses it.
		if (!syncFlag) {
			return;// 防止同步的请求
		}
		syncFlag = false;
		DasHttp.get(AppConf.URL_GIFT_MYBOX_QIANG_1,
				params, false, new DasHttpCallBack<List<MyBoxBean>>(
						new TypeToken<List<MyBoxBean>>() {
						}.getType()) {
					@Override
					public void doFinish(boolean isSuccess,
							boolean isLocalData, List<MyBoxBean> list) {
						syncFlag = true;
						dismissCircleProgress();
						// A detached fragment has no activity for the toasts and resource lookups
						// below; syncFlag has already been reset before this return.
						if (getActivity() == null) {
							return;
						}
						if (isSuccess) {
							if (list != null && list.size() > 0) {
								// The first argument is true only for page 1.
								adapter.setData(page == 1, list);
								page++;
								comNoResultsView.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							} else {
								// An empty first page swaps the list for the no-results message;
								// an empty later page only shows a toast.
								if (page == 1) {// 第一页为0
									comNoResultsView
											.setTextValue("抱歉,没有已抢礼包！");
									listView.setVisibility(View.GONE);
								} else if(page>1){
									CommonUtils.showToast(getActivity(),
											"没有更多数据了！");
								}
							}
						} else {
							CommonUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.network_error));
							// A failed first page shows the same text as an empty one; a failed
							// later page keeps the rows already loaded.
							if (page == 1) {
								comNoResultsView
										.setTextValue("抱歉,没有已抢礼包！");
								listView.setVisibility(View.GONE);
							}
						}
					};
				});
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Example: with 10 groups and none open, loading starts when the list goes idle with flat
		// row 9 last visible; with a group open, the target becomes 10.
		int tempIndex= adapter.getGroupCount() - 1;
		if (isExpand) {
			tempIndex = adapter.getGroupCount();
		}
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& visibleLastIndex == tempIndex) {
			loadData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.visibleItemCount = visibleItemCount;
		// Example: first visible row 4 with 6 rows visible gives 9.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;

	}

}
