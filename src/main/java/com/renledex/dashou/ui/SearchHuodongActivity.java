/*
 * Searches a paged list of UserHuodongBean items by keyword. A query from the toolbar
 * autocomplete, or a non-empty "game_name" extra, resets to page 1 and calls fetchData, which asks
 * AppConf.URL_USER_HUODONG_LIST for 10 items per page. Letting the list come to rest on its last
 * item loads the next page. page, isLoading and requestSeq are shared by the scroll listener, the
 * search callback and the response handler. A response is applied only if its sequence number is
 * still the latest; adapter.setData is told whether it holds page 1, and an empty first page hides
 * the list.
 */
package com.renledex.dashou.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.UserHuodongAdapter;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.widget.AdvancedAutoCompleteTextView;
import com.renledex.dashou.ui.widget.AutoCompleteAdapter;
import com.renledex.dashou.ui.widget.AutoCompleteSearchCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.kymjs.kjframe.http.HttpParams;

public class SearchHuodongActivity extends BaseActivity {

    private CircleProgressBar mProgressBar;
    private ListView listView;
    private UserHuodongAdapter adapter;
    /**
     * Next page to request, starting at 1. It advances only after a successful response with a
     * body, and a new search or refreshData sets it back to 1.
     */
    private int page = 1;


    /**
     * Last visible position recorded when a touch scroll begins, used by onScrollLoading to see
     * whether the list was already at its end.
     */
    private int lvIndext = 0;
    /**
     * Guards fetchData so only one request is in flight. It is cleared in the response callback,
     * or by a new search that supersedes the running request.
     */
    private boolean isLoading;
    /**
     * Number of the latest request; responses from earlier requests are ignored.
     */
    private int requestSeq;

    /**
     * Request code for the detail screen; onActivityResult reloads page 1 when that request
     * returns result code 33233.
     */
    public static final int IS_TO_HUODONG_DETAIL = 923;

    private ComNoRestultView comNoResultsView;

    private ArrayList<String> mOriginalValues = new ArrayList<>();
    private AdvancedAutoCompleteTextView tv;
    private AutoCompleteAdapter autoAdapter;

    Toolbar mToolbar;

    private String queryTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_huodong);

        adapter = new UserHuodongAdapter(this);
        mToolbar = initBackToolbar();
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);

        mProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        listView = (ListView) findViewById(R.id.listView);
        initUserInfo();

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        lvIndext = view.getLastVisiblePosition();
                        break;
                    // The end-of-list check runs only once scrolling stops, not on every scroll
                    // event.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        onScrollLoading(view);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有数据，页面显示刷新按钮，点击后刷新
                refreshData();
            }
        });

        // Clearing isLoading lets the new search start even while an earlier page is loading; the
        // earlier response is then dropped by the requestSeq check. This callback does not check
        // for a blank query, and a blank one sends no keyword.
        tv = new AdvancedAutoCompleteTextView(true, SearchHuodongActivity.this, new AutoCompleteSearchCallback() {
            @Override
            public void searchOnClick(String query) {
                DeviceUtils.hideSoftKeyboard(SearchHuodongActivity.this);
                SearchHuodongActivity.this.tv.clearFocus();
                page = 1;
                queryTemp  = query;
                isLoading = false;
                fetchData();
            }
        });


        // When the screen opens with a non-empty "game_name" extra, that name fills the search box
        // and is searched at once.
        if(getIntent() != null){
            String gameName = getIntent().getStringExtra("game_name");
            if(!TextUtils.isEmpty(gameName)){
                tv.setText(gameName);
                queryTemp = gameName;
                fetchData();
            }

        }
    }


    private void initUserInfo() {
        // The footer view is part of the list's count, which onScrollLoading relies on.
        View footView = LayoutInflater.from(this).inflate(R.layout.list_foot, null);
        listView.addFooterView(footView);
    }

    // Loads the next page when the list rests at its last item and was already there when the touch scroll began
    private void onScrollLoading(AbsListView view) {
        // Worked example: 10 rows plus the footer give getCount 11, so the last index is 10. If a
        // touch scroll began with position 10 visible and the list rests there, 10 <= 10 and 10 ==
        // 11 - 1, so the next page loads. If it began at 7, 10 <= 7 fails, so only a further
        // scroll at the end loads.
        if (view.getLastVisiblePosition() <= lvIndext
                && view.getLastVisiblePosition() == view.getCount() - 1
                && !isLoading) {
            showCircleProgress();
            fetchData();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Does not clear isLoading, so it does nothing while a request is running.
     */
    public void refreshData() {
        page = 1;
        fetchData();
    }

    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            item.getItemId();

            return true;
        }
    };

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashouhuodong, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search_result);
        tv.setThreshold(0);
        autoAdapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
        tv.setAdapter(autoAdapter);

        searchItem.setActionView(tv);
        tv.requestFocus();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(IS_TO_HUODONG_DETAIL == requestCode
                && resultCode == 33233){
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns at once while a request is running, so repeated scroll triggers are dropped rather
     * than queued. A search made during a load supersedes the running request.
     */
    public synchronized void fetchData(){
        if(isLoading)
            return;

        isLoading = true;
        showCircleProgress();
        // Each call takes a new number; a response compares its own number with requestSeq to find
        // out whether a newer request has started.
        final int seq = ++requestSeq;

        HttpParams params = new HttpParams();
        params.put("page_size",10);
        params.put("page_index",page);
        try {
            // The query is URL-encoded as UTF-8. A null or empty query leaves the keyword
            // parameter out of the request.
            if(!TextUtils.isEmpty(queryTemp))
                params.put("keyword", URLEncoder.encode(queryTemp, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        DasHttp.get(AppConf.URL_USER_HUODONG_LIST, params, false, new DasHttpCallBack<UserHuodongBean>(new TypeToken<UserHuodongBean>() {
        }.getType()) {
            @Override
            public void doFinish(boolean success, boolean cache, UserHuodongBean data) {
                // A stale response returns before touching the progress bar or isLoading, so the
                // newer request keeps its guard.
                if(seq != requestSeq)
                    return;
                dismissCircleProgress();
                isLoading = false;
                if(success){
                    if(data != null){
                        //没有数据的时候，底部显示没有数据
                        if(page == 1 && data.getData() == null){
                            dealNoDataView();
                            return;
                        }else if(page > 1 && data.getData() == null){
                            CommonUtils.showToast(SearchHuodongActivity.this, "没有更多数据了！");
                        }

                        comNoResultsView.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        adapter.setData(page == 1, data.getData());
                        // Moves to the next page only after a response with a body was passed to
                        // the adapter.
                        page++;
                    }else{
                        if(page == 1)
                            dealNoDataView();
                    }
                }else{
                    // On failure page stays the same, so the next scroll to the end asks for the
                    // same page again; only a failed first page hides the list.
                    if(page == 1)
                        dealNoDataView();

                    CommonUtils.showToast(SearchHuodongActivity.this, "获取活动列表失败");
                }
            }
        });
    }

    /**
     * Hides the list and sets the no-data message on comNoResultsView, whose click listener calls
     * refreshData.
     */
    private void dealNoDataView(){
        comNoResultsView.setTextValue("抱歉,暂时没有数据！");
        listView.setVisibility(View.GONE);
    }
}
