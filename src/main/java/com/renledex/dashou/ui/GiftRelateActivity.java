/*
 * Shows the gift packs related to one game as a paged pull-to-refresh list, with a header that
 * describes the game and offers three filter dropdowns (order, grab/browse type and channel).
 * addHeaderView, called from onCreate before the first fetch, builds that header and takes the
 * game id from the launching intent. Every request goes through fetchMoreRelateGifts, which reads
 * the shared fields page, channel, sort and action and passes the response to dealDataBind.
 * dealDataBind fills the adapter, fills the header on page 1, builds the channel list once and
 * sets the footer's loading state. A toolbar menu item toggles a small popup whose share and box
 * entries are handled by onClick.
 */
package com.renledex.dashou.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.ResourceItemDivider;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.util.StringFormatUtil;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.popup.PopupButton;
import com.renledex.dashou.base.view.popup.adapter.PopupAdapter;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.adapter.GiftRelateAdapter;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.GiftDetailInfo;
import com.renledex.dashou.ui.entity.GiftNewsBean;
import com.renledex.dashou.ui.entity.InfoVO;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.share.ShareNewsActivity;

import java.util.ArrayList;

import org.kymjs.kjframe.http.HttpParams;

public class GiftRelateActivity extends BaseActivity implements View.OnClickListener {


    private static final int SCALE_DELAY = 30;
    private PopupButton orderSpnner;
    /**
     * Request value for ordering: empty string for time order and "star_level" for star order. It
     * is sent as the "sort" parameter only when non-empty, so the initial null sends nothing.
     */
    private String sort;

    private PopupButton actionSpnner;
    /**
     * Request value for the type filter, sent as "type_status" when non-empty: empty for the first
     * entry, otherwise the entry position plus two.
     */
    private String action;
    /**
     * Key of the chosen channel, taken from channels and sent as "flag_id"; null until a channel
     * is picked.
     */
    private String channel;
    /**
     * Holds the game id that every request uses; addHeaderView sets it from the intent and
     * onSaveInstanceState stores it.
     */
    private   GiftNewsBean giftNewsBean;
    Toolbar mToolbar;

