/*
 * Tabbed screen that puts three game-list fragments in a ViewPager on the shared rank_activity
 * layout. The TabLayout takes its tab labels from the adapter's getPageTitle. The adapter's TITLES
 * length sets the tab count, and getItem maps each position to a fragment, so the two must be kept
 * in step.
 */
package com.renledex.dashou.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.fragment.ViewPagerTabHotGameListViewFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabNewGameListViewFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabRecommendGameListViewFragment;

/**
 * 游戏列表: recommended, hot and new games, one tab each.
 */
public class GameListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);
        initBackToolbar("游戏列表");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager builds one tab per page, reading each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // MODE_FIXED gives the tabs equal widths with no scrolling, which suits the three short
        // labels.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * Inner rather than static, because getItem passes the outer mActivity to the fragments.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = {"推荐", "热门", "最新"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter keeps each fragment it creates, so getItem runs at most once per
         * position while the fragment manager holds it.
         */
        @Override
        public Fragment getItem(int position) {
            // The fragments build their adapters from the context given to newInstance.
            switch (position) {
                case 1:
                    return ViewPagerTabHotGameListViewFragment.newInstance(mActivity);
                case 2:
                    return ViewPagerTabNewGameListViewFragment.newInstance(mActivity);
                default:
                    // Position 0, and any position not listed, gives the recommended list.
                    return ViewPagerTabRecommendGameListViewFragment.newInstance(mActivity);
            }
        }

        @Override
        public int getCount() {
            // Adding a tab needs both a title here and a case in getItem.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
