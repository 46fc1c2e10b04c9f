/*
 * Lets the user search online games by keyword and shows the results as a paged list that grows
 * when the scroll view stops at its bottom. Submitting a keyword from the toolbar search box,
 * pulling to refresh and tapping the no-results view all restart at page 1 through fetchData,
 * which shares page, queryTemp and isLoading with the scroll listener. Each request takes a number
 * from requestSeq. Its callback converts the returned items, hands them to the adapter, and rolls
 * the page back on failure. Tapping a row records a statistics event and opens the game through
 * StartGameActivityUtils.
 */
package com.renledex.dashou.ui;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.GamePlayListAdapter;
import com.renledex.dashou.ui.entity.QqesPlay2Bean;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.widget.AdvancedAutoCompleteTextView;
import com.renledex.dashou.ui.widget.AutoCompleteAdapter;
import com.renledex.dashou.ui.widget.AutoCompleteSearchCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class SearchOnlineGameActivity extends BaseActivity {
    
    /**
     * 当前页
     */
    private int page = 1;
    
    private int lvIndext = 0;
    
    private boolean isLoading;
    
    /**
     * Counts requests sent. fetchData captures the new value for each callback, and only the
     * callback whose captured value still equals this field applies its response: after requests 3
     * and 4, only 4's result reaches the screen.
     */
    private int requestSeq;
    
    /**
     * Starts empty and becomes the suggestion list of the AutoCompleteAdapter built in
     * onCreateOptionsMenu.
     */
    private ArrayList<String> mOriginalValues = new ArrayList<String>();
    
    private GamePlayListAdapter adapter;
    
    Toolbar mToolbar;
    
    private SwipeRefreshLayout mSwipeRefreshLayout;
    
    private AutoCompleteAdapter autoAdapter;
    
    private AdvancedAutoCompleteTextView tv;
    
    private String queryTemp; //搜索关键字
    
    private ComNoRestultView comNoResultsView;

    private DasScrollView scorllView;
    private ListViewInList listView;
    
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            menuItem.getItemId();
            return true;
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_search_onlinegame);
        adapter = new GamePlayListAdapter(this);
        
        mToolbar = this.initToolBar();
        getSupportActionBar().setTitle("在线游戏");
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        listView = (ListViewInList) findViewById(R.id.scroll);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The module is set from the tapped game's name before super.onItemClick, so the
                // base listener already has it when its own onItemClick runs.
                super.setModule("GAME_PLAY", adapter.getItem(position).getGame_name());
                super.onItemClick(parent, view, position, id);
                QqesPlayBean item = adapter.getItem(position);
                StartGameActivityUtils.jump2GamePlay(SearchOnlineGameActivity.this, item);
            }
        });
        
        scorllView = (DasScrollView) findViewById(R.id.dascrollView);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                int scrollY = Math.abs(t - oldt);
            }
            
            @Override
            public void onScrollStopped() {
                //滑到底部
                if (!isLoading && !scorllView.isAtTop() && scorllView.isAtBottom()) {
                    // page is raised before fetchData so the request carries the next page number;
                    // a failed response lowers it again in the callback.
                    showCircleProgress();
                    page++;
                    fetchData();
                }
            }
            
            @Override
            public void onScrolling() {
            }
        }); 
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));
        // The indicator is shown at start-up, and the refreshData call at the end of onCreate,
        // finding no keyword yet, turns it off again.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view reruns the current keyword search from page 1.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
            
        });
        // Built here because onCreateOptionsMenu only configures tv, so it must exist before the
        // menu is created. A submitted search restarts at page 1 with the new keyword, and
        // clearing isLoading is what lets the call pass the guard in fetchData.
        tv = new AdvancedAutoCompleteTextView(false, this, new AutoCompleteSearchCallback() {
            @Override
            public void searchOnClick(final String input) {
                DeviceUtils.hideSoftKeyboard(SearchOnlineGameActivity.this);
                tv.clearFocus();
                page = 1;
                queryTemp = input;
                isLoading = false;
                fetchData();
            }
        });
        
        refreshData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * 刷新数据
     */
    public void refreshData() {
        // queryTemp is kept, so a refresh reruns the last submitted keyword from its first page.
        page = 1;
        fetchData();
    }
    
    /**
     * 加这句需要api level 11
     * 
     * @TargetApi(11)
     */
    @TargetApi(11)
    @Override
    public boolean onCreateOptionsMenu(final Menu currMenu) {
        getMenuInflater().inflate(R.menu.dashouhuodong, currMenu);
        
        final MenuItem searchItem = currMenu.findItem(R.id.action_search_result);
        tv.setThreshold(0);
        
        autoAdapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
        tv.setAdapter(autoAdapter);
        
        searchItem.setActionView(tv);
        tv.requestFocus();
        return super.onCreateOptionsMenu(currMenu);
    }
    
    /**
     * 加载item
     */
    public synchronized void fetchData() {
        // Nothing is requested until a keyword has been submitted, so the initial refreshData call
        // from onCreate only resets the page to 1. The isLoading guard drops a second request
        // while one is in flight. A search submitted during a load sends a new request, and the
        // older response is then ignored.
        if (isLoading) {
            return;
        }
        if (TextUtils.isEmpty(queryTemp)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        isLoading = true;
        // The pre-incremented value is kept in a final local so the callback can compare it with
        // requestSeq when the response arrives.
        final int seq = ++requestSeq;
        showCircleProgress();
        HttpParams params = new HttpParams();
        // The page goes out as "p", and the keyword is URL-encoded in UTF-8 before it is added.
        params.put("p", page);
        if (!TextUtils.isEmpty(queryTemp)) {
            try {
                params.put("keyword", URLEncoder.encode(queryTemp, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        
        // The TypeToken carries the generic List<QqesPlay2Bean> type, which a class literal cannot
        // express, so the response body can be parsed into a list.
        DasHttp.get(AppConf.QQES_PLAY1, params, false, new DasHttpCallBack<List<QqesPlay2Bean>>(
                new TypeToken<List<QqesPlay2Bean>>() {
                }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCache,
                    List<QqesPlay2Bean> qqesPlay2Beans) {
                // A response from an older request is ignored.
                if (seq != requestSeq) {
                    return;
                }
                // Only the current request clears isLoading; a stale response has already returned
                // above without touching it.
                isLoading = false;
                //取消软键盘
                DeviceUtils.hideSoftKeyboard(SearchOnlineGameActivity.this);
                dismissCircleProgress();
                // Later pages leave the pull-to-refresh indicator alone; only a page-1 load stops
                // it.
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (isSuccess) {
                    // An empty or missing first page shows the no-data view and returns before the
                    // adapter is touched.
                    if ((qqesPlay2Beans == null || qqesPlay2Beans.size() == 0) && page == 1) {
                        showNoDataView();
                        return;
                    }
                    // An empty later page only adds a toast, and flow continues with an empty
                    // list.
                    if (qqesPlay2Beans != null && qqesPlay2Beans.size() == 0 && page > 1) {
                        CommonUtils.showToast(SearchOnlineGameActivity.this, "没有更多数据了!");
                    }
                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);
                    // Each QqesPlay2Bean is converted into the QqesPlayBean type that the adapter
                    // and jump2GamePlay take.
                    List<QqesPlayBean> beans = new ArrayList<>();
                    if (qqesPlay2Beans != null) {
                        for (QqesPlay2Bean qqesPlay2Bean : qqesPlay2Beans) {
                            QqesPlayBean convertToQq = StartGameActivityUtils.convertToQq(qqesPlay2Bean);
                            beans.add(convertToQq);
                        }
                    }
                    // The flag is true only for page 1, so the adapter can tell a first page from
                    // a later one.
                    adapter.setData(page == 1 ? true : false, beans);
                } else {
                    // A failed later page is rolled back: a failed page 3 sets page to 2, so the
                    // next bottom scroll asks for 3 again. A failed first page shows the no-data
                    // view instead.
                    if (page > 1) {
                        page--;
                    } else {
                        showNoDataView();
                    }
                    CommonUtils.showToast(SearchOnlineGameActivity.this, "获取游戏列表失败");
                }
            }
            
        });
    }
    
    /**
     * Sets the message and hides the swipe layout that holds the list. A later successful load
     * shows that layout again and hides this view.
     */
    private void showNoDataView() {
        comNoResultsView.setTextValue("抱歉,没有在线的游戏！");
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }
}
