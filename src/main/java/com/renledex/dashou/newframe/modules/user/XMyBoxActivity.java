/*
 * Sets up a two-page ViewPager with tabs for the user's gift codes. The page position is passed
 * straight to XMyBoxFragment.newInstance, so pages 0 and 1 line up with TITLES. The tab labels
 * come from getPageTitle once setupWithViewPager links the TabLayout.
 */
package com.renledex.dashou.newframe.modules.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;

/**
 * 我的卡箱: the user's gift codes in two tabs, 抢号 (type 0) and 淘号 (type 1), each an
 * XMyBoxFragment.
 */
public class XMyBoxActivity extends BaseActivity {

    /**
     * Order matters: each index is also the position handed to XMyBoxFragment, so reordering the
     * titles would mislabel the lists.
     */
    private static final String[] TITLES = {"抢号", "淘号"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_my_box_activity);
        initBackToolbar("我的卡箱");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no fragment for the position
                // yet, so each tab's fragment is created once and then reused.
                return XMyBoxFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
