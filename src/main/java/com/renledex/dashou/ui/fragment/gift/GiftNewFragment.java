/*
 * Builds the gift home screen. It shows a row of three feature images, two single ad banners and
 * four gift lists: luxury, guess, hot, and a paged list of new gifts. The fragment inflates the
 * layout, wires every view and click handler, and then creates a GiftPresenter. The presenter is
 * given an anonymous GiftView whose callbacks fill in each section as its data arrives. Each
 * section stays GONE until its callback gets non-empty data. The new-gift list is paged through
 * the shared currentPage offset, which pull-to-refresh resets to 0 and push-to-load-more sets to
 * the number of rows already shown.
 */
package com.renledex.dashou.ui.fragment.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.base.view.ListViewInList;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.GiftRelateActivity;
import com.renledex.dashou.ui.MainListActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.fragment.BaseFragment;
import com.renledex.dashou.ui.fragment.gift.model.AdBean;
import com.renledex.dashou.ui.fragment.gift.model.GiftImgBean;
import com.renledex.dashou.ui.fragment.gift.model.GuessBean;
import com.renledex.dashou.ui.fragment.gift.model.LuxuryBean;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.squareup.picasso.Picasso;

public class GiftNewFragment extends BaseFragment {
    private GiftPresenter mGiftPresenter;

    private ComNoRestultView comNoResultsView;
    /**
     * Cast from getActivity() in initView, so this fragment only works inside a MainListActivity;
     * it also serves as the Context for adapters, intents, Picasso and screen-width lookups.
     */
    private MainListActivity mContext;

    private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;

    /**
     * Last image data that had at least three entries; the three image click handlers index into
     * it, and getImg uses null here to mean nothing has ever been shown.
     */
    private GiftImgBean mGiftImgBean;
    private View imgView;
    private ImageView img_1;
    private ImageView img_2;
    private ImageView img_3;
    private ImageView adImg_1;
    private ImageView adImg_2;
    private GiftGuessAdapter mGiftGuessAdapter;
    private View giftGuessView;
    private ListViewInList guessListView;
    private GiftLuxuryAdapter mGiftLuxuryAdapter;
    private View luxuryView;
    private ListViewInList luxuryListView;
    private GiftLuxuryAdapter mHotAdapter;
    private View hotView;
    private ListViewInList hotListView;
    /**
     * Adapter for the paged new-gift list; onLoadMore reads its row count as the next offset, and
     * getNew treats null as "no first page yet".
     */
    private GiftLuxuryAdapter mNewAdapter;
    private View newView;
    private ListViewInList newListView;
    private ScrollView scorllView;

