/*
 * Tabbed screen over the shared rank_activity layout with three fragments: bookings, wishes and
 * ignored games. The TabLayout reads its labels from the adapter. TITLES sets the tab count, and
 * getItem maps each position to a fragment, so the two must stay in the same order.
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
import com.renledex.dashou.ui.fragment.ViewPagerTabMyIgnoreListViewFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabMyOrderListViewFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabMyWishesListViewFragment;

/**
 * 我关注的游戏: games whose gifts the user has booked (预约), the user's wishes (许愿) and the
 * games ignored in the gift list (忽略), one tab each.
 */
public class MyOrdersActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);
        initBackToolbar("我关注的游戏");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The order must match getItem: 预约 at 0, 许愿 at 1 and 忽略 at 2.
         */
        private final String[] TITLES = {"预约", "许愿", "忽略"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created with no arguments, so it loads its own data.
            switch (position) {
                case 1:
                    return new ViewPagerTabMyWishesListViewFragment();
                case 2:
                    return new ViewPagerTabMyIgnoreListViewFragment();
                // Position 0, and any other position not listed, gives the booking list.
                default:
                    return new ViewPagerTabMyOrderListViewFragment();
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
