/*
 * Shows the user's collections as three swipeable pages under a tab strip. The tab titles come
 * from TITLES and each page's fragment comes from getItem, so the two must stay in the same order.
 */
package com.renledex.dashou.newframe.modules.collect;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;

/**
 * 我的收藏: collected games, subscribed gifts and favourite activities, one tab each.
 */
public class XMyCollectActivity extends BaseActivity {

    /**
     * Tab titles by position; their count is also the number of pages.
     */
    private static final String[] TITLES = {"游戏", "礼包", "活动"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_my_collect_activity);
        initBackToolbar("我的收藏");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 are chosen explicitly; every other position, here only 2, gets
                // the activity fragment.
                if (position == 0) {
                    return new XCollectGameFragment();
                } else if (position == 1) {
                    return new XCollectGiftFragment();
                }
                return new XCollectHuodongFragment();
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
