/*
 * Tabbed screen over the shared rank_activity layout with two fragments: taken codes (抢号) and
 * washed codes (淘号). TITLES supplies both the tab count and the labels, and getItem pairs each
 * position with its fragment.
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
import com.renledex.dashou.ui.fragment.ViewPagerTabMyBoxQiangListViewFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabMyBoxTaoListViewFragment;

/**
 * 我的礼包: the codes the user has taken (抢号) and washed (淘号), one tab each.
 */
public class MyBoxActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);
        initBackToolbar("我的礼包");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The title order must match getItem: the first title is the taken list, the second the
         * washed list.
         */
        private final String[] TITLES = {"已抢礼包", "已淘礼包"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the taken list; every other position gives the washed list. Each
            // fragment is built with its no-argument constructor and gets nothing from this
            // screen.
            return position == 0 ? new ViewPagerTabMyBoxQiangListViewFragment() : new ViewPagerTabMyBoxTaoListViewFragment();
        }

        @Override
        public int getCount() {
            // The tab count comes from TITLES, so a third tab needs a title here and a new branch
            // in getItem.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
