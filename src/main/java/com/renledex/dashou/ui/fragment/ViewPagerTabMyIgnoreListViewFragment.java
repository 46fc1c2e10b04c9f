/*
 * Shows the user's list of ignored games, kept only on the device with no network request. The
 * list is stored in shared preferences ("dashou_default" / "ignore_game_list") as Gson JSON
 * objects joined by the separator "JIANGE". getIgnoreList parses that string into ignoreList, and
 * fetchData hands the list to the adapter and switches between the list and the empty-result view.
 * The adapter is given a MyHandler: a message with what 1 and a game id removes matching entries,
 * writes the list back to preferences, then reloads through fetchData.
 */
package com.renledex.dashou.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.gson.Gson;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.ui.adapter.IgnoreListAdapter;
import com.renledex.dashou.ui.entity.GiftMyBean;
import com.renledex.dashou.ui.entity.WishInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPagerTabMyIgnoreListViewFragment extends BaseFragment {

	private Activity parentActivity;
	private ObservableListView listView;
	private IgnoreListAdapter adapter;
	/**
	 * Created once in the constructor and reused: getIgnoreList clears and refills this same
	 * instance, and the same reference is passed to adapter.setData on every reload.
	 */
	private ArrayList<GiftMyBean> ignoreList;
	private List<WishInfo> mBeans; // 许愿列表数据
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private ComNoRestultView comNoResultsView;

	public ViewPagerTabMyIgnoreListViewFragment(){
		ignoreList = new ArrayList<GiftMyBean>();
	}
	/**
	 * Built with the no-arg Handler constructor in onCreateView, so it is bound to the looper of
	 * the thread creating the view, and messages are handled there.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				String gameId=(String)msg.obj;//要删除的id
				Iterator<GiftMyBean> giftIt=ignoreList.iterator();
				while (giftIt.hasNext()) {
					GiftMyBean giftBean = giftIt.next();
					// Removes every entry with the matching game id, not only the first, so
					// duplicates go together; null entries are skipped, and Iterator.remove allows
					// removal while iterating.
					if(giftBean!=null&&giftBean.getGame_id().equals(gameId)){
						giftIt.remove();
					}
				}
			}
			
			// Runs for any message, not only what 1. Example: beans A and B give "{A}JIANGE{B}";
			// an empty list saves "", which getIgnoreList reads as no ignored games.
			String newdata="";
			//list转换为字符串，形式为gift1JIANGEgift2JIANGEgiftn  
			Gson gson = new Gson();
			for ( int i=0;i<ignoreList.size();i++) {
				if(i==0){
					newdata=newdata+gson.toJson(ignoreList.get(i));
					
				}else{
					newdata=newdata+"JIANGE"+gson.toJson(ignoreList.get(i)) ;
				}
			}
			SPUtils.setStringPreference(getActivity(),
					"dashou_default","ignore_game_list", newdata);
			

			// Reloads from the saved preference rather than the in-memory list, so the screen
			// shows exactly what was stored.
			fetchData();
			super.handleMessage(msg);
		};

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_listview, container,
				false);
		circleProgressBar=(CircleProgressBar)rootView.findViewById(R.id.progressBar);
		parentActivity = getActivity();

		mSwipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));
		mSwipeRefreshLayout.setEnabled(false);
		comNoResultsView = (ComNoRestultView) rootView
				.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
		
		
		listView = (ObservableListView) rootView
				.findViewById(R.id.scroll);

		listView.setDivider(null);

		adapter = new IgnoreListAdapter(getActivity(), new MyHandler());
		listView.setAdapter(adapter);
		return rootView;
	}
	

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Loaded here because fetchData touches views that exist only after onCreateView.
		fetchData();
	}

	/**
	 * Runs synchronously, so the progress circle is shown and dismissed within the same call.
	 */
	private void fetchData() {
		showCircleProgress();
		getIgnoreList();
		adapter.setData(ignoreList);


		if (ignoreList.isEmpty()) {
			mSwipeRefreshLayout.setVisibility(View.GONE);
			comNoResultsView.setVisibility(View.VISIBLE);
			comNoResultsView.setText(R.string.ignore_prompt);
		} else {
			mSwipeRefreshLayout.setVisibility(View.VISIBLE);
			comNoResultsView.setVisibility(View.GONE);
		}

		dismissCircleProgress();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public void refreshData() {
		fetchData();
	}

	/**
	 * Example: "{A}JIANGE{B}" splits into two pieces, each parsed with Gson and added in stored
	 * order.
	 */
	private void getIgnoreList() {
		this.ignoreList.clear();
		String value = SPUtils.getStringPreference(DashouApplication.context, "dashou_default",
				"ignore_game_list", "");
		// A null or empty value leaves ignoreList empty, which makes fetchData show the
		// empty-result prompt.
		if (value != null && !value.equals("")) {
			String[] tempIgnore=value.split("JIANGE");
			for (int i=0;i<tempIgnore.length;i++) {
				Gson gson = new Gson();
				GiftMyBean item = gson.fromJson(tempIgnore[i],
						GiftMyBean.class);
				this.ignoreList.add(item);

			}
		}
	}



}
