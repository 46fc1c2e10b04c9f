/*
 * Lists activities ten per request below a header showing the current user's avatar, name and
 * score, with links to messages and favorites and an auto-complete search field in the toolbar.
 * fetchData is the only loader. It is reached from onCreate, pull-to-refresh, the empty-view
 * click, a search, a matching result from the detail screen and a scroll to the bottom. page holds
 * the next page to ask for and advances only after a successful, non-null response. isLoading
 * blocks overlapping calls, while refreshData and search clear it to abandon a pending request,
 * and requestId makes sure only the newest response is applied. queryTemp persists across pages
 * and refreshes, so paging stays within the last search.
 */
package com.renledex.dashou.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.adapter.UserHuodongAdapter;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.MessageController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.AdvancedAutoCompleteTextView;
import com.renledex.dashou.ui.widget.AutoCompleteAdapter;
import com.renledex.dashou.ui.widget.AutoCompleteSearchCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.kymjs.kjframe.http.HttpParams;

public class HuodongListActivity extends BaseActivity {

    private View headerView;
    private RoundedImageView user_icon_imageview;
    private TextView user_name, score_view;
    private ImageView messageImageView;
    private LinearLayout msg_lay, collect_lay;
    private RelativeLayout info_lay;

    /**
     * Next page to request; starts at 1, is reset to 1 by refreshData and search, and is
     * incremented in the callback once a page has been applied.
     */
    private int page = 1;
    private boolean is_Self = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Last visible position recorded when a touch scroll starts; it is compared with the position
     * once scrolling settles.
     */
    private int lvIndext = 0;
    private ComNoRestultView comNoResultsView;
    /**
     * Request code that onActivityResult must match before it refreshes the list.
     */
    public static final int IS_TO_HUODONG_DETAIL = 923;

    private boolean isLoading;
    /**
     * Counter stamped onto each request; a callback whose stamp no longer matches belongs to a
     * superseded request and is dropped.
     */
    private int requestId;
    private CircleProgressBar mProgressBar;
    private ListView listView;

    private UserHuodongAdapter adapter;

    private AutoCompleteAdapter autoAdapter;
    private ArrayList<String> mOriginalValues = new ArrayList<String>();
    private AdvancedAutoCompleteTextView tv;
    private String queryTemp;//查询内容

    // 用户信息
    private IUser curUser;

    /**
     * Every item is reported as handled by returning true; the search item's case does nothing
     * here.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int id = item.getItemId();
            //noinspection SimplifiableIfStatement
            switch (id) {
                case R.id.action_search_result:
                    break;
            }
            return true;
        }
    };

    Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_list);
        adapter = new UserHuodongAdapter(this);
        Toolbar toolbar = initToolBar();
        getSupportActionBar().setTitle("电玩网活动");
        toolbar.setOnMenuItemClickListener(onMenuItemClick);
        mProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.listView);
        // initUserInfo adds the header and footer, and it must run before setAdapter because older
        // Android releases reject addHeaderView once an adapter is set.
        initUserInfo();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

                        //是否是真的滑动到底部
                        if (view.getLastVisiblePosition() > lvIndext) {
                        } else {
                            // Loads only when the last visible position did not move past the one
                            // recorded at touch start (e.g. 24 at touch and 24 at rest). getCount
                            // includes the header and footer rows, so the footer must be on
                            // screen.
                            if (view.getLastVisiblePosition() == view.getCount() - 1 && !isLoading) {//滑动到底部最后一个Item时加载数据
                                //refresh loading
                                showCircleProgress();
                                fetchData();
                            }
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        //用户正滑动
                        lvIndext = view.getLastVisiblePosition();
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));

        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        }
        );
        fetchData();
    }

    private void initUserInfo() {
        // Header and footer are inflated without a parent and added as extra list rows, so list
        // positions sit one header row ahead of adapter positions.
        View foot_view = LayoutInflater.from(this).inflate(R.layout.list_foot, null);
        listView.addFooterView(foot_view);
        headerView = LayoutInflater.from(this).inflate(R.layout.huodong_list_header, null);
        user_icon_imageview = (RoundedImageView) headerView.findViewById(R.id.user_icon_imageview);
        user_name = (TextView) headerView.findViewById(R.id.user_name);
        msg_lay = (LinearLayout) headerView.findViewById(R.id.msg_lay);
        messageImageView = (ImageView) headerView.findViewById(R.id.circle_imageview);
        messageImageView.setVisibility(View.INVISIBLE);
        collect_lay = (LinearLayout) headerView.findViewById(R.id.collect_lay);
        msg_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no user is logged in, both header links open the login screen instead.
                if (UserMaker.isLogin()) {
                    Intent intent = new Intent(HuodongListActivity.this, MsgActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HuodongListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        collect_lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.isLogin()) {
                    Intent intent = new Intent(HuodongListActivity.this, HuodongCollectActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(HuodongListActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        score_view = (TextView) headerView.findViewById(R.id.score_view);
        listView.addHeaderView(headerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the header shows the user current at that moment; with no
        // user, the header fields are left unchanged.
        curUser = UserMaker.getCurrentUser();
        if (curUser != null) {
            DasBitmap.getInstance().display(user_icon_imageview, curUser.getProfileImageUrl());
            user_name.setText(UserMaker.getCurrentUser().getScreenName());
            UserController.getUserInfo(this, new IController() {

                @Override
                public void onControllerCallback(Object obj) {
                    // A null result or a nonzero error code shows a score of 0 instead of keeping
                    // the old value.
                    UserInfo userInfo = (UserInfo) obj;
                    if (userInfo != null && userInfo.getError() == 0) {
                        score_view.setText("" + userInfo.getData().getU_score());
                    } else {
                        score_view.setText("0");
                    }
                }
            });
        }

        // Runs whether or not a user is logged in; a true result reveals the unread dot, and
        // nothing here hides it again.
        MessageController.fetchMessageCount(new IController() {

            @Override
            public void onControllerCallback(Object obj) {
                if ((Boolean) obj) {
                    messageImageView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Resets to the first page so the response replaces the list, superseding any pending
     * request. The current search keyword, if any, is kept.
     */
    public void refreshData() {
        page = 1;
        isLoading = false;
        fetchData();
    }

