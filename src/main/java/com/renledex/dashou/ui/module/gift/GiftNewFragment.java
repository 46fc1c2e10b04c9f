/*
 * Builds a gift home page from two presenter requests: getGiftData fills the header images, the
 * two banners and the guess, luxury and hot lists, and getGiftNewData(page) fills the paged "new"
 * list. The initial load, the no-results view and pull-to-refresh all set currentPage to 1 and
 * repeat both requests. Push-to-load-more advances currentPage and repeats only the paged request.
 * createPresenter hands out one shared presenter and rebuilds it after it has been unsubscribed.
 * onVisibilityChangedToUser drops the presenter when the page is hidden and reloads on return if
 * the first load never finished. Every result arrives through the GiftNewView callbacks built in
 * newPresenter, which set adapters, sizes and visibility.
 */
package com.renledex.dashou.ui.module.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GiftNewFragment extends MvpFragment<GiftNewPresenter> {
    private ScrollView scorllView;
    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
    private CircleProgressBar circleProgressBar;

    private ComNoRestultView comNoResultsView;//无结果图片

    private View imgView;
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView adImg_1;
    private ImageView adImg_2;

    private View giftGuessView;
    private RecyclerView guessListView;
    private GiftGuessAdapter mGiftGuessAdapter;

    private View luxuryView;
    private RecyclerView luxuryListView;
    private GiftLuxuryAdapter mGiftLuxuryAdapter;

    private View hotView;
    private RecyclerView hotListView;
    private GiftLuxuryAdapter mHotAdapter;

    private View newView;
    private RecyclerView newListView;
    private GiftLuxuryAdapter mNewAdapter;

    /**
     * Page of the "new" list last requested. It starts at 1, goes back to 1 on every full reload,
     * goes up by one on load-more and goes down by one on a failed page above 1.
     * getGiftNewDataSuccess reads it to choose between replacing the list and appending to it.
     */
    private int currentPage = 1;
    /**
     * Last non-empty header list received, or null until one arrives. The three header click
     * handlers index into it. getDataFail and getGiftDataSuccess also treat null as "nothing shown
     * yet" when they decide whether to show the no-results view.
     */
    List<GiftModel.DataEntity.HeaderListEntity> headerListEntities;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mNewAdapter != null) {
            mNewAdapter.delGiftController();
        }
    }

    @Override
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInInit) {
        if (!isVisibleToUser && mSuperSwipeRefreshLayout != null && mvpPresenter != null) {
            mvpPresenter.onUnsubscribe();
            mvpPresenter = null;
            mSuperSwipeRefreshLayout.hideHeaderAndRefresh();
        } else if (mvpPresenter == null) {
            mSuperSwipeRefreshLayout.hideHeaderAndRefresh();
            // The spinner stays visible until hideLoading runs, and hideLoading is triggered only
            // when the getGiftData request completes. A first load that was cut off by hiding the
            // page is therefore started again from page 1.
            if (isVisibleToUser && circleProgressBar.getVisibility() == View.VISIBLE) {
                currentPage = 1;
                // Each createPresenter() call returns the same instance unless it has been
                // unsubscribed, so the three calls share one presenter. The first call builds that
                // presenter, because mvpPresenter is null in this branch.
                createPresenter().mvpView.showLoading();
                createPresenter().getGiftData();
                createPresenter().getGiftNewData(currentPage);
            }
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.gift_new_fragment, container, false);
        initView(view);
        currentPage = 1;
        createPresenter().mvpView.showLoading();
        createPresenter().getGiftData();
        createPresenter().getGiftNewData(currentPage);
        return view;
    }

    /**
     * Routes a click by its type code. 1 opens the gift detail with url passed as "f_id". 2 opens
     * the game detail with url as "game_id". 3 opens a web page with url as "url". 4 opens the
     * activity detail with url as "sn" and no title. Any other code does nothing.
     */
    private void gotoDetail(int type, String url, String title) {
        if (type == 1) {
            Intent gift_detail = new Intent(mActivity, XGiftDetailActivity.class);
            gift_detail.putExtra("f_id", url);
            gift_detail.putExtra("title", title);
            mActivity.startActivity(gift_detail);
        } else if (type == 2) {//游戏
            Intent intent = new Intent(mActivity, GameDetailActivity.class);
            intent.putExtra("game_id", url);
            intent.putExtra("title", title);
            startActivity(intent);
        } else if (type == 3) {
            Intent toweb = new Intent(mActivity, ToWebViewActivity.class);//开始网页
            toweb.putExtra("url", url);
            toweb.putExtra("title", title);
            startActivity(toweb);
        } else if (type == 4) {
            Intent giftIntent = new Intent(DashouApplication.context, HuodongDetailActivity.class);
            giftIntent.putExtra("sn", url);
            startActivity(giftIntent);
        }
    }

    /**
     * Looks up the views and attaches the refresh, load-more and click listeners. It also hides
     * the header block, both banners and all four list sections, so each one appears only when its
     * data arrives.
     */
    private void initView(View view) {
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.addDefaultFooterView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh requests run 200 ms after the pull. showLoading is not called here,
                // so the pull header is the only indicator. getGiftDataSuccess or hideLoading
                // later stops it.
                mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        createPresenter().getGiftData();
                        createPresenter().getGiftNewData(currentPage);
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        // Load-more starts enabled. getGiftNewDataSuccess turns it off when a page comes back
        // empty and on again when a page has items.
        mSuperSwipeRefreshLayout.setLoadMoreEnadble(true);
        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Unlike a refresh, load-more requests only the next page of the "new" list and
                // leaves the curated sections as they are.
                mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request and rolled back if the request
                        // fails, so the next load-more asks for the same page again.
                        currentPage++;
                        createPresenter().getGiftNewData(currentPage);
                    }
                }, 200);
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
        // The module key and label are set before super.onClick runs, so the base click handler
        // gets them. The same order is used by every OnClickWithStatist handler in this class.
        view.findViewById(R.id.title_relayout).setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                setModule("GAME_SEARCH", "礼包游戏搜索");
                super.onClick(view);
                Intent search_intent = new Intent(getActivity(), SearchMainActivity.class);
                search_intent.putExtra("tab", 0);
                startActivity(search_intent);
            }
        });
        view.findViewById(R.id.download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent downloadIntent = new Intent(mActivity, DownloadListActivity.class);
                mActivity.startActivity(downloadIntent);
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        scorllView = (ScrollView) view.findViewById(R.id.dascrollView);
        imgView = view.findViewById(R.id.gift_img_view);
        imgView.setVisibility(View.GONE);
        img_1 = (ImageView) view.findViewById(R.id.gift_img_1);
        img_2 = (ImageView) view.findViewById(R.id.gift_img_2);
        img_3 = (ImageView) view.findViewById(R.id.gift_img_3);
        adImg_1 = (ImageView) view.findViewById(R.id.gift_ad_img_1);
        adImg_1.setVisibility(View.GONE);
        adImg_2 = (ImageView) view.findViewById(R.id.gift_ad_img_2);
        adImg_2.setVisibility(View.GONE);
        // The header block is visible only after a non-empty header list has been stored, so a tap
        // here finds at least index 0. img_2 and img_3 use indexes 1 and 2 in the same way.
        img_1.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                GiftModel.DataEntity.HeaderListEntity entity = headerListEntities.get(0);
                setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP", entity.getTitle());
                super.onClick(view);
                gotoDetail(entity.getType(), entity.getUrl(), entity.getTitle());
            }
        });
        img_2.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                GiftModel.DataEntity.HeaderListEntity entity = headerListEntities.get(1);
                setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP", entity.getTitle());
                super.onClick(view);
                gotoDetail(entity.getType(), entity.getUrl(), entity.getTitle());
            }
        });
        img_3.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                GiftModel.DataEntity.HeaderListEntity entity = headerListEntities.get(2);
                setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP", entity.getTitle());
                super.onClick(view);
                gotoDetail(entity.getType(), entity.getUrl(), entity.getTitle());
            }
        });

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view repeats the full initial load after 200 ms, spinner
        // included. This differs from the pull refresh, which does not show the spinner.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSuperSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1;
                        createPresenter().mvpView.showLoading();
                        createPresenter().getGiftData();
                        createPresenter().getGiftNewData(currentPage);
                    }
                }, 200);
            }
        });
        guessListView = (RecyclerView) view.findViewById(R.id.gift_guess_list);
        giftGuessView = view.findViewById(R.id.gift_guess_view);
        giftGuessView.setVisibility(View.GONE);
        // The layout manager turns off vertical scrolling, so the list does not scroll on its own.
        // The luxury, hot and new lists below are set up the same way.
        guessListView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        guessListView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        luxuryView = view.findViewById(R.id.gift_luxury_view);
        luxuryView.setVisibility(View.GONE);
        luxuryListView = (RecyclerView) view.findViewById(R.id.gift_luxury_list);
        luxuryListView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        luxuryListView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        hotView = view.findViewById(R.id.gift_hot_view);
        hotView.setVisibility(View.GONE);
        hotListView = (RecyclerView) view.findViewById(R.id.gift_hot_list);
        hotListView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        hotListView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        newView = view.findViewById(R.id.gift_new_view);
        newView.setVisibility(View.GONE);
        newListView = (RecyclerView) view.findViewById(R.id.gift_new_list);
        newListView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        newListView.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected GiftNewPresenter createPresenter() {
        if (null == mvpPresenter) {
            mvpPresenter = newPresenter();
            mvpPresenter.setNewApiStores();
        } else {
            if (mvpPresenter.isUnsubscribe()) {
                mvpPresenter = null;
                mvpPresenter = newPresenter();
                mvpPresenter.setNewApiStores();
            }
        }
        return mvpPresenter;
    }

    /**
     * Builds a presenter whose view callbacks write the results straight into this fragment's
     * fields and views. They run only while the fragment's views exist.
     */
    private GiftNewPresenter newPresenter() {
        return new GiftNewPresenter(new GiftNewView() {
            @Override
            public void getGiftDataSuccess(final GiftModel model) {
                // Refreshing is stopped before the null checks, so a null model or null data still
                // ends the pull header.
                mSuperSwipeRefreshLayout.setRefreshing(false);
                if (null == model)
                    return;
                if (null == model.getData())
                    return;
                if (null != model.getData().getHeader_list() && !model.getData().getHeader_list().isEmpty()) {
                    headerListEntities = model.getData().getHeader_list();
                    // Sizes come from the screen width. For a width of 1080, the block is 1080 x
                    // 678 (648 + 30), img_1 is 526 x 648, and img_2 and img_3 are 526 x 324. All
                    // three images are resized to 526 x 648.
                    imgView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) * 3 / 5 + 30));
                    img_1.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity) / 2 - 14, ResourceUtils.getWidth(mActivity) * 3 / 5));
                    img_2.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity) / 2 - 14, ResourceUtils.getWidth(mActivity) * 3 / 10));
                    img_3.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity) / 2 - 14, ResourceUtils.getWidth(mActivity) * 3 / 10));
                    // Index 0 is read whenever the list is non-empty; indexes 1 and 2 only when
                    // the list holds them.
                    if (null != headerListEntities.get(0).getImg() && !headerListEntities.get(0).getImg().isEmpty()) {
                        Picasso.with(mActivity).load(headerListEntities.get(0).getImg()).resize(ResourceUtils.getWidth(mActivity) / 2 - 14, ResourceUtils.getWidth(mActivity) * 3 / 5).into(img_1);
                    }
                    if (headerListEntities.size() > 1 && null != headerListEntities.get(1).getImg() && !headerListEntities.get(1).getImg().isEmpty()) {
                        Picasso.with(mActivity).load(headerListEntities.get(1).getImg()).resize(ResourceUtils.getWidth(mActivity) / 2 - 14, ResourceUtils.getWidth(mActivity) * 3 / 5).into(img_2);
                    }
                    if (headerListEntities.size() > 2 && null != headerListEntities.get(2).getImg() && !headerListEntities.get(2).getImg().isEmpty()) {
                        Picasso.with(mActivity).load(headerListEntities.get(2).getImg()).resize(ResourceUtils.getWidth(mActivity) / 2 - 14, ResourceUtils.getWidth(mActivity) * 3 / 5).into(img_3);
                    }
                    imgView.setVisibility(View.VISIBLE);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // With an empty or missing header list, a header that was shown earlier stays
                    // on screen. The no-results view appears only if no header has ever loaded.
                    if (headerListEntities == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }

                if (null != model.getData().getGuess_list() && !model.getData().getGuess_list().isEmpty()) {
                    // The guess, luxury and hot sections are filled after 100, 200 and 300 ms.
                    // Each gets a new adapter, so a refresh replaces its rows rather than adding
                    // to them. A section whose list is empty keeps its previous adapter and
                    // visibility.
                    giftGuessView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGiftGuessAdapter = new GiftGuessAdapter(mActivity, model.getData().getGuess_list());
                            guessListView.setAdapter(mGiftGuessAdapter);
                            giftGuessView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                }

                if (null != model.getData().getLuxury_list() && !model.getData().getLuxury_list().isEmpty()) {
                    luxuryListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGiftLuxuryAdapter = new GiftLuxuryAdapter(mActivity, model.getData().getLuxury_list());
                            mGiftLuxuryAdapter.setModule("PACKAGE_HOME_PAGE_SOLE");
                            luxuryListView.setAdapter(mGiftLuxuryAdapter);
                            luxuryView.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }

                if (null != model.getData().getHot_list() && !model.getData().getHot_list().isEmpty()) {
                    hotListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHotAdapter = new GiftLuxuryAdapter(mActivity, model.getData().getHot_list());
                            mHotAdapter.setModule("PACKAGE_HOME_PAGE_HOT");
                            hotListView.setAdapter(mHotAdapter);
                            hotView.setVisibility(View.VISIBLE);
                        }
                    }, 300);
                }

                if (null != model.getData().getBanner_list() && !model.getData().getBanner_list().isEmpty()) {
                    // The first banner slot is filled whenever the list is non-empty, and the
                    // second only when a second banner exists. They are drawn at
                    // full width and half that height, for example 1080 x 540.
                    final GiftModel.DataEntity.BannerListEntity data = model.getData().getBanner_list().get(0);
                    adImg_1.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2));
                    if (null != data.getImg() && !data.getImg().isEmpty()) {
                        Picasso.with(mActivity).load(data.getImg()).resize(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2).into(adImg_1);
                    }
                    adImg_1.setOnClickListener(new OnClickWithStatist() {
                        @Override
                        public void onClick(View view) {
                            setModule("PACKAGE_HOME_MIDDLE_CAROUSEL", data.getTitle());
                            super.onClick(view);
                            gotoDetail(data.getType(), data.getUrl(), data.getTitle());
                        }
                    });

                    adImg_1.setVisibility(View.VISIBLE);
                    // With only one banner, the method ends here and adImg_2 keeps whatever state
                    // it had before. This block is last, so nothing else is skipped.
                    if (model.getData().getBanner_list().size() < 2)
                        return;
                    final GiftModel.DataEntity.BannerListEntity data2 = model.getData().getBanner_list().get(1);
                    adImg_2.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2));
                    if (null != data2.getImg() && !data2.getImg().isEmpty()) {
                        Picasso.with(mActivity).load(data2.getImg()).resize(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2).into(adImg_2);
                    }
                    adImg_2.setOnClickListener(new OnClickWithStatist() {
                        @Override
                        public void onClick(View view) {
                            setModule("PACKAGE_HOME_MIDDLE_CAROUSEL", data2.getTitle());
                            super.onClick(view);
                            gotoDetail(data2.getType(), data2.getUrl(), data2.getTitle());
                        }
                    });
                    adImg_2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGiftNewDataSuccess(GiftNewModel model) {
                // The footer is stopped first, whatever the outcome of the request.
                mSuperSwipeRefreshLayout.setLoadMore(false);
                // An empty or missing page means there is nothing more to load, so
                // push-to-load-more is turned off. A later non-empty page, such as after a
                // refresh, turns it back on.
                if (null == model || null == model.getData() || model.getData().isEmpty()) {
                    mSuperSwipeRefreshLayout.setLoadMoreEnadble(false);
                } else {
                    mSuperSwipeRefreshLayout.setLoadMoreEnadble(true);
                    // Page 1, or the first page ever received, builds a new adapter and replaces
                    // the list. A refresh therefore drops appended pages. For example, page 1
                    // replaces the list, then page 2 from load-more is appended to the same
                    // adapter.
                    if (currentPage == 1 || mNewAdapter == null) {
                        mNewAdapter = new GiftLuxuryAdapter(mActivity, model.getData());
                        mNewAdapter.setModule("PACKAGE_HOME_PAGE_NEW");
                        newListView.setAdapter(mNewAdapter);
                        newView.setVisibility(View.VISIBLE);
                    } else {
                        mNewAdapter.addData(model.getData());
                        mSuperSwipeRefreshLayout.loadMoreScrollViewFinishView(scorllView);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                if (headerListEntities == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void getGiftNewDataFail(String msg) {
                mSuperSwipeRefreshLayout.setLoadMore(false);
                if (currentPage > 1)
                    currentPage--;
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Besides hiding the spinner, this also stops the pull-refresh header, so either
                // callback can end a refresh.
                mSuperSwipeRefreshLayout.setRefreshing(false);
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