    /**
     * Offset passed to getNewData, not a page number: 0 asks for the first batch, and after each
     * load it equals the adapter row count (for example 20 after two batches of 10).
     */
    private int currentPage = 0;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (MainListActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_new_gift, container, false);
        initView(view);
        // The presenter is created after the views because its callbacks use them, and
        // setPresenter starts all requests at once.
        setPresenter();
        return view;
    }

    /**
     * Opens the screen for a feature image or ad by type: 1 opens activity detail with url as
     * "sn", 2 opens gift detail with url as "f_id", 3 opens game detail with url as "game_id", and
     * any other value opens url in the web view. For example, type 3 with url "57" sends "57" as
     * the game id.
     */
    private void gotoDetail(int type, String url, String title) {
        if (type == 1) {
            Intent intentA = new Intent(DashouApplication.context, HuodongDetailActivity.class);
            intentA.putExtra("sn", url);
            startActivity(intentA);
        } else if (type == 2) {
            Intent intentg = new Intent(mContext, XGiftDetailActivity.class);
            intentg.putExtra("f_id", url);
            intentg.putExtra("title", title);
            mContext.startActivity(intentg);
        } else if (type == 3) {
            Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
            intent.putExtra("game_id", url);
            intent.putExtra("title", title);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ToWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    private void initView(View view) {
        mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.super_swipe_container);
        mSuperSwipeRefreshLayout.addDefaultHeaderView();
        mSuperSwipeRefreshLayout.addDefaultFooterView();
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull refresh re-requests every section with true and restarts the new-gift
                // list from offset 0; the spinner is cleared later in getGuessList.
                mGiftPresenter.getImgData(true);
                mGiftPresenter.getLuxuryData(true);
                mGiftPresenter.getGuessData(true);
                mGiftPresenter.getAdData(1, true);
                mGiftPresenter.getHotData(true);
                mGiftPresenter.getAdData(2, true);

                currentPage = 0;
                mGiftPresenter.getNewData(10, currentPage);
            }

            @Override
            public void onPullEnable(boolean enabled) {
            }

            @Override
            public void onPullDistance(int distance) {
            }
        });

        mSuperSwipeRefreshLayout.setLoadMoreEnadble(true);
        mSuperSwipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onPushEnable(boolean enabled) {
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onLoadMore() {
                // Before the first new-gift page has arrived there is nothing to page from, so the
                // load-more indicator is dismissed and no request is made.
                if (mNewAdapter == null) {
                    mSuperSwipeRefreshLayout.setLoadMore(false);
                    return;
                }
                // The next offset is the number of rows already loaded, so with 10 rows shown it
                // asks for 10 more starting at 10.
                currentPage = mNewAdapter.getCount();
                mGiftPresenter.getNewData(10, currentPage);
            }
        });
        view.findViewById(R.id.title_relayout).setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                // The statistics module key and label are set before the base onClick runs; every
                // tracked click in this class keeps that order.
                super.setModule("GAME_SEARCH", "礼包游戏搜索");
                super.onClick(view);
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, DownloadListActivity.class));
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);

        imgView = view.findViewById(R.id.gift_img_view);
        // Each section starts hidden and is shown only by its presenter callback once data is
        // present.
        imgView.setVisibility(View.GONE);
        img_1 = (ImageView) view.findViewById(R.id.gift_img_1);
        img_2 = (ImageView) view.findViewById(R.id.gift_img_2);
        img_3 = (ImageView) view.findViewById(R.id.gift_img_3);
        adImg_1 = (ImageView) view.findViewById(R.id.gift_ad_img_1);
        adImg_1.setVisibility(View.GONE);
        adImg_2 = (ImageView) view.findViewById(R.id.gift_ad_img_2);
        adImg_2.setVisibility(View.GONE);
        img_1.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                // Reads entry 0 of the stored image data; the image row is only made visible after
                // getImg has stored data with at least three entries.
                GiftImgBean.DataEntity d = mGiftImgBean.getData().get(0);
                super.setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP", d.getTitle());
                super.onClick(view);
                gotoDetail(d.getType(), d.getUrl(), d.getTitle());
            }
        });

        img_2.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                GiftImgBean.DataEntity d = mGiftImgBean.getData().get(1);
                super.setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP", d.getTitle());
                super.onClick(view);

                gotoDetail(d.getType(), d.getUrl(), d.getTitle());
            }
        });

        img_3.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                GiftImgBean.DataEntity d = mGiftImgBean.getData().get(2);
                super.setModule("PACKAGE_HOME_PAGE_MIDDLE_TOP", d.getTitle());
                super.onClick(view);

                gotoDetail(d.getType(), d.getUrl(), d.getTitle());
            }
        });

        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry view shows the loader, calls getToken on the host activity, and then
                // repeats the same full reload as pull-to-refresh.
                mGiftPresenter.mGiftView.showLoading();
                mContext.getToken();

                mGiftPresenter.getImgData(true);
                mGiftPresenter.getLuxuryData(true);
                mGiftPresenter.getGuessData(true);
                mGiftPresenter.getAdData(1, true);
                mGiftPresenter.getHotData(true);
                mGiftPresenter.getAdData(2, true);

                currentPage = 0;
                mGiftPresenter.getNewData(10, currentPage);
            }
        });
        giftGuessView = view.findViewById(R.id.gift_guess_view);
        giftGuessView.setVisibility(View.GONE);
        guessListView = (ListViewInList) view.findViewById(R.id.gift_guess_list);
        guessListView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows in the guess list open the related-gifts screen for the row's game id, the
                // same target as the row's own button in getGuessList.
                GuessBean.DataEntity d = mGiftGuessAdapter.getItem(position);
                super.setModule("PACKAGE_HOME_PAGE_GUESS", d.getGame_name());
                super.onItemClick(parent, view, position, id);
                Intent intent = new Intent(mContext, GiftRelateActivity.class);
                intent.putExtra("id", d.getGame_id());
                mContext.startActivity(intent);
            }
        });
        luxuryView = view.findViewById(R.id.gift_luxury_view);
        luxuryView.setVisibility(View.GONE);
        luxuryListView = (ListViewInList) view.findViewById(R.id.gift_luxury_list);
        luxuryListView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a luxury row opens gift detail with the row's ft_id as "f_id"; the hot
                // and new lists below do the same with their own adapters and module keys.
                LuxuryBean.DataEntity d = mGiftLuxuryAdapter.getItem(position);
                super.setModule("PACKAGE_HOME_PAGE_SOLE", d.getGame_name());
                super.onItemClick(parent, view, position, id);
                Intent intentg = new Intent(mContext, XGiftDetailActivity.class);
                intentg.putExtra("f_id", d.getFt_id());
                intentg.putExtra("title", d.getTitle());
                mContext.startActivity(intentg);
            }
        });
        hotView = view.findViewById(R.id.gift_hot_view);
        hotView.setVisibility(View.GONE);
        hotListView = (ListViewInList) view.findViewById(R.id.gift_hot_list);
        hotListView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LuxuryBean.DataEntity d = mHotAdapter.getItem(position);
                super.setModule("PACKAGE_HOME_PAGE_HOT", d.getGame_name());
                super.onItemClick(parent, view, position, id);

                Intent intentg = new Intent(mContext, XGiftDetailActivity.class);
                intentg.putExtra("f_id", d.getFt_id());
                intentg.putExtra("title", d.getTitle());
                mContext.startActivity(intentg);
            }
        });
        newView = view.findViewById(R.id.gift_new_view);
        newView.setVisibility(View.GONE);
        newListView = (ListViewInList) view.findViewById(R.id.gift_new_list);
        newListView.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LuxuryBean.DataEntity d = mNewAdapter.getItem(position);
                super.setModule("PACKAGE_HOME_PAGE_NEW", d.getGame_name());
                super.onItemClick(parent, view, position, id);
                Intent intentg = new Intent(mContext, XGiftDetailActivity.class);
                intentg.putExtra("f_id", d.getFt_id());
                intentg.putExtra("title", d.getTitle());
                mContext.startActivity(intentg);
            }
        });
        // The scroll view is handed to the refresh layout in getNew to finish a load-more on the
        // scrolling content.
        scorllView = (ScrollView) view.findViewById(R.id.dascrollView);
    }

    /**
     * Creates the presenter with the view callbacks, then fires the first load of every section
     * with false instead of the true used by refresh and retry.
     */
    private void setPresenter() {
        mGiftPresenter = new GiftPresenter(new GiftView() {
            @Override
            public void getDataFail(String message) {
                // Both failure callbacks only show a toast; no section is hidden and no indicator
                // is reset here.
                CommonUtils.showToast(getActivity(), message);
            }

            @Override
            public void getDataFail(int messageId) {
                CommonUtils.showToast(getActivity(), messageId);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void getImg(GiftImgBean r) {
                // Image data with fewer than three entries leaves any images already shown in
                // place. The no-results view appears only when no image data has ever been received.
                if (r == null || r.getData() == null || r.getData().size() < 3) {
                    if (mGiftImgBean == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                    return;
                }
                mGiftImgBean = r;
                // Layout uses the screen width W: img_1 takes half the width less 11 and 3W/5
                // height, and img_2 and img_3 each take 3W/10, so the two together match img_1's
                // height. With W = 1080 that is 529×648 on the left and two 529×324 on the right.
                img_1.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2 - 11, ResourceUtils.getWidth(mContext) * 3 / 5));
                img_2.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2 - 11, ResourceUtils.getWidth(mContext) * 3 / 10));
                img_3.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2 - 11, ResourceUtils.getWidth(mContext) * 3 / 10));
                // Each image is loaded only when its URL is non-null and non-empty; otherwise that
                // ImageView keeps what it already shows.
                if (r.getData().get(0).getImg() != null && !r.getData().get(0).getImg().isEmpty()) {
                    Picasso.with(mContext).load(r.getData().get(0).getImg()).resize(ResourceUtils.getWidth(mContext) / 2 - 11, ResourceUtils.getWidth(mContext) * 3 / 5).into(img_1);
                }
                if (r.getData().get(1).getImg() != null && !r.getData().get(1).getImg().isEmpty()) {
                    Picasso.with(mContext).load(r.getData().get(1).getImg()).resize(ResourceUtils.getWidth(mContext) / 2 - 11, ResourceUtils.getWidth(mContext) * 3 / 5).into(img_2);
                }
                if (r.getData().get(2).getImg() != null && !r.getData().get(2).getImg().isEmpty()) {
                    Picasso.with(mContext).load(r.getData().get(2).getImg()).resize(ResourceUtils.getWidth(mContext) / 2 - 11, ResourceUtils.getWidth(mContext) * 3 / 5).into(img_3);
                }
                // The container is full width and 3W/5 + 16 tall, for example 1080×664 when W is
                // 1080.
                imgView.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) * 3 / 5 + 16));
                imgView.setVisibility(View.VISIBLE);
                comNoResultsView.setVisibility(View.GONE);
            }

            @Override
            public void getAd(int type, final AdBean r) {
                // Null ad data leaves the banner as it was, hidden at first or showing an earlier
                // ad.
                if (r == null || r.getData() == null) {
                    return;
                }
                // Type 1 fills the first banner and type 2 the second; both are W wide and W/2
                // tall (1080×540 when W is 1080), and any other type is ignored.
                if (type == 1) {
                    adImg_1.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2));
                    DasBitmap.getInstance().displayBig(adImg_1, r.getData().getImg());
                    // The listener captures this response r, so a later ad response replaces both
                    // the image and where a tap leads.
                    adImg_1.setOnClickListener(new OnClickWithStatist() {
                        @Override
                        public void onClick(View view) {
                            super.setModule("PACKAGE_HOME_MIDDLE_CAROUSEL", r.getData().getTitle());
                            super.onClick(view);

                            gotoDetail(r.getData().getType(), r.getData().getUrl(), r.getData().getTitle());
                        }
                    });
                    adImg_1.setVisibility(View.VISIBLE);
                } else if (type == 2) {
                    adImg_2.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext), ResourceUtils.getWidth(mContext) / 2));
                    DasBitmap.getInstance().displayBig(adImg_2, r.getData().getImg());
                    adImg_2.setOnClickListener(new OnClickWithStatist() {
                        @Override
                        public void onClick(View view) {
                            super.setModule("PACKAGE_HOME_MIDDLE_CAROUSEL", r.getData().getTitle());
                            super.onClick(view);
                            gotoDetail(r.getData().getType(), r.getData().getUrl(), r.getData().getTitle());
                        }
                    });
                    adImg_2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getLuxury(final LuxuryBean r) {
                // An empty or missing luxury response keeps any list already shown; a non-empty
                // one replaces the adapter outright.
                if (r == null || r.getData() == null || r.getData().isEmpty()) {
                    return;
                }
                mGiftLuxuryAdapter = new GiftLuxuryAdapter(mContext, r.getData(), new OnClickWithStatist() {
                    @Override
                    public void onClick(View view) {
                        // The row button is expected to carry its LuxuryBean.DataEntity as its
                        // view tag.
                        LuxuryBean.DataEntity giftData = (LuxuryBean.DataEntity) view.getTag();
                        super.setModule("PACKAGE_HOME_PAGE_SOLE", "领取--" + giftData.getTitle());
                        super.onClick(view);

                        // Passes the button view, the constant 3, the gift and game ids, the game
                        // name, and whether the row has a non-empty soft_url to the presenter's
                        // gift-number request.
                        mGiftPresenter.getGiftNumData(mContext, view, 3, giftData.getFt_id(), giftData.getGame_name(), giftData.getGame_id(), !TextUtils.isEmpty(giftData.getSoft_url()));
                    }
                });
                luxuryListView.setAdapter(mGiftLuxuryAdapter);
                luxuryView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getToday(LuxuryBean r) {
            }

            @Override
            public void getHot(final LuxuryBean r) {
                if (r == null || r.getData() == null || r.getData().isEmpty()) {
                    return;
                }
                // Same as the luxury section: an empty hot response is ignored, and a non-empty
                // one builds a fresh adapter whose row buttons make the same presenter request
                // under the hot module key.
                mHotAdapter = new GiftLuxuryAdapter(mContext, r.getData(), new OnClickWithStatist() {
                    @Override
                    public void onClick(View view) {
                        LuxuryBean.DataEntity giftData = (LuxuryBean.DataEntity) view.getTag();
                        super.setModule("PACKAGE_HOME_PAGE_HOT", "领取--" + giftData.getTitle());
                        super.onClick(view);

                        mGiftPresenter.getGiftNumData(mContext, view, 3, giftData.getFt_id(), giftData.getGame_name(), giftData.getGame_id(), !TextUtils.isEmpty(giftData.getSoft_url()));
                    }
                });
                hotListView.setAdapter(mHotAdapter);
                hotView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getNew(final LuxuryBean r) {
                // Any new-gift response ends a pending load-more first; an empty one also turns
                // load-more off, because there is nothing further to page.
                mSuperSwipeRefreshLayout.setLoadMore(false);
                if (r == null || r.getData() == null || r.getData().isEmpty()) {
                    mSuperSwipeRefreshLayout.setLoadMoreEnadble(false);
                    return;
                }
                // Offset 0 (a first load, refresh or retry) or no adapter yet builds a new
                // adapter, which discards the old rows and turns load-more back on. Any later
                // offset appends the batch instead.
                if (currentPage == 0 || mNewAdapter == null) {
                    mNewAdapter = new GiftLuxuryAdapter(mContext, r.getData(), new OnClickWithStatist() {
                        @Override
                        public void onClick(View view) {
                            LuxuryBean.DataEntity giftData = (LuxuryBean.DataEntity) view.getTag();
                            super.setModule("PACKAGE_HOME_PAGE_NEW", "领取--" + giftData.getTitle());
                            super.onClick(view);
                            mGiftPresenter.getGiftNumData(mContext, view, 3, giftData.getFt_id(), giftData.getGame_name(), giftData.getGame_id(), !TextUtils.isEmpty(giftData.getSoft_url()));
                        }
                    });
                    newListView.setAdapter(mNewAdapter);
                    newView.setVisibility(View.VISIBLE);
                    mSuperSwipeRefreshLayout.setLoadMoreEnadble(true);
                } else {
                    mNewAdapter.addData(r.getData());
                    // After appending, the refresh layout is told the load-more on the scroll view
                    // has finished.
                    mSuperSwipeRefreshLayout.loadMoreScrollViewFinishView(scorllView);
                }
                // Stores the new row count as the offset for the next load-more, so it tracks what
                // the list really holds.
                currentPage = mNewAdapter.getCount();
            }

            @Override
            public void getGiftNum(String num) {

            }

            @Override
            public void getGuessList(GuessBean r) {
                // The guess list is rebuilt only for a non-empty response; otherwise the current
                // list, if any, stays.
                if (r != null && r.getData() != null && !r.getData().isEmpty()) {
                    mGiftGuessAdapter = new GiftGuessAdapter(mContext, r.getData(), new OnClickWithStatist() {
                        @Override
                        public void onClick(View view) {
                            GuessBean.DataEntity d = (GuessBean.DataEntity) view.getTag();
                            super.setModule("PACKAGE_HOME_PAGE_GUESS", "马上抢--" + d.getGame_name());
                            super.onClick(view);
                            Intent intent = new Intent(mContext, GiftRelateActivity.class);
                            intent.putExtra("id", d.getGame_id());
                            mContext.startActivity(intent);
                        }
                    });
                    guessListView.setAdapter(mGiftGuessAdapter);
                    giftGuessView.setVisibility(View.VISIBLE);
                    mGiftGuessAdapter.notifyDataSetChanged();
                }
                // This runs for every guess response, empty or not, and it is the only place the
                // pull-refresh spinner is stopped.
                mSuperSwipeRefreshLayout.setRefreshing(false);
            }
        });
        // The loading indicator is shown here through the presenter's view, and none of the
        // callbacks in this class hide it.
        mGiftPresenter.mGiftView.showLoading();
        mGiftPresenter.getImgData(false);
        mGiftPresenter.getLuxuryData(false);
        mGiftPresenter.getGuessData(false);
        mGiftPresenter.getAdData(1, false);
        mGiftPresenter.getHotData(false);
        mGiftPresenter.getAdData(2, false);
        // The first new-gift request starts at offset 0, so getNew builds the adapter instead of
        // appending.
        currentPage = 0;
        mGiftPresenter.getNewData(10, currentPage);
    }
}
