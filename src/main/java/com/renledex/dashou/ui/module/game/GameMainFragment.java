/*
 * Builds the game home screen: a looping image banner, today, hot and benefit lists and a
 * two-column selection grid, under a collapsing app bar with pull-to-refresh. prepareView wires
 * every view and then fills each section. A section uses a serialized list the host activity put
 * in its intent, or asks the presenter to fetch it when that list is missing or empty. Presenter
 * results come back through the GameNewView built in newPresenter and go to the set*View methods.
 * A download cursor loader runs alongside and feeds three of the adapters, while the state field
 * tracks the app bar and decides which search bar shows and whether pulling to refresh is allowed.
 */
package com.renledex.dashou.ui.module.game;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.game.GameNewPresenter;
import com.renledex.dashou.ui.fragment.game.GameNewView;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.award.AwardWebActivity;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.renledex.dashou.ui.module.rank.RankActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.renledex.providers.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Most code reaches the presenter through createPresenter rather than the field, because
 * onVisibilityChangedToUser nulls the field and createPresenter rebuilds it on demand.
 */
public class GameMainFragment extends MvpFragment<GameNewPresenter> {

    /**
     * Made visible by showLoading and hidden by hideLoading in the view callbacks built by
     * newPresenter.
     */
    protected CircleProgressBar circleProgressBar;

    /**
     * Factory passed to the banner with each new page list; each call returns a fresh
     * LocalImageHolderView.
     */
    CBViewHolderCreator<LocalImageHolderView> bannerPages;

    ConvenientBanner mConvenientBanner;

    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    RecyclerView todayRecyclerView;

    TodayNewAdapter mTodayNewAdapter;

    RecyclerView hotRecyclerView;

    GameMainAdapter hotAdapter;

    RecyclerView selectionRecyclerView;

    /**
     * Unlike the hot, today and benefit adapters, this one is never given the download cursor.
     */
    GameSelectionAdapter selectionAdapter;

    RecyclerView benefitRecyclerView;

    GameMainAdapter benefitAdapter;

    /**
     * Retry view, shown while no banner pages exist; tapping it re-requests all five sections.
     */
    private ComNoRestultView comNoResultsView;

    /**
     * Extra keys under which the host activity may pass preloaded ArrayLists; prepareView casts
     * each extra to ArrayList, which throws ClassCastException if some other Serializable type was
     * stored under the key.
     */
    public static final String KEY_BANNER_DATA = "KEY_BANNER_DATA";
    public static final String KEY_TODAY_DATA = "KEY_TODAY_DATA";
    public static final String KEY_HOT_DATA = "KEY_HOT_DATA";
    public static final String KEY_SELECT_DATA = "KEY_SELECT_DATA";