    @TargetApi(11)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashouhuodong, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search_result);
        tv = new AdvancedAutoCompleteTextView(true, this, new AutoCompleteSearchCallback() {

            @Override
            public void searchOnClick(String query) {
                DeviceUtils.hideSoftKeyboard(HuodongListActivity.this);
                tv.clearFocus();
                // Same reset as refreshData, plus storing the new keyword so later pages and
                // refreshes keep filtering by it.
                page = 1;
                isLoading = false;
                queryTemp = query;
                fetchData();

            }
        });
        tv.setThreshold(0);
        autoAdapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
        tv.setAdapter(autoAdapter);
        menuItem.setActionView(tv);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes only when the detail request code comes back with this particular result code;
        // any other result goes to the base class as is.
        if (IS_TO_HUODONG_DETAIL == requestCode && resultCode == 33233) {
            //这里做数据回来处理
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns at once while a request is pending; refreshData and search clear isLoading first to
     * force a new request.
     */
    public synchronized void fetchData() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The increment makes any earlier pending callback stale. For example, a scroll request
        // stamped 4 is ignored once a refresh has issued request 5.
        final int reqId = ++requestId;
        showCircleProgress();

        HttpParams params = new HttpParams();
        params.put("page_size", 10);
        params.put("page_index", page);
        if (!TextUtils.isEmpty(queryTemp)) {
            try {
                // The keyword is sent percent-encoded as UTF-8; an encoding exception is only
                // printed, and the request then goes out without a keyword.
                params.put("keyword", URLEncoder.encode(queryTemp, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String url = AppConf.URL_USER_HUODONG_LIST;
        DasHttp.get(url, params, false, new DasHttpCallBack<UserHuodongBean>(
                new TypeToken<UserHuodongBean>() {
                }.getType()) {

            @Override
            public void doFinish(boolean isSuccess, boolean isCache, UserHuodongBean result) {
                // A stale callback returns before touching the progress indicator or isLoading,
                // which now belong to the newer request.
                if (reqId != requestId) {
                    return;
                }
                dismissCircleProgress();
                isLoading = false;
                // Pull-to-refresh always loads page 1, so the refresh spinner is stopped only on a
                // page-1 response.
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (isSuccess) {
                    if (result != null) {
                        // Page 1 with null data shows the empty view and leaves page at 1; on a
                        // later page, only a toast is added before the common path below.
                        if (page == 1 && result.getData() == null) {
                            dealNoDataView();
                            return;
                        } else if (page > 1 && result.getData() == null) {
                            CommonUtils.showToast(HuodongListActivity.this, "没有更多数据了！");
                        }
                        comNoResultsView.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        // true on page 1 tells the adapter to replace its rows, otherwise it
                        // appends; page then points at the next page, e.g. 2 after the first load.
                        adapter.setData(page == 1 ? true : false, result.getData());
                        page++;
                    } else {
                        if (page == 1)
                            dealNoDataView();
                    }
                } else {
                    // A failed first page shows the empty view; a failed later page leaves the
                    // list and page as they were, so the next bottom scroll asks for that page
                    // again.
                    if (page == 1)
                        dealNoDataView();
                    CommonUtils.showToast(HuodongListActivity.this, "获取活动列表失败");
                }
            }
        });

    }

    /**
     * Hides the swipe container, list included, and sets the no-results message. A click on that
     * view calls refreshData, and a later successful load hides the view and shows the container
     * again.
     */
    private void dealNoDataView() {
        comNoResultsView.setTextValue("抱歉,暂时没有数据！");
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }


    /**
     * Returns the row view for data index pos, adding 1 to skip the header row. A row that is on
     * screen comes from the list's children: pos 5 with first visible 3 gives child 3. Otherwise a
     * fresh view is built from the list's adapter at pos + 1.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount();
        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos + 1, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex + 1);
        }
    }
}
