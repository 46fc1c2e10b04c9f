/*
 * Runs the guide tab screen. On creation it shows a spinner and asks XGuidePresenter for tab data,
 * then builds a ViewPager of category fragments with custom tab views and, if the response carries
 * an ad image, a banner. The presenter is built with an inline XGuideView whose callbacks write
 * straight into the views found in prepareView, so that method must run before the first request.
 * mSectionsPagerAdapter stays null until a successful response and decides whether failures show
 * the retry view. Banner taps go through gotoDetail, which picks the gift, game, web or event
 * screen by ad type.
 */
package com.renledex.dashou.newframe.modules.main.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.fragment.book.BookFragment;
import com.renledex.dashou.ui.module.information.EvaluationFragment;
import com.renledex.dashou.ui.module.information.StrategyFragement;
import com.renledex.dashou.ui.module.information.model.TabModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 攻略
 */
public class XGuideFragment extends MvpFragment<XGuidePresenter> {

    /**
     * Null until the first successful load; the failure handlers rely on that to show the empty
     * view only when no tabs exist yet.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ComNoRestultView comNoResultsView;

    /**
     * Required so that onCreateOptionsMenu below is called to add the search menu.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_guide_fragment, container, false);
        // Views must be found before getData, because the presenter's callbacks use mViewPager,
        // mTabLayout and comNoResultsView.
        prepareView(view);
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData();
        return view;
    }

    private void prepareView(View view) {
        Toolbar toolbar = initToolBar(view, "攻略");
        // Only action_search opens the search screen, but every item click is reported as handled.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    Intent intent = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends one analytics event for each of the first four positions; later pages send
                // nothing, even though the adapter can hold more tabs.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_RAIDERS", "攻略");
                        break;
                    case 1:
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_NEWS", "新闻");
                        break;
                    case 2:
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_EVALUATING", "评测");
                        break;
                    case 3:
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_CANON", "宝典");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        // Tapping the empty view repeats the same request with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getData();
            }
        });
        adImg = (ImageView) view.findViewById(R.id.ad_img);
        adView = view.findViewById(R.id.ad_view);
        // Stays hidden until an ad image actually loads; the close button hides it again.
        adView.setVisibility(View.GONE);
        view.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setVisibility(View.GONE);
            }
        });
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad's url field is passed as the id and the name is empty, so what that
                // string means is decided by the ad type inside gotoDetail.
                gotoDetail(mAdModel.getAd_type(), mAdModel.getUrl(), "");
            }
        });
    }

    @Override
    protected XGuidePresenter createPresenter() {
        return new XGuidePresenter(new XGuideView() {
            @Override
            public void getDataSuccess(TabModel data) {
                // Only err_code 1 counts as success; a null model or any other code falls to the
                // else branch.
                if (data != null && data.getErr_code() == 1) {
                    mSectionsPagerAdapter = new SectionsPagerAdapter(
                            getChildFragmentManager(), data.getData().getCat_list());
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                    // Custom tab views are set after setupWithViewPager because that call rebuilds
                    // the tabs from the adapter's page titles and would discard views set earlier.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        if (tab != null)
                            tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
                    }
                    mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                    comNoResultsView.setVisibility(View.GONE);
                    // The ad image is resized to the full width by one fifth of it (1080 gives
                    // 1080 by 216), and the banner appears only from Picasso's success callback,
                    // so a load error leaves it hidden.
                    if (data.getData().getAd_info() != null && !TextUtils.isEmpty(data.getData().getAd_info().getImg())) {
                        mAdModel = data.getData().getAd_info();
                        Picasso.with(mActivity).load(mAdModel.getImg()).resize(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 5).into(adImg, new Callback() {
                            @Override
                            public void onSuccess() {
                                adView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                } else {
                    // A failed response after tabs already exist keeps them on screen instead of
                    // showing the empty view.
                    if (mSectionsPagerAdapter == null)
                        comNoResultsView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void getDataFail(String msg) {
                // Shows the message through both toastShow and CommonUtils.showToast, and reveals
                // the empty view only if no adapter has been built.
                toastShow(msg);
                if (mSectionsPagerAdapter == null)
                    comNoResultsView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void getDataFail(int resId) {
                toastShow(resId);

            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgressBar();
            }
        });
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Category list from the response, one page per entry; its size is the page count.
         */
        List<TabModel.DataEntity.CatListEntity> list;

        public SectionsPagerAdapter(FragmentManager fm,
                                    List<TabModel.DataEntity.CatListEntity> list) {
            super(fm);
            this.list = list;
        }

        /**
         * Pages 0 and 1 are strategy lists and page 2 is an evaluation list, each built for that
         * entry's cat_id; page 3 is a BookFragment that ignores its entry, and any later page
         * falls back to a strategy list.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return StrategyFragement.newInstance(list.get(position).getCat_id());
                case 1:
                    return StrategyFragement.newInstance(list.get(position).getCat_id());
                case 2:
                    return EvaluationFragment.newInstance(list.get(position).getCat_id());
                case 3:
                    return new BookFragment();
                default:
                    return StrategyFragement.newInstance(list.get(position).getCat_id());
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return list.get(position).getCat_title();
        }


        /**
         * Inflates a fresh tab layout holding the page title; the title is read through
         * mSectionsPagerAdapter, which already refers to this instance when the tab loop calls it.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(mSectionsPagerAdapter.getPageTitle(position));
            return v;
        }
    }

    /**
     * Set only when a response carries an ad with a non-empty image, the same case in which the
     * banner can become visible.
     */
    TabModel.DataEntity.AdInfoEntity mAdModel;
    View adView;
    ImageView adImg;

    /**
     * Ad type 1 opens the gift detail with the string as f_id, 2 the game detail with it as
     * game_id plus a title, 3 a web page with it as url, and 4 an event page with it as sn; other
     * types do nothing.
     */
    private void gotoDetail(int adType, String gameId, String gameName) {
        if (adType == 1) {
            //礼包
            Intent intent = new Intent(mActivity, XGiftDetailActivity.class);
            intent.putExtra("f_id", gameId);
            mActivity.startActivity(intent);
        } else if (adType == 2) {
            Intent intent = new Intent(mActivity, XGameDetailActivity.class);
            intent.putExtra("game_id", gameId);
            intent.putExtra("title", gameName);
            startActivity(intent);
        } else if (adType == 3) {
            //广告 跳web
            Intent intent = new Intent(mActivity, ToWebViewActivity.class);
            intent.putExtra("url", gameId);
            intent.putExtra("title", gameName);
            startActivity(intent);
        } else if (adType == 4) {
            //活动 跳活动
            Intent intent = new Intent(DashouApplication.context, XHuodongDetailActivity.class);
            intent.putExtra("sn", gameId);
            startActivity(intent);
        }
    }

    /**
     * Adds the search menu; its clicks are handled by the toolbar listener set in prepareView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
}