    /**
     * Starts GONE, and only setBannerView with a non-empty list makes it visible, so the content
     * shows or stays hidden according to banner data alone, whatever the other lists hold.
     */
    View contentView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_main_game, container, false);
        // The loader is started after prepareView, so the adapters it feeds already exist; its
        // callback still null-checks them.
        prepareView(rootView);
        setDataChangeNotice();
        return rootView;
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isFirstVisible) {
        // Runs on every visibility change, whether the fragment is becoming visible or hidden.
        mSuperSwipeRefreshLayout.hideHeaderAndRefresh();
        // When hidden, the presenter's work is cancelled and the reference dropped; the next
        // createPresenter call then builds a new presenter.
        if(!isVisibleToUser) {
            if (mSuperSwipeRefreshLayout != null) {
                if (mvpPresenter != null) {
                    mvpPresenter.onUnsubscribe();
                    mvpPresenter = null;
                }
            }
        }
    }



    private void prepareView(View rootView) {

        contentView = rootView.findViewById(R.id.content_view);
        contentView.setVisibility(View.GONE);
        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);


        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_gamehot);
        // Shows the spinner at once, then after 300 ms on the main thread re-requests every
        // section with the same calls and flag as pull-to-refresh.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consecutive createPresenter calls return the same instance unless it reports
                // unsubscribed in between.
                createPresenter().mvpView.showLoading();
                mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createPresenter().getBannerData(true);
                        createPresenter().getTodayData(true);
                        createPresenter().getHotData(true);
                        createPresenter().getSelectionData(true);
                        createPresenter().getGameGiftListData(1,true);
                    }
                }, 300);
            }
        });

        // The retry runnable above uses this field; it is assigned before any click can arrive,
        // since clicks come only after initView returns.
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.super_swipe_container);
        //设置刷新样式
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each list callback in newPresenter calls setRefreshing(false), so the first
                // section to answer ends the pull indicator even while the other requests are
                // still running.
                mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createPresenter().getBannerData(true);
                        createPresenter().getTodayData(true);
                        createPresenter().getHotData(true);
                        createPresenter().getSelectionData(true);
                        createPresenter().getGameGiftListData(1,true);
                    }
                }, 300);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });

        // This link and the one below both open the same rank screen.
        rootView.findViewById(R.id.first_benefit_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
            }
        });
        rootView.findViewById(R.id.das_title_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);

            }
        });

        // Both download icons open the download list.
        rootView.findViewById(R.id.game_top_download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DownloadListActivity.class));
            }
        });

        rootView.findViewById(R.id.game_download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DownloadListActivity.class));
            }
        });

        searhView = rootView.findViewById(R.id.game_search_view_bar);
        // The module is set before super.onClick is called, so the base listener already has it
        // when it runs; the top bar listener below repeats the same order.
        searhView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("GAME_SEARCH", "游戏搜索");
                super.onClick(v);
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                startActivity(intent);
            }
        });

        //top搜索
        topSearchBgView = rootView.findViewById(R.id.game_top_search_bg_view);
        // The top search pieces start hidden and appear only when the app bar reaches its
        // collapsed position.
        topSearchBgView.setVisibility(View.GONE);
        topSearchView = rootView.findViewById(R.id.game_top_search_view_bar);
        topSearchView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("GAME_SEARCH", "游戏搜索");
                super.onClick(v);
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                startActivity(intent);
            }
        });


        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar);

        mNestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nestedScrollView);


        mCollapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.toolbar_layout);

        // Maps the offset to three states: 0 is expanded, an absolute offset at or past the total
        // scroll range is collapsed, and anything between is intermediate. Each branch acts only
        // when state changes, so repeated callbacks at the same position do nothing.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {

                    // state starts null, so the first callback at offset 0 always runs this
                    // branch.
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        searhView.setVisibility(View.VISIBLE);
                        topSearchView.setVisibility(View.GONE);
                        topSearchBgView.setVisibility(View.GONE);
                        // Refresh is re-enabled after 200 ms and only if the expanded search bar
                        // is still visible, so collapsing again within that window leaves refresh
                        // disabled.
                        mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (searhView.getVisibility() == View.VISIBLE)
                                    mSuperSwipeRefreshLayout.setRefreshEnadble(true);
                            }
                        }, 200);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Example: with a total scroll range of 300, an offset of -300 gives 300 >=
                    // 300 and lands here, while -120 falls through to the intermediate branch.
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        searhView.setVisibility(View.GONE);
                        topSearchView.setVisibility(View.VISIBLE);
                        topSearchBgView.setVisibility(View.VISIBLE);
                        // Any running refresh is stopped and further pulls are blocked while
                        // collapsed.
                        mSuperSwipeRefreshLayout.setRefreshing(false);
                        mSuperSwipeRefreshLayout.setRefreshEnadble(false);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }

                } else {
                    // The intermediate state keeps the last search layout. Coming from COLLAPSED
                    // it reapplies the top bar and keeps refresh off; coming from EXPANDED it
                    // changes nothing, so the expanded bar returns only when the offset reaches 0
                    // again.
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            searhView.setVisibility(View.GONE);
                            topSearchView.setVisibility(View.VISIBLE);
                            topSearchBgView.setVisibility(View.VISIBLE);
                            mSuperSwipeRefreshLayout.setRefreshing(false);
                            mSuperSwipeRefreshLayout.setRefreshEnadble(false);
                        }

                        state = CollapsingToolbarLayoutState.INTERNEDIATE;

                    }
                }
            }
        });

        mConvenientBanner = (ConvenientBanner) rootView.findViewById(R.id.convenientBanner);
        bannerPages = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };

        mConvenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the banner is dragged or settling, refresh and the surrounding scroll
                // containers are disabled; at idle they are enabled again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Refresh is re-enabled only while the expanded search bar shows, matching the
                    // app bar rule that refresh stays off when collapsed.
                    if (searhView.getVisibility() == View.VISIBLE) {
                        mSuperSwipeRefreshLayout.setRefreshEnadble(true);
                        mSuperSwipeRefreshLayout.setEnabled(true);
                    }
                    mCollapsingToolbarLayout.setEnabled(true);
                    mAppBarLayout.setEnabled(true);
                    mNestedScrollView.setEnabled(true);

                } else {
                    mSuperSwipeRefreshLayout.setRefreshEnadble(false);
                    mSuperSwipeRefreshLayout.setEnabled(false);
                    mAppBarLayout.setEnabled(false);
                    mSuperSwipeRefreshLayout.setEnabled(false);
                    mNestedScrollView.setEnabled(false);
                    mCollapsingToolbarLayout.setEnabled(false);
                }
            }
        });

        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped page's item is read back from the pager adapter and cast to
                // BannerData; its type picks the destination, and a type matching none of the
                // branches does nothing.
                BannerData bannerData = (BannerData) mConvenientBanner.getViewPager().getAdapter().getItem(position);
                // Type 1 opens game detail with the game id and the banner title.
                if (bannerData.getType() == 1) {
                    Intent intent = new Intent(getActivity(), GameDetailActivity.class);
                    intent.putExtra("game_id", bannerData.getGame_id());
                    //将名称传过去
                    intent.putExtra("title", bannerData.getTitle());
                    startActivity(intent);
                } else if (bannerData.getType() == 10) {
                    //进入活动详情
                    Intent intent = new Intent(getActivity(), HuodongDetailActivity.class);
                    // For type 10 the same game_id value is sent under the "sn" key.
                    intent.putExtra("sn", bannerData.getGame_id());
                    startActivity(intent);
                } else if (bannerData.getType() == 100) {
                    // For a logged-in user the URL becomes base + "?uid=" + office uid + "&key=" +
                    // encrypted key, so base U yields U?uid=<uid>&key=<key>; logged out, the base
                    // URL is passed unchanged.
                    if (UserMaker.isLogin()) {
                        Intent intent = new Intent(mActivity, AwardWebActivity.class);
                        intent.putExtra("title", bannerData.getTitle());
                        IUser mIUser = UserMaker.getCurrentUser();
                        intent.putExtra("url", bannerData.getUrl() + "?uid=" + mIUser.getOfficeUid() + "&key=" + UserMaker
                                .getEncryptUserKey());
                        intent.putExtra("share_title", bannerData.getShare_title());
                        intent.putExtra("share_url", bannerData.getShare_url());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mActivity, AwardWebActivity.class);
                        intent.putExtra("title", bannerData.getTitle());
                        intent.putExtra("url", bannerData.getUrl());
                        intent.putExtra("share_title", bannerData.getShare_title());
                        intent.putExtra("share_url", bannerData.getShare_url());
                        startActivity(intent);
                    }
                } else if (bannerData.getType() == 6) {
                    //进入文章详情
                    Intent intent = new Intent(mActivity, ArticleDetailActivity.class);
                    // Types 6 and 5 also reuse game_id, here as the article id and below as f_id.
                    intent.putExtra("ARTICLE_ID_KEY", bannerData.getGame_id());
                    startActivity(intent);
                }else if (bannerData.getType() == 5){
                    //进入礼包详情
                    Intent intent=new Intent(mActivity,XGiftDetailActivity.class);
                    intent.putExtra("f_id",bannerData.getGame_id());
                    intent.putExtra("title",bannerData.getTitle());
                    startActivity(intent);
                }
            }
        });
        // Pages slide over 400 ms and advance every 4000 ms in a loop; onResume and onPause
        // restart and stop the turning.
        mConvenientBanner.setScrollDuration(400);
        //设置是否循环播放
        mConvenientBanner.setCanLoop(true);
        //开始自动翻页
        mConvenientBanner.startTurning(4000);

        todayRecyclerView = (RecyclerView) rootView.findViewById(R.id.game_today_recyclerlist);
        todayRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        todayRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        // Nested scrolling is turned off on every list so each one scrolls with the outer
        // NestedScrollView instead of on its own.
        todayRecyclerView.setNestedScrollingEnabled(false);
        mTodayNewAdapter = new TodayNewAdapter(mActivity);
        todayRecyclerView.setAdapter(mTodayNewAdapter);
        // The header is inflated with a null parent, so layout params on the XML root are not
        // applied.
        mTodayNewAdapter.addHeaderView(LayoutInflater.from(mActivity).inflate(R.layout.fragment_main_headview, null));

        hotRecyclerView = (RecyclerView) rootView.findViewById(R.id.game_hot_recyclerlist);
        hotRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        hotRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        hotRecyclerView.setNestedScrollingEnabled(false);
        hotAdapter = new GameMainAdapter(mActivity);
        // Only the hot list gets this key; the benefit list uses the same adapter class without
        // one.
        hotAdapter.setUmengKey("HOME_HOT_RECOMMEND");
        hotRecyclerView.setAdapter(hotAdapter);

        selectionRecyclerView = (RecyclerView) rootView.findViewById(R.id.game_selection_recyclerlist);
        // Two-column grid with no divider, unlike the three linear lists.
        selectionRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        selectionRecyclerView.setNestedScrollingEnabled(false);
        selectionAdapter = new GameSelectionAdapter(mActivity);
        selectionRecyclerView.setAdapter(selectionAdapter);

        benefitRecyclerView = (RecyclerView) rootView.findViewById(R.id.game_benefit_recyclerlist);
        benefitRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        benefitRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        benefitRecyclerView.setNestedScrollingEnabled(false);
        benefitAdapter = new GameMainAdapter(mActivity);
        benefitRecyclerView.setAdapter(benefitAdapter);

        //取Activity传过来的值
        List<BannerData> bannerData = ((ArrayList<BannerData>) mActivity.getIntent().getSerializableExtra(KEY_BANNER_DATA));
        // A non-empty preloaded banner renders at once and reveals the content. Otherwise the
        // retry view shows while the banner is fetched, with flag false here versus true on
        // refresh and retry.
        if (bannerData != null && !bannerData.isEmpty()) {
            setBannerView(bannerData);
        } else {
            comNoResultsView.setVisibility(View.VISIBLE);
            createPresenter().getBannerData(false);
        }

        // Today, hot and selection follow the same preload-or-fetch rule but never touch the retry
        // view.
        List<HotData> todayData = ((ArrayList<HotData>) mActivity.getIntent().getSerializableExtra(KEY_TODAY_DATA));
        if (todayData != null && !todayData.isEmpty()) {
            setTodayView(todayData);
        } else {
            createPresenter().getTodayData(false);
        }

        List<HotData> hotData = ((ArrayList<HotData>) mActivity.getIntent().getSerializableExtra(KEY_HOT_DATA));
        if (hotData != null && !hotData.isEmpty()) {
            setHotView(hotData);
        } else {
            createPresenter().getHotData(false);
        }
        List<HotData> selectData = ((ArrayList<HotData>) mActivity.getIntent().getSerializableExtra(KEY_SELECT_DATA));
        if (selectData != null && !selectData.isEmpty()) {
            setSelectionView(selectData);
        } else {
            createPresenter().getSelectionData(false);
        }
        // The gift list has no intent shortcut, so page 1 is always requested on view creation,
        // with the spinner shown just before.
        createPresenter().mvpView.showLoading();
        createPresenter().getGameGiftListData(1,false);
    }

    AppBarLayout mAppBarLayout;
    View topSearchBgView;
    View topSearchView;
    View searhView;
    NestedScrollView mNestedScrollView;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    private CollapsingToolbarLayoutState state;


    @Override
    protected GameNewPresenter createPresenter() {
        // Every new presenter gets setNewApiStores before it is returned.
        if (mvpPresenter == null) {
            mvpPresenter = newPresenter();
            mvpPresenter.setNewApiStores();
        } else if (mvpPresenter.isUnsubscribe()) {
            mvpPresenter = null;
            mvpPresenter = newPresenter();
            mvpPresenter.setNewApiStores();
        }
        return mvpPresenter;
    }

    private GameNewPresenter newPresenter() {
        // Each list callback stops the pull indicator, then hands the list to its setter, which
        // ignores null or empty lists.
        return new GameNewPresenter(new GameNewView() {
            @Override
            public void getBannerList(List<BannerData> list) {
                mSuperSwipeRefreshLayout.setRefreshing(false);
                setBannerView(list);
            }

            @Override
            public void getHotList(List<HotData> list) {
                mSuperSwipeRefreshLayout.setRefreshing(false);
                setHotView(list);
            }

            @Override
            public void getTodayList(List<HotData> list) {
                mSuperSwipeRefreshLayout.setRefreshing(false);
                setTodayView(list);
            }

            @Override
            public void getSelectionList(List<HotData> list) {
                mSuperSwipeRefreshLayout.setRefreshing(false);
                setSelectionView(list);
            }

            @Override
            public void getGameGiftList(List<HotData> list) {
                mSuperSwipeRefreshLayout.setRefreshing(false);
                setBenefitView(list);
            }

            // Both failure callbacks only show a toast; the spinner, pull indicator and retry view
            // are left as they are.
            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void getDataFail(int rid) {
                CommonUtils.showToast(getActivity(), rid);
            }

            @Override
            public void showLoading() {
                // showLoading shows only the circular spinner; hideLoading also stops the pull
                // indicator.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mSuperSwipeRefreshLayout.setRefreshing(false);
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void addShortCut(Bitmap favico, String name, String url) {

            }
        });
    }

    /**
     * Null or empty input is ignored, so a failed or empty reply keeps whatever the section showed
     * before; the three setters below follow the same rule.
     */
    private void setSelectionView(List<HotData> selectionDataList) {
        if (selectionDataList != null && !selectionDataList.isEmpty()) {
            selectionAdapter.setData(selectionDataList);
        }
    }

    private void setBenefitView(List<HotData> benefitDataList) {
        if (benefitDataList != null && !benefitDataList.isEmpty()) {
            benefitAdapter.setData(benefitDataList);
        }
    }

    private void setHotView(List<HotData> hotDataList) {
        if (hotDataList != null && !hotDataList.isEmpty()) {
            hotAdapter.setData(hotDataList);
        }
    }

    private void setTodayView(List<HotData> todayDataList) {
        if (todayDataList != null && !todayDataList.isEmpty()) {
            mTodayNewAdapter.setData(todayDataList);
        }
    }

    /**
     * A non-empty list replaces all banner pages, hides the page dots, hides the retry view and
     * reveals the content.
     */
    private void setBannerView(List<BannerData> bannerDataList) {
        if (bannerDataList != null && !bannerDataList.isEmpty()) {
            mConvenientBanner
                    .setPages(bannerPages, bannerDataList)
                    .setPointViewVisible(false);
            comNoResultsView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

        } else {
            // The retry view appears only when the banner has no pages yet (no pager, no adapter
            // or zero items), so an empty reply after a good load keeps the old banner on screen.
            if (mConvenientBanner.getViewPager() == null || mConvenientBanner.getViewPager().getAdapter() == null || mConvenientBanner.getViewPager().getAdapter().getCount() == 0) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDataChangeNotice() {
        // Uses loader id 0 on the activity's LoaderManager; the query returns only downloads that
        // are visible in the downloads UI and not deleted, newest _id first.
        getActivity().getSupportLoaderManager().initLoader(0, null, new LoaderManager
                .LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {
                // only downloads that are visible and not deleted
                return new CursorLoader(getActivity(), DownloadUtils.URI, null,
                        "is_visible_in_downloads_ui != '0' AND deleted != '1'", null, "_id DESC");
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // The same cursor goes to the hot, today and benefit adapters, and each is
                // notified so its rows rebind against the new download rows.
                if(hotAdapter != null) {
                    hotAdapter.setCursor(cursor);
                    hotAdapter.notifyDataSetChanged();
                }
                if(mTodayNewAdapter != null) {
                    mTodayNewAdapter.setCursor(cursor);
                    mTodayNewAdapter.notifyDataSetChanged();
                }

                if(benefitAdapter != null) {
                    benefitAdapter.setCursor(cursor);
                    benefitAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> arg0) {
            }
        });
    }

    @Override
    public void onResume() {
        // The null check covers a resume before the banner view has been found; onPause below uses
        // the same guard before stopping.
        super.onResume();
        //开始自动翻页
        if(mConvenientBanner != null)
            mConvenientBanner.startTurning(4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        if(mConvenientBanner != null)
            mConvenientBanner.stopTurning();
    }
}
