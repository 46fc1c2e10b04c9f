/*
 * Points-history screen: a back toolbar and a tab strip bound to a pager of two fragments, income
 * first and spending second.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;

/**
 * 收支明细: the points history in two tabs, income (type 1) and spending (type 2), each an
 * XMyScoreFragment.
 */
public class XMyScoreActivity extends BaseActivity {

    private static final String[] TITLES = {"收入", "支出"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_my_score_activity);
        initBackToolbar("收支明细");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Types are 1-based: position 0 asks for 1 and position 1 for 2.
                return XMyScoreFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                // The page count follows TITLES, so adding a third title would add a page
                // requested with type 3.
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
