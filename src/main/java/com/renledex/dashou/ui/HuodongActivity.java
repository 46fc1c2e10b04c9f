/*
 * Shows one activity's details and its paged comment list, loaded from the server by the "sn"
 * intent extra. It also offers pull-to-refresh, load-more on scroll, a popup menu (share, collect,
 * refresh, only-mine, sort) and a reply editor. onCreate inflates the header views through addHead
 * and then calls fetchData. The response fills the header through initUserInfo on page 1 only,
 * hands comments to ReplyAdapter and advances page. The fields page, isLoading, requestSeq, isSelf
 * and isReverse are shared by all loads, and every restart from the first page goes through
 * refreshData.
 */
package com.renledex.dashou.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.BitmapUtil;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.game.XPicBrowserActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.ui.adapter.ReplyAdapter;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;
import com.renledex.dashou.ui.widget.EditReplyView;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class HuodongActivity extends BaseActivity implements EditReplyView.EditReplyCallback {

    /**
     * Prepended to the activity description HTML before it is loaded into the header WebView, so
     * the styles apply to the server's markup.
     */
    public static final String CSS_STYLE = "<style>*{font-size:13px;line-height:28px;}p{color:#ffffff;}img{ max-width:100%;height:auto}</style>";
    /**
     * Result code set in onBackPressed when a reply was sent during this visit.
     */
    public static final int IS_TO_HUODONG_LIST = 33233;
    private static final int IS_TO_REPLY = 3323;
    private ObservableListView listView;
    private ReplyAdapter adapter;

    private boolean isSelf = false;
    private LinearLayout myself;
    private boolean isReverse = false;
    private LinearLayout sort;
    private boolean isLandscape = false;
    private boolean isHideReply = false;
    private TextView headerActivityNoticeTextView;
    private LinearLayout headerActivityNotice;

    /**
     * 1-based page index sent as page_index; it is advanced only after a successful response, so
     * it always names the next page to request.
     */
    private int page = 1;
    private View headerView;
    private TextView hd_title;
    private TextView time_text;
    private TextView score_text;
    private TextView man_text;
    private TextView reward_text;
    private WebView webView;
    private TextView rule_text;
    private TextView note_text;
    private HorizontalScrollView pic_scrol;
    private LinearLayout pic_view;
    private LinearLayout game_lay;
    private LinearLayout info_lay;
    private LinearLayout game_area;

    private ImageView activity_logo;
    private ComNoRestultView comNoResultsView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Guards fetchData so only one detail request is in flight; cleared by the current request's
     * callback or by refreshData.
     */
    private boolean isLoading;
    /**
     * Incremented per request; a callback whose captured number no longer matches is dropped,
     * which is how a request superseded by refreshData is ignored.
     */
    private int requestSeq;

    /**
     * Event key read from the intent in onCreate; used for the detail request, the reply editor
     * and the favorites request.
     */
    private String sn = "";
    private HuodongDetail mHuodongDetail;
    private CircleProgressBar mProgressBar;
    /**
     * Set once a reply succeeds; onBackPressed then reports IS_TO_HUODONG_LIST to the caller.
     */
    private boolean hasReply = false;
    private LinearLayout flash;
    private LinearLayout collect;
    private EditReplyView editReplyView;

    /**
     * Filled by initUserInfo and read by the share popup entry; they stay empty until page 1 has
     * loaded.
     */
    String share_title = "";
    String share_content = "";
    private TextView share_content_view;
    private LinearLayout textview_share;

    private PopupWindow popupWindow;
    private View mPopupWindowView;

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);
        // The handler lets the adapter ask for a full reload by sending a message with what == 1;
        // see MyHandler.
        adapter = new ReplyAdapter(this, new MyHandler());
        sn = getIntent().getStringExtra("sn");

        // The popup must exist before the menu listener is attached, since onMenuItemClick shows
        // or dismisses it.
        mToolbar = initToolBar();
        initPopupWindow();
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        mProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        listView = (ObservableListView) findViewById(R.id.listView);

        editReplyView = (EditReplyView) findViewById(R.id.edit_reply_view);
        editReplyView.setSn(sn);
        editReplyView.setEditReplyCallback(this);

        // Header views must be inflated before the first response arrives, because initUserInfo
        // writes into them.
        addHead();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header and footer rows, so this fires when the footer is
                // the last visible row after scrolling stops. The progress check skips the call
                // while a spinner is showing.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == (view.getCount() - 1)
                        && !mCircleProgressBar.isShown() ) {
                    // Not a refresh, so page stays at the next page index, e.g. after page 1
                    // loaded page is 2 and page_index 2 is requested.
                    fetchData(isSelf, isReverse, false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_gamehot);

        // 从服务器重新加载数据
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Silent refresh: no circle progress, since the swipe indicator is already
                // visible; doFinish stops it when the page-1 response arrives.
                refreshData(true);
            }
        });

        // Initial load of page 1 with the default filters (all users, normal order).
        fetchData(isSelf, isReverse, false);
    }

    /**
     * Restarts loading from page 1 with the current filter and order. Clearing isLoading lets a
     * new request start even while one is pending; the older callback is then discarded by the
     * requestSeq check in fetchData.
     */
    public void refreshData(boolean isSilent) {
        page = 1;
        isLoading = false;
        fetchData(isSelf, isReverse, isSilent);
    }

    private void addHead() {
        // A footer row is added so the list always has a last row below the comments, which the
        // scroll listener's last-position test relies on.
        View footerView = LayoutInflater.from(this).inflate(R.layout.list_foot, null);
        listView.addFooterView(footerView);

        // Removes a previous header if one was added; at the first call from onCreate headerView
        // is still null.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }

        headerView = LayoutInflater.from(this).inflate(R.layout.huodong_detail_header, null);
        game_area = (LinearLayout) headerView.findViewById(R.id.game_area);
        game_lay = (LinearLayout) headerView.findViewById(R.id.game_lay);
        info_lay = (LinearLayout) headerView.findViewById(R.id.info_lay);
        pic_view = (LinearLayout) headerView.findViewById(R.id.pic_view);
        headerActivityNotice = (LinearLayout) headerView.findViewById(R.id.header_activity_noice);
        headerActivityNoticeTextView = (TextView) headerView.findViewById(R.id.header_activity_noice_textview);
        pic_scrol = (HorizontalScrollView) headerView.findViewById(R.id.pic_scrol);
        hd_title = (TextView) headerView.findViewById(R.id.hd_tittle);
        share_content_view = (TextView) headerView.findViewById(R.id.share_content);
        time_text = (TextView) headerView.findViewById(R.id.time_text);
        score_text = (TextView) headerView.findViewById(R.id.score_text);
        man_text = (TextView) headerView.findViewById(R.id.man_text);
        reward_text = (TextView) headerView.findViewById(R.id.reward_text);

        webView = (WebView) headerView.findViewById(R.id.content_webview);
        rule_text = (TextView) headerView.findViewById(R.id.rule_text);
        note_text = (TextView) headerView.findViewById(R.id.note_text);
        activity_logo = (ImageView) headerView.findViewById(R.id.activity_logo);
        listView.addHeaderView(headerView);
    }

    /**
     * Fills the list header from page-1 data and stores the share title and content. It rebuilds
     * the game row and the thumbnail strip from scratch each time, so repeated page-1 loads do not
     * duplicate views.
     */
    private void initUserInfo( List<HuodongDetail.DataEntity.Games_infoEntity> games_infoEntities, final HuodongDetail.DataEntity.Activity_infoEntity info) {

        share_title= info.getTitle();
        share_content = info.getShare_content();


        // Passes the event's end status to the reply editor; the same value drives the time label
        // below.
        editReplyView.setStatus(info.getIs_end());

        game_lay.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Hides the whole game area when the server returns no games; an empty list therefore
        // leaves only the cleared row hidden.
        if (games_infoEntities.size() > 0)
            game_area.setVisibility(View.VISIBLE);
        else
            game_area.setVisibility(View.GONE);

        for (final HuodongDetail.DataEntity.Games_infoEntity model : games_infoEntities) {
            View item = LayoutInflater.from(this).inflate(R.layout.huodong_game_item, null);
            ImageView logo = (ImageView) item.findViewById(R.id.game_logo);
            TextView name = (TextView) item.findViewById(R.id.game_name);
            // One LayoutParams object is shared by all game items, so they all get the same 15 px
            // side margins.
            params.setMargins(15, 0, 15, 0);

            DasBitmap.getInstance().display(logo, model.getGame_logo());
            name.setText(CommonUtils.subStringOfTextView(model.getGame_name(), 4));
            game_lay.addView(item, params);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HuodongActivity.this, XGameDetailActivity.class);
                    // The id is sent as a string, built by appending an empty string.
                    intent.putExtra("game_id", model.getGame_id() + "");
                    intent.putExtra("title", model.getGame_name());
                    intent.putExtra("channelId", info.getChannelid());
                    startActivity(intent);

                }
            });
        }

        if (!TextUtils.isEmpty(info.getActive_notice())){
            headerActivityNoticeTextView.setText(info.getActive_notice());
            headerActivityNotice.setVisibility(View.VISIBLE);
        }
        else
            headerActivityNotice.setVisibility(View.GONE);

        if (info.getClass_icon() != null) {
            DasBitmap.getInstance().displayBig(activity_logo, info.getLogo(), 680, 324, null);
        }

        // Default label shows the start and end time joined by "至"; the branches below may replace
        // it with a status text.
        time_text.setText(info.getStart_time() + "至" + info.getEnd_time());
        hd_title.setText(info.getTitle());
        getSupportActionBar().setTitle(info.getTitle());
        // is_end of 0 keeps the time range in red; -1 switches to the not-started text in blue;
        // any other value shows the ended text in grey.
        if (info.getIs_end() != 0) {
            if(info.getIs_end()==-1){
                time_text.setText("活动还未开始");
                time_text.setTextColor(Color.rgb(0, 158, 249));
            }else {
                time_text.setText("活动已结束");
                time_text.setTextColor(Color.rgb(126, 126, 126));
            }
        } else {
            time_text.setTextColor(Color.rgb(255, 0, 0));
        }

        // A score of 0 or less hides the points label; e.g. score 5 shows "+5积分".
        if(info.getScore() <=0){
            score_text.setVisibility(View.GONE);
        }else{
            score_text.setVisibility(View.VISIBLE);
            score_text.setText("+" + info.getScore() + "积分");
        }

        man_text.setText(info.getPeople() + "");
        reward_text.setText(info.getAwards_desc());
        // The HTML is loaded with an about:blank base URL as UTF-8, with CSS_STYLE placed in front
        // of the server's markup.
        webView.loadDataWithBaseURL("about:blank", CSS_STYLE + info.getActive_desc(), "text/html", "utf-8", null);
        rule_text.setText(info.getActive_rule());
        note_text.setText(info.getActive_matter());

        share_content_view.setText(info.getShare_content());

        // Tapping the share text copies it to the clipboard and confirms with a toast.
        share_content_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.copyText(HuodongActivity.this,info.getShare_content());
                CommonUtils.showToast(HuodongActivity.this,"内容复制成功");
            }
        });

        // The strip shows the thumbnail list, while a tap opens the browser with the full-size
        // image list, so the two lists are matched by index.
        if (info.getRelated_thumbs() != null && info.getRelated_thumbs().size() > 0) {
            pic_view.setVisibility(View.VISIBLE);
            pic_view.removeAllViews();
            // The row height is taken from pic_view's current measured height when the data
            // arrives.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, pic_view.getHeight());
            params1.setMargins(15, 0, 15, 0);
            final int total = info.getRelated_thumbs().size();
            for (int i = 0; i < total; i++) {
                final ImageView imgView = new ImageView(this);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                imgView.setAdjustViewBounds(true);
                imgView.setMaxWidth(ResourceUtils.getWidth(mActivity));
                pic_view.addView(imgView, params1);
                // isLandscape is one field shared by all thumbnails, so whichever image finishes
                // loading last decides the orientation passed to the browser for every tap.
                DasBitmap.getInstance().display(imgView, info.getRelated_thumbs().get(i), new org.kymjs.kjframe.bitmap.BitmapCallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        // A null bitmap returns before super.onSuccess, so nothing is shown in
                        // that view.
                        if (bitmap == null)
                            return;
                        if (bitmap.getWidth() >= bitmap.getHeight()) {
                            isLandscape = true;
                        } else {
                            isLandscape = false;
                        }
                        super.onSuccess(bitmap);
                    }
                });
                // Copied into a final local so each click listener keeps its own index; e.g. the
                // third thumbnail opens the browser at index 2.
                final int finalI = i;
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(HuodongActivity.this, XPicBrowserActivity.class);
                        intent.putExtra("index", finalI);
                        intent.putExtra("scape", isLandscape);
                        intent.putStringArrayListExtra("picList", (ArrayList<String>) info.getRelated_images());
                        startActivity(intent);
                    }
                });
            }
        } else {
            pic_view.setVisibility(View.GONE);
        }

    }

    /**
     * Only the share action is handled: it toggles the popup, shown under the toolbar with an x
     * offset of screen width minus 180. The click is reported as consumed for every item.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int id = menuItem.getItemId();
            if (id == R.id.action_share) {
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(mToolbar, ResourceUtils.getWidth(mActivity) - 180, 0);
                } else {
                    popupWindow.dismiss();
                }
            }
            return true;
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选取图片后返回的数据
        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // 得到图片的全路径
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The URI is turned into a file path through the MediaStore DATA column.
                    Cursor actualImageCursor = this.getContentResolver().query(uri, proj, null, null, null);
                    // A null cursor or a missing DATA column or row ends the handling without
                    // showing a photo.
                    if (actualImageCursor == null) return;
                    int column = actualImageCursor.getColumnIndex(proj[0]);
                    String path = column >= 0 && actualImageCursor.moveToFirst() ? actualImageCursor.getString(column) : null;
                    // The cursor is closed before the path is used, whether or not a row was
                    // found.
                    actualImageCursor.close();
                    if (path == null) return;
                    // 显示图片
                    editReplyView.showPhoto(requestCode, path);
                }
            }
        }

    }

    /**
     * Only one request runs at a time: a call made while isLoading is set returns without doing
     * anything, and isLoading is cleared in the response callback or by refreshData, whose new
     * request supersedes the pending one. The page counter is read
     * when the request is built and again in the callback, so refreshData resets it to 1 before
     * calling here.
     */
    public synchronized void fetchData(boolean isSelf, boolean isReverse, boolean anim) {
        // Silently ignores overlapping calls, e.g. a scroll-to-bottom while a refresh is still
        // running.
        if (isLoading)
            return;
        isLoading = true;
        // Captured by the callback to tell whether this is still the latest request.
        final int seq = ++requestSeq;
        // anim is true only for pull-to-refresh, which has its own indicator.
        if (!anim) {
            showCircleProgress();
        }
        final HttpParams params = new HttpParams();
        // Ten comments per page; reverse is sent as 1 or 0 from the sort toggle.
        params.put("page_size", 10);
        params.put("page_index", page);
        if (isReverse) {
            params.put("reverse", 1);
        } else {
            params.put("reverse", 0);
        }

        params.put("sn", sn);

        // The only-mine filter adds see_uid when logged in. When logged out it opens the login
        // screen, and the request is still sent without see_uid.
        if (isSelf) {
            if (UserMaker.isLogin()) {
                params.put("see_uid", UserMaker.getCurrentUser().getOfficeUid());
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }

        }
        DasHttp.get(AppConf.URL_USER_HUODONG_DETAIL, params, false, new DasHttpCallBack<HuodongDetail>(new TypeToken<HuodongDetail>() {
        }.getType()) {
            @Override
            public void doFinish(boolean result, boolean isReload, HuodongDetail discoverResult) {
                // Stale responses are dropped before touching any state, so they neither clear
                // isLoading nor change the views.
                if (seq != requestSeq) return;
                isLoading = false;
                dismissCircleProgress();
                // Stored even when null or an error, replacing the previous response.
                mHuodongDetail = discoverResult;
                if (page == 1) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                if (result) {
                    if (discoverResult != null) {
                        if (discoverResult.getError() == 0) {
                            if (discoverResult.getData() != null) {
                                // On page 1 a missing comment list shows the no-data view and
                                // returns before the header is filled and before page is advanced.
                                if (page == 1 && discoverResult.getData().getComments_info() == null) {
                                    dealNoDataView();
                                    return;
                                }

                                // On later pages a missing comment list only shows the toast. An
                                // empty list only shows the toast; page is still advanced below.
                                if (page > 1 && (discoverResult.getData().getComments_info() == null || discoverResult.getData().getComments_info().size() == 0)) {
                                    CommonUtils.showToast(HuodongActivity.this, "没有更多数据了！");
                                    if (discoverResult.getData().getComments_info() == null) return;
                                }

                                // Header and share data come only from page 1; later pages only
                                // append comments.
                                if (page == 1) {
                                    initUserInfo(discoverResult.getData().getGames_info(), discoverResult.getData().getActivity_info());
                                }

                                // Reverses the no-data state from dealNoDataView so the list
                                // becomes visible again.
                                comNoResultsView.setVisibility(View.GONE);
                                mSwipeRefreshLayout.setVisibility(View.VISIBLE);

                                //显示评论
                                //判断活动是否隐藏评论
                                if (discoverResult.getData().getActivity_info().getHide_reply() == 1) {
                                    isHideReply = true;
                                } else {
                                    isHideReply = false;
                                }
                                // true tells the adapter to replace its data (page 1); false
                                // appends. Resetting the adapter on page 1 puts the list back at
                                // the top.
                                adapter.setData(page == 1 ? true : false, discoverResult.getData().getComments_info(), isHideReply);
                                if (page == 1) {
                                    listView.setAdapter(adapter);
                                }

                                // Advanced after both full and empty later pages, so an empty page
                                // still moves the index forward.
                                page++;
                            } else {
                                if (page == 1) {
                                    dealNoDataView();
                                }
                            }
                        } else {
                            if (page == 1) {
                                dealNoDataView();
                            }
                            // Server error: the server's message is shown on any page, and the
                            // no-data view only on page 1.
                            CommonUtils.showToast(HuodongActivity.this, discoverResult.getMsg());
                        }
                    } else {
                        if (page == 1)
                            dealNoDataView();
                        CommonUtils.showToast(HuodongActivity.this, "获取活动失败");
                    }
                } else {
                    // Network failure on page 1 also switches to the no-data view, whose click
                    // reloads via refreshData.
                    if (page == 1)
                        dealNoDataView();
                    CommonUtils.showToast(HuodongActivity.this, "获取活动失败");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // does not receive it.
        if (hasReply) {
            setResult(IS_TO_HUODONG_LIST);
        }
        super.onBackPressed();
        // Opened from a notification: the main screen is started after this one finishes, so back
        // does not leave the app.
        if (getIntent().hasExtra("from_notify")) {
            startActivity(new Intent(HuodongActivity.this, XMainActivity.class));
        }
    }

    /**
     * Hides the list and sets the empty message; the result view is shown again only by a later
     * successful page-1 load.
     */
    private void dealNoDataView() {
        comNoResultsView.setTextValue("抱歉,暂时没有数据！");
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the popup once in onCreate. With focusable, outside-touchable and a background
     * drawable set, a touch outside the popup dismisses it.
     */
    private void initPopupWindow() {
        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
    }

    /**
     * Wires the popup's five entries. Each one dismisses the popup first and then acts.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.huodong_popupuwindowmenu, null);
        textview_share = (LinearLayout)mPopupWindowView.findViewById(R.id.textview_share);
        textview_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The header logo is converted to a bitmap and sent as a Parcelable extra together
                // with the share title and content saved by initUserInfo.
                Bitmap bitmap = BitmapUtil.drawableToBitmap(activity_logo.getDrawable());

                Intent intent = new Intent(mActivity, ShareNewsActivity.class);
                intent.putExtra("KEY_CONTENT", share_content);
                intent.putExtra("KEY_TITLE", share_title);
                intent.putExtra("KEY_PIC", bitmap);
                startActivity(intent);
            }
        });
        collect = (LinearLayout)mPopupWindowView.findViewById(R.id.collect);
        collect.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "活动-收藏", module = "ACTIVITY_DETAIL_COLLECT")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                popupWindow.dismiss();
                // Collecting needs a logged-in user; otherwise the login screen opens and nothing
                // is sent.
                if (!UserMaker.isLogin()){
                    Intent intent= new Intent(HuodongActivity.this,LoginActivity.class);
                    startActivity(intent);
                }else{
                    collect();
                }
            }
        });
        flash = (LinearLayout)mPopupWindowView.findViewById(R.id.flash);
        flash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Manual refresh from the popup reloads from page 1 with the circle progress.
                refreshData(false);
            }
        });

        myself = (LinearLayout)mPopupWindowView.findViewById(R.id.myself);
        myself.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "活动-只看自己", module = "ACTIVITY_DETAIL_ONLYME")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                popupWindow.dismiss();
                // Toggles the only-mine filter and flips the label to the opposite action, then
                // reloads from page 1 so the pages are not mixed.
                isSelf = !isSelf;
                TextView self_text = (TextView) myself.findViewById(R.id.self_text);
                if (isSelf) {
                    self_text.setText("查看全部");
                } else {
                    self_text.setText("只看自己");
                }
                refreshData(false);
            }
        });
        sort = (LinearLayout)mPopupWindowView.findViewById(R.id.sort);
        sort.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "活动-顺序/倒序查看", module = "ACTIVITY_DETAIL_DEORDER")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                popupWindow.dismiss();
                // Toggles the order sent as reverse. The label names the order that the next tap
                // switches to, and the list reloads from page 1.
                isReverse = !isReverse;
                TextView sort_text = (TextView) sort.findViewById(R.id.sort_text);
                if (isReverse) {
                    sort_text.setText("顺序查看");
                } else {
                    sort_text.setText("倒序查看");
                }
                refreshData(false);
            }
        });
    }

    /**
     * Adds this event to favorites by sn. On success it shows the server's message, even if that
     * message reports a failure; if the request itself fails it shows a fixed failure toast.
     */
    private void collect() {
        showCircleProgress();
        final HttpParams params = new HttpParams();
        params.put("sn", sn);
        DasHttp.get(AppConf.FAVORITES_ADD, params, false, new DasHttpCallBack<BaseResult>(new TypeToken<BaseResult>() {
        }.getType()) {
            @Override
            public void doFinish(boolean result, boolean isReload, BaseResult discoverResult) {
                dismissCircleProgress();
                if (result) {
                    if (discoverResult != null) {
                        CommonUtils.showToast(HuodongActivity.this, discoverResult.getMsg());
                    }
                } else {
                    CommonUtils.showToast(HuodongActivity.this, "收藏失败");
                }
            }
        });
    }

    @Override
    public void sendSuccess() {
        hasReply = true;
        refreshData(false);
        dismissCircleProgress();
    }

    @Override
    public void startSend() {
        showCircleProgress();
    }

    /**
     * Handler given to ReplyAdapter; a message with what == 1 reloads the comments from page 1,
     * and other messages are only passed to the base handler.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                refreshData(false);
            }
            super.handleMessage(msg);
        }
    }

}
