/*
 * Hosts a four-page ViewPager (video feed, topics, channels, user center) with matching tabs and a
 * toolbar search action. prepareView builds the pager adapter and custom tab views. The
 * presenter's success callback rebuilds them the same way, while a failure shows the no-results
 * view only when no adapter exists. Swiping away from page 0 pauses that page's video, and each
 * page selection logs an analytics event.
 */
package com.renledex.dashou.newframe.modules.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.circle.XCircleMainFragment;
import com.renledex.dashou.newframe.modules.circle.XTopicListFragment;
import com.renledex.dashou.newframe.modules.column.XColumnListFragment;
import com.renledex.dashou.newframe.modules.main.guide.XGuidePresenter;
import com.renledex.dashou.newframe.modules.main.guide.XGuideView;
import android.support.design.widget.TabLayout;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.information.model.TabModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.umeng.analytics.MobclickAgent;

public class XCircleMainTagActivity extends MvpActivity<XGuidePresenter> {
    public static final String IS_HIDE_GAME = "IS_HIDE_GAME";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ComNoRestultView comNoResultsView;
    SectionsPagerAdapter mSectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_circle_main_tag_fragment);
        prepareView();
        new PreparePresenter().init(mActivity);
    }

    private void prepareView() {
        Toolbar toolbar = initToolbar("动态");
        // Only the search item opens SearchMainActivity. Returning true consumes every menu click,
        // including other items.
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
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires on every scroll frame. Once the swipe from page 0 passes halfway (offset
                // above 0.5), the page 0 fragment is fetched and its video paused, so the pause
                // may run many times during one swipe. instantiateItem returns the fragment the
                // FragmentPagerAdapter already holds for that position.
                if (position == 0) {
                    if (positionOffset > 0.5) {
                        XCircleMainFragment circleUpdateFragment = (XCircleMainFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, position);
                        circleUpdateFragment.onPauseVideoView();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Logs a community event whose label depends on the selected position. Each of the
                // adapter's four positions has a case.
                switch (position) {
                    case 0:
                        MobclickAgent.onEvent(DashouApplication.context, "community", "视频");
                        break;
                    case 1:
                        MobclickAgent.onEvent(DashouApplication.context, "community", "活动");
                        break;
                    case 2:
                        MobclickAgent.onEvent(DashouApplication.context, "community", "话题");
                        break;
                    case 3:
                        MobclickAgent.onEvent(DashouApplication.context, "community", "频道");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若是初始化失败,重新请求数据
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getData();
            }
        });
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Custom views are set after setupWithViewPager because that call recreates the tabs from
        // the adapter's page titles.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(1);
        comNoResultsView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected XGuidePresenter createPresenter() {
        return new XGuidePresenter(new XGuideView() {
            @Override
            public void getDataSuccess(TabModel result) {
                // err_code 1 is the only result treated as success. The pager, tabs and custom tab
                // views are rebuilt exactly as in prepareView.
                if (result != null && result.getErr_code() == 1) {//请求到数据和分类的列表
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    mTabLayout.setupWithViewPager(mViewPager);
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        if (tab != null) {
                            tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
                        }
                    }
                    mTabLayout.setTabMode(1);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // prepareView has already created an adapter, so after it runs the no-results
                    // view stays hidden on failure.
                    if (mSectionsPagerAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String illness) {
                toastShow(illness);
                // The no-results view is shown only when no adapter exists. The message is
                // displayed through both toastShow and CommonUtils.showToast.
                if (mSectionsPagerAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                CommonUtils.showToast(mActivity, illness);
            }
            @Override
            public void getDataFail(int illness) {
                // The int variant only shows the message and leaves the no-results view alone.
                toastShow(illness);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_search, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Four fixed pages. getCount follows TITLES, so adding a page means adding a title and a
     * getItem case.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"视频", "话题", "频道", "我的"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Page 0 has to stay an XCircleMainFragment, because onPageScrolled casts the
                    // page 0 fragment to that type.
                    return XCircleMainFragment.newInstance(true);
                case 1:
                    return XTopicListFragment.newInstance(true);
                case 2:
                    return XColumnListFragment.newInstance(true);
                case 3:
                    return new XUserCenterFragment2();
            }
            // Fallback for positions outside 0 to 3, which getCount does not produce.
            return XTopicListFragment.newInstance(true);
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * Reads the title through the activity's mSectionsPagerAdapter field. Both callers assign
         * that field before building tabs, so it resolves to this adapter.
         */
        public View getTabView(int position) {
            View view = LayoutInflater.from(mActivity)
                    .inflate(R.layout.x_custom_tab_view, null);
            TextView textView = (TextView) view.findViewById(R.id.custom_tab_text);
            textView.setText(mSectionsPagerAdapter.getPageTitle(position));
            return view;
        }
    }
}