    private GiftRelateAdapter giftDetailAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private View mPopupWindowView;
    private PopupWindow popupWindow;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * One-based page number shared by all fetch paths: pull refresh and every filter change reset
     * it to 1, and load-more increments it. The response callback reads this field when it runs,
     * not the value sent.
     */
    private int page = 1;
    private boolean loading = true;
    /**
     * Last non-null successful response, replaced on every page; the share entry, the wish button
     * and the activity button read it.
     */
    private GiftDetailInfo mGiftDetailInfo;
    private PopupButton platformSpnner;
    /**
     * Channel entries built from the first bound response; once non-null they are never rebuilt,
     * so later responses do not change the channel dropdown.
     */
    private ArrayList<InfoVO> channels;
    private RelativeLayout headerLay;
    private TextView prompt_text;
    private TextView titleView;
    private TextView categoryView;
    private TextView bottomView;
    private RoundedImageView appView;
    private ComNoRestultView comNoRestultView;
    private TextView wishBtn;
    private Button orderView,huodongView;
    /**
     * Created on demand by getGiftController and set back to null in onDestroy.
     */
    GiftController giftController;
    /**
     * Game logo from the latest page-1 load, passed to the share screen; stays null until a logo
     * load succeeds.
     */
    Bitmap mBitmap = null;
    /**
     * 顶部是否有数据返回（页数1的时候）
     */
    private boolean hasHeaderData = false;
    /**
     * Toggles the share/box popup under the toolbar, shifted right by the screen width minus 180
     * pixels. Returning true marks every menu click as handled, including items other than share.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {

            if (menuItem.getItemId() == R.id.action_share) {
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_relate);
        mToolbar = initBackToolbar();
        mToolbar.setOnMenuItemClickListener(onMenuItemClick);
        // Must run before any menu click, because the menu listener calls popupWindow directly.
        initPopupWindow();
        // The adapter shares the controller returned by the lazy getter, so both use the same
        // instance until onDestroy.
        giftDetailAdapter = new GiftRelateAdapter(this, getGiftController());
        // The adapter reports the start and end of its own operations, and the activity shows or
        // hides its progress circle around them; success and error both dismiss it.
        giftDetailAdapter.setOnCallBack(new GiftRelateAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String msg) {
                dismissCircleProgress();
            }

            @Override
            public void onCallBackBefore() {
                showCircleProgress();
            }

            @Override
            public void onCallBackAfterError() {
                dismissCircleProgress();
            }
        });
        StringFormatUtil stringFormatUtil = new StringFormatUtil(this, "提示：部分礼包可能需要下载安装相应渠道的游戏才可使用", "提示：", R.color.action_bar_background);
        stringFormatUtil.fillColor();

        // The tip is shown while the TIPS_RELATE preference is empty or "0". Only tapping the
        // action stores "1"; if the 5000 ms snackbar just times out, it appears again on the next
        // visit.
        if (TextUtils.isEmpty(SharePreUtils.getStringPreference(this,"TIPS_RELATE"))||"0".equals(SharePreUtils.getStringPreference(this,"TIPS_RELATE"))) {
            Snackbar snackbar = Snackbar
                    .with(DashouApplication.context)
                    .type(com.nispok.snackbar.enums.SnackbarType.MULTI_LINE)
                    .duration(5000L)
                    .text("提示：部分礼包可能需要下载安装相应渠道的游戏才可使用")
                    .actionColorResource(R.color.color_copy_text)
                    .actionLabel(getString(R.string.common_user_know))
                    .actionListener(new com.nispok.snackbar.listeners.ActionClickListener() {
                        @Override
                        public void onActionClicked(Snackbar snackbar) {
                            SharePreUtils.setStringPreference(GiftRelateActivity.this,"TIPS_RELATE","1");
                        }
                    });
            SnackbarManager.show(snackbar, this);
        }


        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Pull refresh starts again from page 1 and keeps the current channel, sort and type
        // filters.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                page=1;
                fetchMoreRelateGifts(channel, sort, action);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

            @Override
            public void onLoadMoreItems() {
                // The counter is advanced before the request and the callbacks do not change it
                // back, so a failed load leaves page at the new value.
                page++;
                fetchMoreRelateGifts(channel, sort, action);

            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView(); // 添加默认 加载数据完成 的view
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new ResourceItemDivider(mActivity, 1, 1, R.color.line_color));
        // Same call dealDataBind makes when a page returns items, so load-more can fire before any
        // data arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        mPullToRefreshRecyclerView.setAdapter(giftDetailAdapter);
        // addHeaderView also resolves giftNewsBean from the intent, so it has to run before the
        // check below.
        addHeaderView();
        // After addHeaderView this field is always non-null, because it builds an empty bean when
        // no parcelable is passed. Whether a request is sent then depends on fetchMoreRelateGifts
        // finding a game id.
        if(giftNewsBean!=null){
            showCircleProgress();
            fetchMoreRelateGifts(channel, sort, action);
        }
    }

    /**
     * Lazily creates the controller; a call after onDestroy would create a new one, because
     * onDestroy clears the field.
     */
    public GiftController getGiftController() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }


    /**
     * Builds the list header, wires the three filter dropdowns, the subscribe button and the
     * empty-result view, and resolves giftNewsBean from the intent.
     */
    private void addHeaderView() {
        View header = LayoutInflater.from(mActivity).inflate(R.layout.gift_relate_header_view, null);
        titleView = (TextView) header.findViewById(R.id.detail_app_icon_titleview);
        // Looked up in the activity layout, not in the header, so it stays visible when the list
        // is hidden.
        comNoRestultView=(ComNoRestultView)findViewById(R.id.com_no_results_view);
        // Tapping the empty view retries with the current filters and the current page value.
        comNoRestultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchMoreRelateGifts(channel, sort, action);
            }
        });
        wishBtn=comNoRestultView.getHintbtn();
        wishBtn.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "相关礼包-许愿", module = "GIFTRELATE_LIST_WISH")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                Intent intent = new Intent(GiftRelateActivity.this, WishActivity.class);
                // The wish screen gets the game name from the last response, or an empty search
                // string if no response has arrived yet.
                if (mGiftDetailInfo!=null){
                    intent.putExtra("search", mGiftDetailInfo.getHeader().getGame_name());
                }else{
                    intent.putExtra("search","");
                }
                startActivity(intent);
            }
        });
        headerLay=(RelativeLayout)header.findViewById(R.id.header_view);
        headerLay.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "相关礼包-游戏详情", module = "GIFTRELATE_LIST_GAME_DETAIL")
            @Override
            public void onClick(View v) {
                // Reads the bean from the intent; when it was built from the "id" extra alone,
                // only the game id is set.
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "GIFTRELATE_LIST_GAME_DETAIL", giftNewsBean.getGame_name());
                Intent intent = new Intent(DashouApplication.context, XGameDetailActivity.class);
                intent.putExtra("game_id", giftNewsBean.getGame_id());
                intent.putExtra("title", giftNewsBean.getGame_name());
                startActivity(intent);
                super.onClick(v);
            }
        });
        orderSpnner = (PopupButton) header.findViewById(R.id.pick_orderby_layout);
        LayoutInflater inflater = LayoutInflater.from(this);

        View contentView = inflater.inflate(R.layout.popup, null);
        ListView popupLv = (ListView) contentView.findViewById(R.id.lv);
        final String[] arr = {"按时间", "按星级"};
        orderSpnner.setText("按时间");
        getResources().getDimensionPixelSize(R.dimen.quickreturn_header_height);
        final PopupAdapter adapter;
        popupLv.setAdapter(adapter = new PopupAdapter(this, R.layout.popup_item, arr, R.drawable.normal, R.drawable.press));
        popupLv.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // sort briefly holds the label so it can be passed to the statistics call; it is
                // replaced by the request value a few steps later.
                super.setModule("TIME_STAR_SELECT",sort=(position == 0 ? "按时间" : "按星级") );
                super.onItemClick(parent, view, position, id);
                adapter.setPressPostion(position);
                adapter.notifyDataSetChanged();
                orderSpnner.setText(arr[position]);
                orderSpnner.hidePopup();
                page = 1;
                // An empty value for the first entry means no "sort" parameter is sent, which is
                // the time order.
                sort = (position == 0 ? "" : "star_level");
                fetchMoreRelateGifts(channel, sort, action);
            }
        });
        orderSpnner.setPopupView(contentView);
        // Highlights the first entry so it matches the initial label.
        adapter.setPressPostion(0);


        actionSpnner = (PopupButton) header.findViewById(R.id.pick_action_layout);
        View contentView2 = inflater.inflate(R.layout.popup, null);
        ListView popupLv2 = (ListView) contentView2.findViewById(R.id.lv);
        final String[] arr2 = {"抢/淘", "抢号", "淘号"};
        actionSpnner.setText("抢/淘");
        final PopupAdapter adapter2 = new PopupAdapter(this, R.layout.popup_item, arr2, R.drawable.normal, R.drawable.press);
        popupLv2.setAdapter(adapter2);
        popupLv2.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // s is used only as the statistics value; the button text comes from arr2.
                String s=position==0?"淘/抢": position==1?"抢号":"淘号";
                super.setModule("TAO_QIANG_SELECT",s);
                super.onItemClick(parent, view, position, id);
                adapter2.setPressPostion(position);
                adapter2.notifyDataSetChanged();
                actionSpnner.setText(arr2[position]);
                actionSpnner.hidePopup();
                page = 1;
                // Example: "抢号" at position 1 gives "3" and "淘号" at position 2 gives "4"; position
                // 0 is then cleared so no type filter is sent.
                action = (position + 2) + "";
                if (position == 0) {
                    action = "";
                }
                fetchMoreRelateGifts(channel, sort, action);

            }
        });
        actionSpnner.setPopupView(contentView2);
        adapter2.setPressPostion(0);

        platformSpnner = (PopupButton) header.findViewById(R.id.pick_platform_layout);
        View contentView3 = inflater.inflate(R.layout.popup, null);
        final ListView popupLv3 = (ListView) contentView3.findViewById(R.id.lv);
        platformSpnner.setText("适用渠道");
        // The channel popup is rebuilt on every tap from channels. Before the first response
        // channels is null, so the popup view is attached without an adapter. A new adapter is
        // created each time, so the highlighted entry is not kept between openings.
        platformSpnner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channels != null) {
                    ArrayList<String> list = new ArrayList<String>();
                    for (InfoVO vo : channels) {
                        list.add(vo.val);
                    }
                    final String[] arr3 = list.toArray(new String[list.size()]);
                    final PopupAdapter adapter3 = new PopupAdapter(GiftRelateActivity.this, R.layout.popup_item, arr3, R.drawable.normal, R.drawable.press);
                    popupLv3.setAdapter(adapter3);
                    popupLv3.setOnItemClickListener(new OnItemClickWithStatist() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            super.setModule("GIFTRELATE_LIST_CHANNEL_SELECT",channels.get(position).val);
                            super.onItemClick(parent, view, position, id);
                            adapter3.setPressPostion(position);
                            adapter3.notifyDataSetChanged();
                            platformSpnner.setText(arr3[position]);
                            platformSpnner.hidePopup();
                            page = 1;
                            // The popup shows each entry's val, while the request uses the
                            // matching key at the same index.
                            channel = channels.get(position).key;
                            fetchMoreRelateGifts(channel, sort, action);
                        }
                    });
                }
                platformSpnner.setPopupView(contentView3);
            }
        });

        categoryView = (TextView) header.findViewById(R.id.detail_app_category_view);
        bottomView = (TextView) header.findViewById(R.id.detail_app_bottom_view);
        appView = (RoundedImageView) header.findViewById(R.id.detail_app_icon_imageview);
        orderView = (Button) header.findViewById(R.id.button);
        orderView.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "订阅", module = "GIFTRELATE_FOLLOW")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                // Taps are ignored until a page-1 response has filled the header.
                if (!hasHeaderData)
                    return;
                // The tag holds the header's reserve value; only "1" (already subscribed) skips
                // the request.
                if (!"1".equals(orderView.getTag()))
                getGiftController().startToOrderGame(GiftRelateActivity.this,giftNewsBean.getGame_id(), new GiftControllerListener() {
                    @Override
                    public void onControllerBack(boolean isSuccess, String message) {
                        // On success the button is relabelled and disabled, which blocks repeat
                        // taps even though the tag is left as it was.
                        if (isSuccess) {
                            orderView.setText(getString(R.string.gift_detail_order_already));
                            orderView.setEnabled(false);
                        }
                        CommonUtils.showToast(GiftRelateActivity.this, message);
                    }

                    @Override
                    public void onShowProgress() {
                    }
                });
            }
        });
        // Read from the launching intent. Without the "appInfo" parcelable, a bean is built that
        // holds only the "id" string extra as its game id.
        giftNewsBean = getIntent().getParcelableExtra("appInfo");
        if (giftNewsBean == null) {
            giftNewsBean = new GiftNewsBean();
            giftNewsBean.setGame_id(getIntent().getStringExtra("id"));
            page = 1;
        }
        huodongView=(Button)header.findViewById(R.id.button2);
        // The header becomes the first row of the recycler list, above the gift items.
        mPullToRefreshRecyclerView.addHeaderView(header);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the controller and drops the reference so pending controller work is not tied
        // to this destroyed activity.
        if (giftController != null) {
            giftController.detachView();
            giftController = null;
        }
    }

    /**
     * Sends nothing when there is no game id. Otherwise it asks for ten items per page and adds
     * the optional filters only when they are non-empty. Example: page 2, sort "star_level", no
     * channel and no type gives id, limit=10, p=2 and sort=star_level.
     */
    private void fetchMoreRelateGifts(String channel, String sort, String action) {
        if (giftNewsBean!=null&&!TextUtils.isEmpty(giftNewsBean.getGame_id())) {
            HttpParams params = new HttpParams();
            params.put("id", giftNewsBean.getGame_id());
            params.put("limit", "10");
            params.put("p", page + "");
            if (!TextUtils.isEmpty(channel))
                params.put("flag_id", channel);
            if (!TextUtils.isEmpty(sort))
                params.put("sort", sort);
            if (!TextUtils.isEmpty(action))
                params.put("type_status", action);

            DasHttp.get(AppConf.URL_GIFT_RELATE, params, false, new DasHttpCallBack<GiftDetailInfo>(GiftDetailInfo.class) {
                @Override
                public void doFinish(boolean isSuccess, boolean isCache, GiftDetailInfo data) {
                    // Only a first-page load stops the pull-refresh spinner; load-more responses
                    // leave it alone.
                    if (page==1)
                        mPullToRefreshRecyclerView.setRefreshing(false);
                    dismissCircleProgress();
                    if (isSuccess) {
                        if (data != null) {
                            mGiftDetailInfo = data;
                            // The activity button is shown only when the header's sn is non-null
                            // and non-empty.
                            if (data.getHeader().getSn() != null) {
                                if (data.getHeader().getSn().equals("")) {
                                    huodongView.setVisibility(View.GONE);
                                } else {
                                    huodongView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                huodongView.setVisibility(View.GONE);
                            }
                            dealDataBind(data);
                        } else {
                            // A successful call with no body ends load-more and shows a failure
                            // toast; the list is left as it was.
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            CommonUtils.showToast(GiftRelateActivity.this, "获取礼包列表失败");
                        }
                    } else {
                        // On network failure the current rows stay; only the footer is reset and a
                        // toast is shown.
                        CommonUtils.showToast(GiftRelateActivity.this, getResources().getString(R.string.network_error)  );
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();

                    }
                }

            });
        }
    }

    /**
     * Binds one response: list rows, the header when page is 1, the channel list once, and the
     * footer state. It reads the shared page field to tell a first page from a later one.
     */
    private void dealDataBind(GiftDetailInfo gift) {
        // A missing response or list shows the empty view on any page and skips the header and
        // footer updates.
        if(gift==null||gift.getList()==null){
            dealNoDataView();
            return;
        }
        // An empty first page shows the empty view. An empty later page keeps the existing rows
        // and reaches the end-of-list toast below.
        if (page == 1&& gift.getList().size()==0) {
            dealNoDataView();
        } else {
            comNoRestultView.setVisibility(View.GONE);
            mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
            // Game name and id go to the adapter only when the header has a name; a later page
            // without one leaves the earlier values.
            if (!TextUtils.isEmpty(gift.getHeader().getGame_name())) {
                giftDetailAdapter.setGamename(gift.getHeader().getGame_name());
                giftDetailAdapter.setGameid(gift.getHeader().getGame_id());
            }
            if (!TextUtils.isEmpty(gift.getHeader().getReal_down_url())) {
                giftDetailAdapter.setIsdown(true);
            }
            // The page number is passed with the list, so the adapter can tell a first page from a
            // later one.
            giftDetailAdapter.setData(gift.getList(), page);
            loading = true;
        }
        // The header is filled on every first page, even an empty one, so game details still show
        // above the empty view.
        if (page == 1) {
            hasHeaderData = true;
            // A reserve of "1" gives the already-subscribed label and disables the button. Other
            // values set the plain label but do not enable a button that is already disabled.
            orderView.setText(getString("1".equals(gift.getHeader().getReserve()) ? R.string.gift_detail_order_already : R.string.gift_detail_order));
            if ("1".equals(gift.getHeader().getReserve())) {
                orderView.setEnabled(false);
            }
            orderView.setTag(gift.getHeader().getReserve());
            // The logo loads asynchronously; mBitmap is set only when the load succeeds, so
            // sharing right after a load may send no picture.
            DasBitmap.getInstance().display(appView, gift.getHeader().getGame_logo(), new org.kymjs.kjframe.bitmap.BitmapCallBack() {
                @Override
                public void onSuccess(Bitmap resRespone) {
                    super.onSuccess(resRespone);
                	mBitmap = resRespone;
                }
            });
            titleView.setText(gift.getHeader().getGame_name());
            categoryView.setText("类型:" + gift.getHeader().getGame_type());
            bottomView.setText("礼包:" + gift.getHeader().getCount() + "种");
            // The listener is set again on every first page and checks the latest response's sn
            // when tapped.
            huodongView.setOnClickListener(new OnClickWithStatist() {
                @Statist(event = "活动", module = "GIFTRELATE_HUODONG")
                @Override
                public void onClick(View v) {
                    if (!mGiftDetailInfo.getHeader().getSn().equals("")) {
                        Intent intent = new Intent(GiftRelateActivity.this, SearchHuodongActivity.class);
                        intent.putExtra("game_name", gift.getHeader().getGame_name());
                        startActivity(intent);
                    }
                    super.onClick(v);
                }
            });
        }
        // Channels come from the first bound response: flag key and val are comma-separated lists
        // paired by index. For example, key "3,5" and val "A,B" give two entries, 3→A and 5→B. val
        // needs at least as many parts as key.
        if (channels == null) {
            channels = new ArrayList<InfoVO>();
            if (gift.flag.key != null) {
                String[] keys = gift.flag.key.split(",");
                String[] values = gift.flag.val.split(",");
                for (int i = 0; keys.length > i; i++) {
                    InfoVO vo = new InfoVO();
                    vo.key = keys[i];
                    vo.val = values[i];
                    channels.add(vo);
                }
            }
        }

        // An empty page ends paging with a toast; a non-empty page keeps load-more enabled.
        if (gift.getList().size() == 0) {
            CommonUtils.showToast(this, "没有更多数据了！");
            mPullToRefreshRecyclerView.onFinishLoading(false, false);
            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
        } else {
            mPullToRefreshRecyclerView.onFinishLoading(true, false);
        }
    }

    /**
     * A child screen can return a "card" string and a "position" (default 0). The matching adapter
     * item gets the card only when the string is non-empty and the position is below the adapter's
     * item count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String cardnum = data.getStringExtra("card");
            int position = data.getIntExtra("position", 0);
            if (!TextUtils.isEmpty(cardnum) && giftDetailAdapter.getItemCount() > position) {
                giftDetailAdapter.getItem(position).setCard(cardnum);
                giftDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the list and shows the empty hint with its wish button; visibility of the empty view
     * itself is left to that view.
     */
    private void dealNoDataView() {
        comNoRestultView.setTextValue("抱歉,没有相应内容！");
        comNoRestultView.showWishBtn(true);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored under the same "appInfo" key that addHeaderView reads from the intent.
        outState.putParcelable("appInfo", giftNewsBean);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly instead of using the base class back handling.
        finish();
    }

    /**
     * Handles the two popup entries; each one closes the popup before doing its work.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.textview_share) {
            popupWindow.dismiss();
            if (mGiftDetailInfo != null) {

                // With no gifts, only the game title and logo are shared. Otherwise the share text
                // is built from the first gift's title, and the game id is also passed.
                if (mGiftDetailInfo.getList().isEmpty()) {
                    Intent i1 = new Intent(mActivity, ShareNewsActivity.class);
                    i1.putExtra("KEY_TITLE", mGiftDetailInfo.getHeader().getGame_name());
                    i1.putExtra("KEY_PIC", mBitmap);
                    startActivity(i1);
                } else {
                    Intent i1 = new Intent(mActivity, ShareNewsActivity.class);
                    StringBuffer sb = new StringBuffer();
                    sb.append("#礼包分享#").append(mGiftDetailInfo.getList().get(0).getTitle()).append("，不抢就要没了！");
                    i1.putExtra("KEY_CONTENT", sb.toString());
                    i1.putExtra("KEY_TITLE", mGiftDetailInfo.getHeader().getGame_name());
                    i1.putExtra("KEY_GIFT_LIST", giftNewsBean.getGame_id());
                    i1.putExtra("KEY_PIC", mBitmap);
                    startActivity(i1);
                }

            }
        } else if (i == R.id.textview_carbox) {
            popupWindow.dismiss();
            // The box screen opens only for a logged-in user; otherwise the login screen opens
            // instead.
            boolean isLoged = UserMaker.isLogin();
            if (isLoged) {
                Intent boxIntent = new Intent(this, MyBoxActivity.class);
                startActivity(boxIntent);
            } else {
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    @TargetApi(11)
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_giftrelate, menu);
        menu.findItem(R.id.action_share);
        return super.onCreateOptionsMenu(menu);
    }

    private void initPopupWindow() {
        initPopupWindowView();
        // -2 is WRAP_CONTENT for both width and height. A focusable window with a background
        // drawable lets outside touches dismiss it.
        popupWindow = new PopupWindow(mPopupWindowView, -2, -2);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
    }

    /**
     * Inflates the popup's content; both entries route their clicks to this activity's
     * onClick(View).
     */
    private void initPopupWindowView() {

        mPopupWindowView = LayoutInflater.from(this).inflate(
                R.layout.popupwindowmenu, null);
        LinearLayout layoutShare = (LinearLayout) mPopupWindowView.findViewById(R.id.textview_share);
        layoutShare.setOnClickListener(this);
        LinearLayout layoutCarBox = (LinearLayout) mPopupWindowView.findViewById(R.id.textview_carbox);
        layoutCarBox.setOnClickListener(this);
    }
}
