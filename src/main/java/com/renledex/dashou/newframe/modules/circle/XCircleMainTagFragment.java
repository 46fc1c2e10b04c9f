/*
 * Hosts the community screen: a toolbar with a search action, and a ViewPager of four child
 * fragments labelled by custom TabLayout tabs. prepareView builds the pager when the view is
 * created. The XGuidePresenter callbacks rebuild it with a new adapter when a retry succeeds, or
 * show the no-results view when no adapter exists. Page listeners pause the first page's video
 * when the user drags away from it and log an analytics event for each selected page. onResume
 * jumps back to the first page while the main activity's circle red dot is visible.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.column.XColumnListFragment;
import com.renledex.dashou.newframe.modules.huodong.XHuodongListFragment;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.main.guide.XGuidePresenter;
import com.renledex.dashou.newframe.modules.main.guide.XGuideView;
import android.support.design.widget.TabLayout;
import com.renledex.dashou.ui.module.information.model.TabModel;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 动态标签fragment
 */

public class XCircleMainTagFragment extends MvpFragment<XGuidePresenter> {

    /**
     * Retry view; hidden once the pager is built, and shown on failure only while
     * mSectionsPagerAdapter is null.
     */
    private ComNoRestultView comNoResultsView;
    SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Set only when the host is XMainActivity; stays null otherwise, which onResume checks before
     * using it.
     */
    XMainActivity mainActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the search menu is inflated.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstanceState) {
        // Setting content view
        super.initView(mInflater, mContainer, savedInstanceState);
        View rootView = mInflater.inflate(R.layout.x_circle_main_tag_fragment, mContainer, false);
        if (mActivity instanceof XMainActivity) {
            mainActivity = (XMainActivity) mActivity;
        }
        prepareView(rootView);
        return rootView;
    }

    private void prepareView(View rootView) {
        Toolbar toolbar = initToolBar(rootView, "动态");

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    //搜索
                    Intent toSearchIntent = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(toSearchIntent);
                }
                // Returns true for every item, so all toolbar menu clicks are consumed here, even
                // ones that are not the search action.
                return true;
            }
        });
        mCircleProgressBar = (CircleProgressBar) rootView.findViewById(R.id.progressBar);
        mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page to the left of the current scroll, so an offset over 0.5
                // means the first page is more than half dragged off toward page 1, and its video
                // is paused. instantiateItem returns the fragment already attached for that
                // position when one exists. The cast holds because getItem builds an
                // XCircleMainFragment for position 0.
                if (position == 0 && positionOffset > 0.5) {
                    XCircleMainFragment fragment = (XCircleMainFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, position);
                    fragment.onPauseVideoView();
                }
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        XCircleMainFragment fragment = (XCircleMainFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, position);
                        // Each time page 0 is selected, its fragment is asked to set its main-tab
                        // long-click listener again.
                        fragment.setMainTabOnLongClickListener();
                        // Each case logs the page's title under the "community" event; case 3 runs
                        // on into default, which adds nothing.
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
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        comNoResultsView = (ComNoRestultView) rootView.findViewById(R.id.com_no_results_view);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry: shows the loading indicator through the view callbacks, then asks the
                // presenter to fetch again; the result arrives in getDataSuccess or getDataFail.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getData();
            }
        });
        // Uses the child fragment manager: the page fragments belong to this fragment and go with
        // its view, so a view built anew gets new pages.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // setupWithViewPager creates one tab per page from getPageTitle, so tabs exist only after
        // the adapter is set; the loop then gives each tab the custom view.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // getTabView reads titles through the mSectionsPagerAdapter field, so that field
                // must be assigned before this loop runs.
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }
        // 1 is TabLayout.MODE_FIXED, which spreads the four tabs across the full width.
        mTabLayout.setTabMode(1);
        comNoResultsView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the circle red dot on the main activity is showing, returns to the first page so
        // new content is seen.
        if(mViewPager.getCurrentItem() !=0 ){
            if(mainActivity != null && mainActivity.circleCountRedImg.getVisibility() == View.VISIBLE) {
                mViewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected XGuidePresenter createPresenter() {
        return new XGuidePresenter(new XGuideView() {
            @Override
            public void getDataSuccess(TabModel tabModel) {
                // err_code 1 counts as success. The pager is then rebuilt from scratch with a new
                // adapter, which also recreates the custom tabs.
                if (tabModel != null && tabModel.getErr_code() == 1) {
                    //刷新ViewPager、TabLayout
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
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
                    //unknow error
                    if (mSectionsPagerAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
                if (mSectionsPagerAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void getDataFail(int networkFlag) {
                // Network failures only show a toast and leave the no-results view as it is.
                toastShow(networkFlag);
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
     * Builds page fragments on demand for the pager. TITLES fixes the page count, so adding a page
     * needs both a title here and a case in getItem.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = new String[]{"视频", "活动", "话题", "频道"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position; later
         * visits reuse the attached instance.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return new XCircleMainFragment();
                case 1:
                    return new XHuodongListFragment();
                case 2:
                    return new XTopicListFragment();
                case 3:
                    return new XColumnListFragment();
                // Not reached while getCount returns 4.
                default:
                    return new XTopicListFragment();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        public View getTabView(int position) {
            // Inflated with no parent so the TabLayout can attach it as the tab's custom view.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.x_custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(mSectionsPagerAdapter.getPageTitle(position));
            return v;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Called only because onCreate set setHasOptionsMenu(true); inflates the search menu
        // before the base call.
        inflater.inflate(R.menu.menu_main_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
