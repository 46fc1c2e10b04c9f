/*
 * Tabbed screen over the shared rank_activity layout with three online-game fragments: newest,
 * ranking and played. TITLES gives the labels and count, and getItem pairs each position with a
 * fragment built without arguments, so the two lists must stay in the same order.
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
import com.renledex.dashou.ui.fragment.ViewPagerTabOnlineGameHisFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabOnlineGameNewFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabOnlineGameRankingFragment;

/**
 * 在线游戏: the newest and the top online games, and the ones played on this device.
 */
public class OnlineGameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);
        initBackToolbar("在线游戏");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order must match getItem: 最新 at 0, 排行 at 1 and 玩过 at 2.
         */
        private final String[] TITLES = {"最新", "排行", "玩过"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            switch (position) {
                case 1:
                    return new ViewPagerTabOnlineGameRankingFragment();
                case 2:
                    return new ViewPagerTabOnlineGameHisFragment();
                // Position 0, and any other position not listed, gives the newest list.
                default:
                    return new ViewPagerTabOnlineGameNewFragment();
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
