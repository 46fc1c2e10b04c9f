/*
 * Hosts the information section: a search bar, a download shortcut, a closable ad banner and a
 * tabbed pager. initView wires the views, shows the spinner and asks InformationPresenter for tab
 * data. The anonymous InformationView then builds SectionsPagerAdapter from the returned category
 * list, swaps each tab for a custom view and loads the banner, or shows a retry view when nothing
 * has loaded yet. Page selections are logged to analytics, and a banner tap is routed through
 * gotoDetail by its ad type.
 */
package com.renledex.dashou.ui.module.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.fragment.book.BookFragment;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.dashou.ui.module.information.model.TabModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class InformationFragment extends MvpFragment<InformationPresenter> {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CircleProgressBar circleProgressBar;
    /**
     * Stays null until the first successful load. The failure paths check it so the empty view
     * appears only when no tabs were ever built, and getTabView reads it.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    private ComNoRestultView comNoResultsView;

    /**
     * prepareView must run before the spinner is shown and the request fired, because the
     * callbacks use circleProgressBar, the pager and comNoResultsView as soon as they run.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.information_fragment, container, false);
        prepareView(rootView);
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getData();
        return rootView;
    }


    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter(new InformationView() {
            @Override
            public void getDataSuccess(TabModel model) {
                // Only err_code 1 counts as success; any other code or a null model takes the else
                // branch.
                if (model != null && model.getErr_code() == 1) {
                    // The field is assigned before setupWithViewPager and the tab loop, since
                    // getTabView reads mSectionsPagerAdapter rather than its own instance. Each
                    // success builds a fresh adapter from cat_list.
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), model.getData().getCat_list());
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mTabLayout.setupWithViewPager(mViewPager);

                    // setupWithViewPager creates one tab per page title, so each tab is then given
                    // the custom_tab_view layout showing that same title.
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        if (tab != null)
                            tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
                    }

                    mTabLayout.setTabMode(TabLayout.MODE_FIXED);

                    comNoResultsView.setVisibility(View.GONE);

                    // The banner loads only when ad_info exists with a non-empty image URL.
                    // mAdModel is kept for the click handler.
                    if (model.getData().getAd_info() != null && !TextUtils.isEmpty(model.getData().getAd_info().getImg())) {
                        mAdModel = model.getData().getAd_info();
                        // The image is resized to the screen width by one fifth of it; for
                        // example, 1080 px wide gives 1080 x 216. adView stays hidden until the
                        // image actually loads, and on error nothing changes.
                        Picasso.with(mActivity).load(mAdModel.getImg()).resize(ResourceUtils.getWidth(mActivity),
                                ResourceUtils.getWidth(mActivity) / 5).into(adImg, new Callback() {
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
                    // A failed reload after tabs already exist leaves them on screen instead of
                    // covering them with the empty view.
                    if (mSectionsPagerAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                if (mSectionsPagerAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                // The toast appears on every failure, whether or not tabs exist.
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up the views and attaches their listeners. It must run before any presenter callback,
     * since those use the fields set here.
     */
    private void prepareView(View rootView) {
        rootView.findViewById(R.id.title_relayout).setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The statistics module key and label are set before super.onClick(v) runs; the
                // search screen then opens on tab 0.
                setModule("GAME_SEARCH", "攻略主界面搜索");
                super.onClick(v);
                Intent intent = new Intent(getActivity(), SearchMainActivity.class);
                intent.putExtra("tab", 0);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.download_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DownloadListActivity.class));
            }
        });

        circleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs one analytics event per selected page for positions 0 to 3, matching the
                // fixed fragments in getItem. Later positions log nothing.
                switch (position) {
                    case 0://攻略
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_RAIDERS", "攻略");
                        break;
                    case 1://新闻
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_NEWS", "新闻");

                        break;
                    case 2://评测
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_EVALUATING", "评测");
                        break;
                    case 3://宝典
                        MobclickAgent.onEvent(DashouApplication.context, "RAIDERS_TAB_CANON", "宝典");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses mvpPresenter for the retry; the 100 ms
                // delay lets the loading indicator appear before the request starts.
                mvpPresenter.mvpView.showLoading();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getData();
                    }
                }, 100);
            }
        });

        // The ad container starts hidden and is shown only by the Picasso success callback; the
        // close button hides it again.
        adImg = (ImageView) rootView.findViewById(R.id.ad_img);
        adView = rootView.findViewById(R.id.ad_view);
        adView.setVisibility(View.GONE);
        rootView.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setVisibility(View.GONE);
            }
        });

        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAdModel is set before the image load that makes adView visible, so a tap on the
                // shown banner has a model. The empty string becomes the title extra for game and
                // web targets.
                gotoDetail(mAdModel.getAd_type(), mAdModel.getUrl(), "");
            }
        });
    }

    View adView;
    ImageView adImg;
    TabModel.DataEntity.AdInfoEntity mAdModel;

    /**
     * Maps the ad type to a target screen and passes id under a key that differs per target: 1
     * opens a gift as f_id, 2 a game as game_id, 3 a web page as url, and 4 an activity as sn. Any
     * other type opens nothing.
     */
    private void gotoDetail(int type, String id, String gameName) {
        if (type == 1) {//礼包
            Intent intent = new Intent(mActivity, XGiftDetailActivity.class);
            intent.putExtra("f_id", id);
            mActivity.startActivity(intent);
        } else if (type == 2) {//游戏
            Intent intent = new Intent(mActivity, XGameDetailActivity.class);
            intent.putExtra("game_id", id);
            intent.putExtra("title", gameName);
            startActivity(intent);
        } else if (type == 3) {//外部链接
            Intent intent = new Intent(mActivity, ToWebViewActivity.class);
            intent.putExtra("url", id);
            intent.putExtra("title", gameName);
            startActivity(intent);
        } else if (type == 4) {//活动
            Intent intent = new Intent(DashouApplication.context, HuodongDetailActivity.class);
            intent.putExtra("sn", id);
            startActivity(intent);
        }
    }

    /**
     * Builds one page per category in list; the page count and titles come from that list, so an
     * empty list yields no tabs.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        List<TabModel.DataEntity.CatListEntity> list;

        public SectionsPagerAdapter(FragmentManager fm, List<TabModel.DataEntity.CatListEntity> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions 0 to 2 get fragments keyed by that category's cat_id, position 3 gets a
            // BookFragment that ignores it, and any further position falls back to a strategy
            // page. For example, a five-entry list gives strategy, news, evaluation, book,
            // strategy.
            switch (position) {
                case 0:
                    return StrategyFragement.newInstance(list.get(position).getCat_id());
                case 1:
                    return NewsFragment.newInstance(list.get(position).getCat_id());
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
         * Inflates the custom tab layout without a parent and sets its text to the page title at
         * the given position.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(mSectionsPagerAdapter.getPageTitle(position));
            return view;
        }
    }
}
