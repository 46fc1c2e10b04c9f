/*
 * Builds a gift home screen that stacks an auto-scrolling banner, a list of activities, a paged
 * strip of two-item pages, a per-user list whose rows can be swiped aside and ignored, and a paged
 * grid that loads more as the user scrolls to the bottom. initView inflates the layout and calls
 * initContent, which wires the adapters and listeners and then calls fetchGiftPrograms(false).
 * fetchGiftPrograms starts the banner, activity and two-item-page requests, asks
 * CenterController.collectApplications for the string that drives the per-user request, and ends
 * with fetchGiftTop. Pull-to-refresh calls fetchGiftPrograms(true) again. The grid depends on
 * indexGridPage and isFetchingMore, and the per-user list is filtered through ignoreList, which is
 * rebuilt from a stored preference string.
 */
package com.renledex.dashou.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.AutoScrollViewPager;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.DasCardView;
import com.renledex.dashou.base.view.DasScrollView;
import com.renledex.dashou.base.view.GridViewInList;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.base.view.ScrollViewWithListenBottom;
import com.renledex.dashou.download.LogUtils;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.SearchAllActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.adapter.LeftMenuAdapter;
import com.renledex.dashou.ui.adapter.ListGiftAutoGalleryAdapter;
import com.renledex.dashou.ui.adapter.ListGiftCrazyAdapter;
import com.renledex.dashou.ui.adapter.ListGiftMyAdapter;
import com.renledex.dashou.ui.adapter.ListGiftNewsGridAdapter;
import com.renledex.dashou.ui.busi.CenterController;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.entity.AppInfo;
import com.renledex.dashou.ui.entity.BaseGiftBean;
import com.renledex.dashou.ui.entity.GiftBannerBean;
import com.renledex.dashou.ui.entity.GiftCrazyBean;
import com.renledex.dashou.ui.entity.GiftMyBean;
import com.renledex.dashou.ui.entity.GiftNewsBean;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.kymjs.kjframe.http.HttpParams;

