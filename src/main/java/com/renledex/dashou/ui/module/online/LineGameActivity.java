/*
 * Shows the online web game screen: a back toolbar, a ViewPager with three fixed tabs, and a
 * search action in the options menu. prepareView gives the pager a SectionsPagerAdapter whose
 * pages are two LineGameFragment lists, with sort keys new and ph, plus a PlayedFragment. It then
 * links the TabLayout to the pager, so the tab titles come from getPageTitle. The search item
 * records a statistic module and then opens SearchMainActivity with type 1.
 */
package com.renledex.dashou.ui.module.online;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnMenuItemClickWithStatist;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

public class LineGameActivity extends BaseActivity {
    TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);
        // prepareView looks up views by id, so the content view has to be set first.
        prepareView();
    }

    ViewPager mViewPager;

    private void prepareView() {
        initBackToolbar("手机页游");

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.viewPager);//设置页面内容
        mViewPager.setAdapter(adapter);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The adapter is set on the pager before this call, so the tabs are built from its three
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.gamelistmenu, menu);


        menu.findItem(R.id.action_search).setOnMenuItemClickListener(new OnMenuItemClickWithStatist() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The module is set before super.onMenuItemClick runs, so that call sees the
                // module label for this click.
                super.setModule("MAIN_LIST_SEARCH", "在线游戏界面点击搜索按钮");
                super.onMenuItemClick(menuItem);

                Intent intent = new Intent(mActivity, SearchMainActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                // Returning false leaves the click unconsumed after the search screen has been
                // started.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Its length is the page count, and the indexes match the cases in getItem.
         */
        private final String[] TITLES = {"最新", "排行", "玩过"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return LineGameFragment.newInstance("new");
                case 1:
                    return LineGameFragment.newInstance("ph");
                case 2:
                    return new PlayedFragment();
                default:
                    // The pager only asks for positions below getCount, which is 3, so this
                    // fallback to the newest list is never reached through it.
                    return LineGameFragment.newInstance("new");
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes TITLES directly; positions 0 to 2 give the three tab labels.
            return TITLES[position];
        }
    }
}
