/*
 * Shows a three-tab ranking screen. It has a ViewPager whose adapter creates one RankFragment per
 * tab, a TabLayout bound to that pager with custom tab views, and a toolbar search item. The tabs
 * at positions 0, 1 and 2 create fragments for list types 1, 3 and 2, matching the type codes
 * documented in the list adapter. The pager adapter is an inner class so it can inflate tab views
 * from the activity's mActivity context. Its TITLES array supplies the text for both the pager
 * titles and the custom tab views.
 */
package com.renledex.dashou.ui.module.rank;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnMenuItemClickWithStatist;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

public class RankActivity extends BaseActivity {

    ViewPager mViewPager;
    TabLayout mTabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("游戏排行榜");
        // The adapter must be attached to the pager before setupWithViewPager, because the
        // TabLayout builds its tabs from the adapter's count and page titles.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(sectionsPagerAdapter);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mTabLayout.setupWithViewPager(mViewPager);

        // Custom views are set only after setupWithViewPager, since that call creates the tabs
        // anew; here it yields three tabs, one per title.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamelistmenu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setOnMenuItemClickListener(new OnMenuItemClickWithStatist(){
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Tags the click with a module key and description before the base listener runs,
                // then opens search with the type extra set to 1.
                super.setModule("MAIN_LIST_SEARCH", "排行榜界面点击搜索按钮");
                super.onMenuItemClick(menuItem);
                Intent searchintent = new Intent(mActivity,
                        SearchMainActivity.class);
                searchintent.putExtra("type", 1);
                startActivity(searchintent);
                // Returning false leaves the click unconsumed, so the activity's normal menu-item
                // handling still runs after search is started.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private final String[] TITLES = { "推荐", "最热", "最新" };

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 1 maps to type 3 and position 2 to type 2, so the tab order differs from
            // the numeric order of the type codes.
            switch (position) {
                case 0:
                    return RankFragment.newInstance(1);
                case 1:
                    return RankFragment.newInstance(3);
                case 2:
                    return RankFragment.newInstance(2);
                default:
                    return RankFragment.newInstance(position + 1);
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
            //通过LayoutInflater将xml布局文件转换为View对象
            View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            //动态设置文字
            TextView textTv = (TextView) view.findViewById(R.id.custom_tab_text);
            textTv.setText(TITLES[position]);
            return view;
        }
    }
}