public class GiftFragment extends BaseFragment {
    private static final String TAG = LogUtils.makeTag(GiftFragment.class);
    /**
     * Set from getActivity() in onCreate. It is then used to build intents, to look up views on
     * the activity, and to show toasts, both in initView and in every request callback.
     */
    private Activity mContext;
    private List<AppInfo> applicationList = new ArrayList<AppInfo>();
    private DasCardView dasCardView;
    private LinearLayout mPageLay;
    private LinearLayout huodong_lay;
    private LinearLayout mHaoliPageLay;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ListGiftAutoGalleryAdapter pager;
    private ListGiftNewsGridAdapter gridViewApdater;
    private ListGiftCrazyAdapter innerViewAdapter;
    private ListGiftMyAdapter giftMyAdapter;
    private DasScrollView scorllView;
    /**
     * Next grid page to request, appended to the grid URL. It starts at 1, is reset to 1 on a
     * refresh, and is advanced only after a non-empty page arrives.
     */
    private int indexGridPage = 1;
    private ListViewInList mRecyclerView;
    private IUser curUser;
    private SearchView searchView;
    private DrawerLayout mDrawerLayout;
    private LeftMenuAdapter leftAdapter;
    private RelativeLayout mDrawerList;
    /**
     * The per-user list after filtering, as it is shown by giftMyAdapter. The position passed to
     * the right-item click listener indexes into this list.
     */
    private ArrayList<GiftMyBean> myBeans;
    /**
     * Ignored items keyed by game id. getIgnoreList clears it and refills it from the stored
     * preference string, so its contents always match the stored string as of the latest getMyList
     * call.
     */
    private Map<String, GiftMyBean> ignoreList = new HashMap<String, GiftMyBean>();
    private Timer mTimer = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the view is built, so mContext is already set when initView and the
        // listeners it installs use it.
        mContext = getActivity();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_gift, container, false);

        TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
        tv_title.setText(R.string.app_name);
        
        view.findViewById(R.id.ll_title_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SearchAllActivity.class);
				intent.putExtra("tab", 1);
				startActivity(intent);
			}
		});

        this.dasCardView = (DasCardView) view.findViewById(R.id.dasCardView);
        dasCardView.setContentPadding(0, 0, 0, 0);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme_accent));
        // The refresh spinner starts out showing. In the shown code the only place that turns it
        // off is the collectApplications callback, and only when that callback delivers a String.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads every section with pullToRefresh true. That sends !true = false
                // as the third DasHttp argument for the banner and two-item-page requests, and the
                // chained fetchGiftTop(true) resets the grid to page 1.
                fetchGiftPrograms(true);
            }
        });

        mPageLay = (LinearLayout) view.findViewById(R.id.page_lay);
        huodong_lay = (LinearLayout) view.findViewById(R.id.huodong_lay);
        mHaoliPageLay = (LinearLayout) view.findViewById(R.id.haolipage_lay);
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        // Dismissed by whichever finishes first, the activity-list callback or the grid callback,
        // since both call dismissCircleProgress.
        showCircleProgress();
        initContent(inflater, view);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if(searchView != null) {
            searchView.clearFocus();
        }
    }

    public void initContent(LayoutInflater inflater, View view) {
        scorllView = (DasScrollView) view.findViewById(R.id.dascrollView);
        // Hidden until content exists. The banner, two-item-page, per-user and grid callbacks each
        // make it visible when they receive a non-empty list, so a screen where every request
        // comes back empty stays hidden.
        scorllView.setVisibility(View.GONE);
        scorllView.setOnScrollListener(new ScrollViewWithListenBottom.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // The keyboard is hidden only when a single scroll step moves more than 10 pixels.
                // For example, t=200 with oldt=185 is a change of 15, which hides it, while a
                // change of 8 does not.
                if (Math.abs(t - oldt) > 10) {
                    DeviceUtils.hideSoftKeyboard(GiftFragment.this.mContext);
                }
            }

            @Override
            public void onScrollStopped() {
                // The next grid page is requested only when scrolling stops at the bottom and the
                // view does not also report being at the top. fetchGiftTop(false) keeps the
                // current page index and ignores the call if a grid request is already running.
                if (!scorllView.isAtTop()) {
                    if (scorllView.isAtBottom()) {
                        fetchGiftTop(false);
                    }
                }
            }

            @Override
            public void onScrolling() {

            }
        });


        //Gallery


        final TextView autoShowTextView = (TextView) view.findViewById(R.id.autoGalleryTextview);
        final AutoScrollViewPager autoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.autoScrollViewPager_gallery);

        pager = new ListGiftAutoGalleryAdapter(mContext);
        autoScrollViewPager.setAdapter(pager);

        // Advances the banner every 2500 ms. With cycling on, it wraps from the last page back to
        // the first.
        autoScrollViewPager.setInterval(2500);
        autoScrollViewPager.setCycle(true);
        autoScrollViewPager.startAutoScroll();
        autoScrollViewPager.setFocusable(true);
        autoScrollViewPager.setFocusableInTouchMode(true);
        autoScrollViewPager.requestFocus();

        autoScrollViewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int currentPosition) {
                        // All dots are reset and then the dot at the same index is highlighted.
                        // This works because intiPages adds one dot per banner item in list order.
                        // The getData null check skips both the title and the dot for a position
                        // with no item.
                        clearPagesIndicators();

                        if(pager.getData(currentPosition) != null) {
                            autoShowTextView.setText(pager.getData(currentPosition).getTitle());
                            ImageView pointView = (ImageView) mPageLay.getChildAt(currentPosition);
                            if (pointView != null) {
                                pointView
                                        .setBackgroundResource(R.drawable.page_selector);
                            }
                        }
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                        // Pull-to-refresh is disabled while the banner is being dragged or is
                        // settling, so a horizontal swipe is not also read as a pull down. It is
                        // enabled again once the pager is idle.
                        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                    }

                });

        this.pager.setOnPageChangedListener(new ListGiftAutoGalleryAdapter.OnPageListener() {
            @Override
            public void onPageCallback(View view, Object data) {
                // The adapter reports the tapped item as Object. The cast holds because the
                // adapter is only given List<GiftBannerBean> in the banner callback.
                if (data != null) {
                    GiftBannerBean data1 = (GiftBannerBean) data;
                   bannarClick(data1, view);

                }
            }
        });

        final TextView giftMyTitleView = (TextView) view.findViewById(R.id.gift_my_title_textview);
        final TextView giftCrazyTitleView = (TextView) view.findViewById(R.id.gift_crazy_title_textview);
        final ViewPager crazyListView = (ViewPager) view.findViewById(R.id.gift_crazy_viewpager);
        innerViewAdapter = new ListGiftCrazyAdapter(mContext);
        crazyListView.setAdapter(innerViewAdapter);


        crazyListView
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int currentPosition) {
                        clearHaoLiPages();
                        // The dot index equals the page index because the two-item-page callback
                        // adds exactly one dot to mHaoliPageLay for each page it passes to the
                        // adapter.
                        ImageView pointView = (ImageView) mHaoliPageLay.getChildAt(currentPosition);
                        pointView.setBackgroundResource(R.drawable.haoli_page_selector);
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                        // Same rule as the banner: refresh is only possible while this pager is
                        // idle.
                        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                            mSwipeRefreshLayout.setEnabled(true);
                        } else {
                            mSwipeRefreshLayout.setEnabled(false);
                        }
                    }

                });

        mRecyclerView = (ListViewInList) view.findViewById(R.id.recyclerlist);
        giftMyAdapter = new ListGiftMyAdapter(mContext, mRecyclerView.getRightViewWidth());

        giftMyAdapter.setOnRightItemClickListener(new ListGiftMyAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {
                // Ignoring a row appends its JSON to the stored string. The first entry is stored
                // alone, and each later entry is prefixed with the "JIANGE" separator, so after
                // ignoring A then B the string is jsonA + "JIANGE" + jsonB, which getIgnoreList
                // splits apart again.
                Gson gson = new Gson(); //建立Gson对象
                String itemsStr = SPUtils.getStringPreference(mContext,
                        "dashou_default",
                        "ignore_game_list",
                        "");

                String itemsStr2;

                if (itemsStr.equals("")) {
                    itemsStr2 = itemsStr + gson.toJson(myBeans.get(position)); //把item对象加到已忽略列表字符串中（ JSON 字符串）
                    SPUtils.setStringPreference(mContext, "dashou_default", "ignore_game_list", itemsStr2);
                    ignoreList.put(myBeans.get(position).getGame_id(),myBeans.get(position));
                } else {
                    itemsStr2 = itemsStr + "JIANGE" + gson.toJson(myBeans.get(position)); //把item对象加到已忽略列表字符串中（ JSON 字符串）
                    SPUtils.setStringPreference(mContext, "dashou_default", "ignore_game_list", itemsStr2);
                    ignoreList.put(myBeans.get(position).getGame_id(),myBeans.get(position));
                }
                // getMyList reloads ignoreList from the string just saved and filters the current
                // list, which removes the row that was just ignored. For this reason the
                // ignoreList.put calls above are superseded by the reload.
                myBeans = getMyList(myBeans);
                if (myBeans != null && myBeans.size() > 0) {
                    scorllView.setVisibility(View.VISIBLE);
                    mContext.findViewById(R.id.gift_my_belone_textview).setVisibility(View.VISIBLE);
                    giftMyAdapter.setData(myBeans);
                    // As in the per-user request callback, hiddenAllRight follows every setData on
                    // this list.
                    mRecyclerView.hiddenAllRight();
                } else {
                    mContext.findViewById(R.id.gift_my_belone_textview).setVisibility(View.GONE);
                }
            }
        });

        mRecyclerView.setAdapter(giftMyAdapter);

        final TextView giftDasTitleView = (TextView) view.findViewById(R.id.gift_das_title_textview);
        final GridViewInList gridView = (GridViewInList) view.findViewById(R.id.dashou_grid_view);

        // The selector color has alpha 0, so a tapped grid cell draws no visible highlight.
        gridView.setSelector(new ColorDrawable(Color.argb(0, 244, 244, 244)));
        gridViewApdater = new ListGiftNewsGridAdapter(mContext);
        gridView.setAdapter(gridViewApdater);
        gridView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftNewsBean item = (GiftNewsBean) gridViewApdater.getItem(position);
                // The statistics module and the game name are set before super.onItemClick runs,
                // so the parent listener sees these values when it is called.
                super.setModule("MAIN_HOUDONG", item.getGame_name());
                super.onItemClick(parent, view, position, id);

                Intent intent = new Intent(mContext, GiftRelateActivity.class);
                intent.putExtra("appInfo", item);
                // The tapped cell is passed along as the shared element for the transition into
                // GiftRelateActivity.
                animateActivity( item, view,intent);
            }
        });
        fetchGiftPrograms(false);
    }


    /**
     * 根据广告类型处理轮播图点击跳转
     * @param data
     * @param view
     */
    private void bannarClick(GiftBannerBean data, View view) {
        // Dispatches on ad_type. "1" and any unmatched type open XGiftDetailActivity with a
        // shared-element transition; "2" opens GameDetailActivity with ft_id as game_id; "3"
        // branches on game_type, where "1" opens the web view at gamekey, "2" starts the cocos
        // player, and any other value does nothing; "4" opens HuodongDetailActivity with ft_id as
        // sn.
        if ("1".equals(data.getAd_type())) {
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", data.getFt_id());
            intent.putExtra("title", data.getTitle());
            animateActivity(data,view,intent);
        } else if("2".equals(data.getAd_type())){
            //跳游戏详情
            Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
            intent.putExtra("game_id", data.getFt_id());
            intent.putExtra("title", data.getTitle());
            startActivity(intent);

        } else if("3".equals(data.getAd_type())){
            //H5游戏或Cocos游戏
            if("1".equals(data.getGame_type())){
                Intent intent = new Intent(mContext, ToWebViewActivity.class);
                intent.putExtra("url", data.getGamekey());
                intent.putExtra("title", data.getTitle());
                startActivity(intent);
            }
            if("2".equals(data.getGame_type())){
                QqesPlayBean qqesPlayBean = new QqesPlayBean();
                qqesPlayBean.setGamekey(data.getGamekey());
                qqesPlayBean.setStyle(data.getStyle());
                qqesPlayBean.setIsdownbackmusic(data.getIsdownbackmusic());
                // The save flag is set before the launch call, so it is already in place when
                // startCocosPlayAcitivtiy runs.
                StartGameActivityUtils.setSaveDb(true);
                StartGameActivityUtils.startCocosPlayAcitivtiy(getActivity(), qqesPlayBean);
            }
        } else if("4".equals(data.getAd_type())){
            Intent intent = new Intent(DashouApplication.context, HuodongDetailActivity.class);
            intent.putExtra("sn", data.getFt_id());
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, XGiftDetailActivity.class);
            intent.putExtra("f_id", data.getFt_id());
            intent.putExtra("title", data.getTitle());
            animateActivity(data, view, intent);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
    }

    public void animateActivity(BaseGiftBean itemVo, View v, Intent intent) {

        // Pairs the clicked view with the transition name "appIcon". The shared-element animation
        // only links views that carry the same transition name in the started activity.
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(mContext,
                        Pair.create(v,
                                "appIcon"));

        Integer sdk_version = Integer.valueOf(Build.VERSION.SDK_INT);

        // Activity.startActivity(Intent, Bundle), which carries the transition options, exists
        // from API 16. Below that level the activity is started without options.
        if (sdk_version >= 16) {
            mContext.startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * Adds one dot per banner item, with the first dot selected to match the first page. Callers
     * must call removeAllViews first, as the banner callback does, or a refresh would add the dots
     * a second time. A null list adds nothing.
     */
    private void intiPages(List<GiftBannerBean> list) {
        if (list == null)
            return;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, 15 on each side of every dot.
        params.setMargins(15, 0, 15, 0);
        for (int i = 0; i < list.size(); i++) {
            ImageView img = new ImageView(mContext);
            img.setPadding(5, 5, 5, 5);
            if (i == 0) {
                img.setBackgroundResource(R.drawable.page_selector);
            } else {
                img.setBackgroundResource(R.drawable.page_nomorl);
            }
            mPageLay.addView(img, params);
        }
    }

    private void clearPagesIndicators() {
        for (int j = 0; j < mPageLay.getChildCount(); j++) {
            ImageView pv = (ImageView) mPageLay.getChildAt(j);
            pv.setBackgroundResource(R.drawable.page_nomorl);
        }
    }

    private void clearHaoLiPages() {
        for (int j = 0; j < mHaoliPageLay.getChildCount(); j++) {
            ImageView pv = (ImageView) mHaoliPageLay.getChildAt(j);
            pv.setBackgroundResource(R.drawable.haoli_page_nomorl);
        }
    }

    /**
     * Sends every request one after another without waiting for any of them. The callbacks finish
     * in whatever order the responses arrive, and each one updates only its own section. The
     * synchronized modifier covers only the issuing of the requests, not the callbacks.
     */
    private synchronized void fetchGiftPrograms(boolean pullToRefresh) {

        // 加载全部轮播图
        DasHttp.get(AppConf.URL_GIFT_BANNER, null, !pullToRefresh, new DasHttpCallBack<List<GiftBannerBean>>(new TypeToken<List<GiftBannerBean>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean success, boolean isCache, List<GiftBannerBean> response) {
                // A response can arrive after the fragment is detached. Returning here avoids
                // touching views and resources that are no longer attached.
                if (!isAdded()) {
                    return;
                }
                // A failure only shows a toast. If a response list is still delivered, it is
                // rendered by the code below.
                if (!success) {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                }
                // An empty or null banner list leaves the dots and pages from earlier loads in
                // place.
                if (response == null || response.size() <= 0) {

                } else {
                    scorllView.setVisibility(View.VISIBLE);
                    // Old dots are removed before the new ones are added, so the dot count equals
                    // response.size() on every load.
                    mPageLay.removeAllViews();
                    intiPages(response);
                    pager.setData(response);
                }
            }
        });



        //活动列表
        HttpParams params2 = new HttpParams();
        // Always asks for the first page of three activities. The third argument is false whatever
        // the refresh flag is.
        params2.put("page_size", 3);
        params2.put("page_index",1);
        DasHttp.get(AppConf.URL_USER_HUODONG_LIST, params2, false, new DasHttpCallBack<UserHuodongBean>(new TypeToken<UserHuodongBean>() {
        }.getType()) {
            @Override
            public void doFinish(boolean success, boolean isCache, UserHuodongBean response) {
                if (!isAdded()) {
                    return;
                }
                dismissCircleProgress();
                if (success) {
                    if (response != null) {
                        if (response.getError() == 0) {
                            if(response.getData() != null){
                                // The section is shown only for a non-empty list. When error is
                                // not 0, the server message is shown as a toast and the section's
                                // visibility is left unchanged.
                                if(response.getData().size() > 0)
                                    huodong_lay.setVisibility(View.VISIBLE);
                                else
                                    huodong_lay.setVisibility(View.GONE);

                                // The container is looked up on the activity rather than on this
                                // fragment's view.
                                LinearLayout mHD = (LinearLayout)mContext.findViewById(R.id.HDlistView);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                params1.setMargins(0, 2, 0, 2);
                                // Rows are rebuilt from scratch on each response, so a refresh
                                // does not stack duplicates.
                                mHD.removeAllViews();
                                for(int i = 0; i < response.getData().size();i++) {
                                    LinearLayout mHDitem = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.hd_list_item, null);
                                    TextView mHDTitle = (TextView) mHDitem.findViewById(R.id.adapter_list_layout_tv);
                                    ImageView mHDIcon = (ImageView) mHDitem.findViewById(R.id.hd_img);
                                    mHDTitle.setText(response.getData().get(i).getTitle());
                                    if(response.getData().get(i).getClass_icon_s() != null)
                                        DasBitmap.getInstance().display(mHDIcon, response.getData().get(i).getClass_icon_s());

                                    mHD.addView(mHDitem,params1);
                                    // The index is copied into a final local so each row's
                                    // listener reads the sn of its own entry from response when
                                    // clicked.
                                    final int finalI = i;
                                    mHDitem.setOnClickListener(new OnClickWithStatist() {
                                        @Override
                                        @Statist(event = "首页-琵琶网活动点击", module = "MAIN_HOUDONG")
                                        public void onClick(View v) {
                                            // super.onClick runs first so the annotated statistics
                                            // event is recorded before the detail screen is
                                            // opened.
                                            super.onClick(v);
                                            Intent intent = new Intent(mContext, HuodongDetailActivity.class);
                                            intent.putExtra("sn", response.getData().get(finalI).getSn());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else{
                                huodong_lay.setVisibility(View.GONE);
                            }
                        } else {
                            CommonUtils.showToast(mContext, response.getMsg());
                        }
                    } else {
                        huodong_lay.setVisibility(View.GONE);
                        CommonUtils.showToast(mContext, "获取活动列表失败");
                    }
                } else {
                    huodong_lay.setVisibility(View.GONE);
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                }
            }
        });

        //豪礼列表
        DasHttp
                .get(AppConf.URL_GIFT_POST,
                        null,
                        !pullToRefresh,
                        new DasHttpCallBack<List<GiftCrazyBean>>(
                                new TypeToken<List<GiftCrazyBean>>() {
                                }.getType()) {
                            @Override
                            public void doFinish(boolean response,boolean isCache,
                                                 List<GiftCrazyBean> appList) {
                                if (!isAdded()) {
                                    return;
                                }
                                // A failed request with an empty list shows the network toast
                                // twice, once here and once in the empty check below.
                                if (!response) {
                                    CommonUtils
                                            .showToast(mContext, mContext.getResources().getString(R.string.network_error));
                                }
                                if (appList == null || appList.size() <= 0) {
                                    CommonUtils
                                            .showToast(mContext, mContext.getResources().getString(R.string.network_error));
                                } else {
                                    scorllView.setVisibility(View.VISIBLE);
                                    List<GiftCrazyBean> temp = null;
                                    ArrayList<List<GiftCrazyBean>> pages = new ArrayList<>();
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(15, 0, 15, 0);
                                    mHaoliPageLay.removeAllViews();
                                    // 每两项组成一页，并为每页添加一个指示点
                                    for (int i = 0; appList != null && i < appList.size(); i++) {
                                        // Items are grouped two per page. An even index starts a
                                        // new page and the following odd index completes it. The
                                        // page is added to pages, and gets its indicator dot, only
                                        // when the odd index is reached. With an odd item count the
                                        // last item gets its own page after the loop. The
                                        // appList null check in the loop condition is redundant,
                                        // because this branch runs only for a non-empty list.
                                        if (i % 2 == 0) {
                                            temp = new ArrayList<>();
                                            temp.add(appList.get(i));
                                        } else {
                                            temp.add(appList.get(i));

                                            if (i % 1 == 0) {
                                                pages.add(temp);
                                                ImageView img = new ImageView(mContext);
                                                img.setPadding(5, 5, 5, 5);
                                                if (i == 1) {
                                                    img.setBackgroundResource(R.drawable.haoli_page_selector);
                                                } else {
                                                    img.setBackgroundResource(R.drawable.haoli_page_nomorl);
                                                }
                                                mHaoliPageLay.addView(img, params);
                                            }
                                        }
                                    }
                                    // With an odd count, temp still holds the last page, which has
                                    // a single item. For 5 items the pages are [0,1], [2,3] and
                                    // [4], with dots added at i=1 (selected), at i=3, and here.
                                    // This last dot is selected only when it is the only page, as
                                    // with 1 item.
                                    if (appList.size() % 2 == 1) {
                                        pages.add(temp);
                                        ImageView img = new ImageView(mContext);
                                        img.setPadding(5, 5, 5, 5);
                                        img.setBackgroundResource(pages.size() == 1 ? R.drawable.haoli_page_selector : R.drawable.haoli_page_nomorl);
                                        mHaoliPageLay.addView(img, params);
                                    }
                                    // The adapter receives the list of pages, not the flat item
                                    // list. The page index therefore equals the dot index used by
                                    // the pager listener.
                                    innerViewAdapter.setData(pages);
                                }
                            }

                        });
        // 收集应用信息
        CenterController.collectApplications(pullToRefresh, mContext,
                new IController() {
                    @Override
                    public void onControllerCallback(Object data) {
                        if (!isAdded()) {
                            return;
                        }
                        // Only a String result is handled. Any other result leaves the refresh
                        // spinner running and skips the per-user request.
                        if (data instanceof String) {


                            final String macAddress = (String) data;
                            mSwipeRefreshLayout.setRefreshing(false);

                            final String macName = macAddress;
                            try {
                                HttpParams params = new HttpParams();
                                // The string is URL-encoded as UTF-8. Every Java platform must
                                // support UTF-8, so the catch below is not reached in practice.
                                params.put("name", URLEncoder.encode(macName, "UTF-8"));
                                // This call uses the overload without the third argument that the
                                // other requests pass.
                                DasHttp.get(AppConf.URL_GIFT_MY, params, new DasHttpCallBack<List<GiftMyBean>>(new TypeToken<List<GiftMyBean>>() {
                                }.getType()) {
                                    @Override
                                    public void doFinish(boolean success, boolean isCache, List<GiftMyBean> response) {
                                        Log.d("MainActivity", "GiftMyBean " + response);
                                        if (!isAdded()) {
                                            return;
                                        }
                                        if (!success) {
                                            CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                                        }
                                        if (response == null || response.size() <= 0) {
                                            mContext.findViewById(R.id.gift_my_belone_textview).setVisibility(View.GONE);
                                        } else {
                                            // The response is passed through the ignore list
                                            // first. If every item is ignored, the header text is
                                            // hidden and the adapter keeps whatever it showed
                                            // before.
                                            myBeans = getMyList(response);
                                            if (myBeans != null && myBeans.size() > 0) {
                                                scorllView.setVisibility(View.VISIBLE);
                                                mContext.findViewById(R.id.gift_my_belone_textview).setVisibility(View.VISIBLE);
                                                giftMyAdapter.setData(myBeans);
                                                mRecyclerView.hiddenAllRight();
                                            } else {
                                                mContext.findViewById(R.id.gift_my_belone_textview).setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                });
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

        fetchGiftTop(pullToRefresh);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Blocks overlapping grid requests. It is set before each request and cleared in the callback,
     * so scroll stops while a page is loading do nothing.
     */
    private boolean isFetchingMore = false;
    public synchronized void fetchGiftTop(boolean onRefresh) {
        if (isFetchingMore) {
            return;
        }
        // The request URL is the base URL with the page number appended. For example, page 3
        // requests URL_GIFT_DASHOU_NEW + "3".
        if (onRefresh) {
            indexGridPage = 1;
        }
        isFetchingMore = true;

        DasHttp.get(AppConf.URL_GIFT_DASHOU_NEW + indexGridPage, null, !onRefresh,
                new DasHttpCallBack<List<GiftNewsBean>>(new TypeToken<List<GiftNewsBean>>() {
                }.getType()) {
            @Override
            public void doFinish(boolean success, boolean isCache,
                                 final List<GiftNewsBean> data) {
        	    // The flag is cleared before the isAdded check, so a response that arrives while
        	    // the fragment is detached does not block later requests.
        	    isFetchingMore = false;
                if (!isAdded()) {
                    return;
                }
                dismissCircleProgress();

                if (!success) {
                    CommonUtils.showToast(mContext, mContext.getResources().getString(R.string.network_error));
                }
                if (data == null || data.size() <= 0) {
                    CommonUtils.showToast(mContext, "没有捞到更多礼包...");
                } else {
                    scorllView.setVisibility(View.VISIBLE);
                    // The index advances only on a non-empty page, so after an empty or failed
                    // page the next scroll to the bottom asks for the same page again. The refresh
                    // flag is passed to the adapter along with the data.
                    indexGridPage++;
                    gridViewApdater.setData(onRefresh, data);
                }
            }
        });
    }

    private void getIgnoreList(){
        // Cleared first so the map reflects only the current stored string.
        ignoreList.clear();
        //读取忽略列表字符串
        String itemsStr = SPUtils.getStringPreference(mContext,
                "dashou_default",
                "ignore_game_list",
                "");

        //如果忽略列表不为空，添加到列表
        if (itemsStr != null && !itemsStr.equals("")) {
            // split treats its argument as a regex, and this separator contains no regex
            // metacharacters. Each part is one item's JSON, as written by the right-item click
            // listener.
            String[] itemsArralist = itemsStr.split("JIANGE");
            for (int j = 0; j < itemsArralist.length; j++) {
                // Gson throws on text it cannot parse, and nothing here catches it. Items with the
                // same game id collapse into one map entry, and the last one parsed wins.
                GiftMyBean item = (new Gson()).fromJson(itemsArralist[j], GiftMyBean.class);//新建 item 对象，通过 Json 将已添加到忽略列表的游戏信息转换为原本对象，重新赋值给 item 了
                ignoreList.put(item.getGame_id(),item);
            }
        }
    }

    /**
     * Returns a new list in the original order, keeping only beans whose game id is not in the
     * freshly reloaded ignoreList. For example, ids [a, b, c] with b ignored gives [a, c].
     */
    private ArrayList<GiftMyBean> getMyList(List<GiftMyBean> beans){
        getIgnoreList();
        ArrayList<GiftMyBean> list = new ArrayList<GiftMyBean>();

        for (int i = 0; i < beans.size(); i++) {
            if (ignoreList.get(beans.get(i).getGame_id())== null)
                list.add(beans.get(i));
        }
        return list;
    }

    @Override
    protected String tag() {
        return TAG;
    }
}
