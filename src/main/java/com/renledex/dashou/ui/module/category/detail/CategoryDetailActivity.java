/*
 * Screen for one game category, with three swipeable tabs that each host a CategoryDetailFragment
 * for the same category id. The id and toolbar title come from the launching intent. The pager
 * adapter maps each tab to a list type and supplies a custom tab view. The search menu item
 * records a statistics event and then opens SearchMainActivity.
 */
package com.renledex.dashou.ui.module.category.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnMenuItemClickWithStatist;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;

/**
 * 分类游戏列表
 */
public class CategoryDetailActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate; callers set KEY_ID to the category id and KEY_TITLE to
     * the toolbar text.
     */
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TITLE = "KEY_TITLE";

    ViewPager mViewPager;
    TabLayout mTabLayout;

    String id;
    String title; // 标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rank_activity);

        id = getIntent().getStringExtra(KEY_ID);
        title = getIntent().getStringExtra(KEY_TITLE);
        // prepareView runs after both extras are read because the pager adapter's fragments
        // capture id when they are built.
        prepareView();
    }

    private void prepareView() {
        // 标题信息
        if (TextUtils.isEmpty(title)) {
            // A missing or empty title falls back to the fixed text "游戏".
            initBackToolbar("游戏");
        } else {
            initBackToolbar(title);
        }
        // Create the adapter that will return a fragment for each of the three
        // primary sections of the activity.
        SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(
                getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager creates one tab per page from getPageTitle, so the loop below must
        // run after it or it would find no tabs.
        mTabLayout.setupWithViewPager(mViewPager);
        // 循环设置每个tab的view Customize tabs
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // The custom view repeats the page title in the custom_tab_view layout.
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gamelistmenu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        menuItem.setOnMenuItemClickListener(new OnMenuItemClickWithStatist() {
            @Override
            public boolean onMenuItemClick(MenuItem arg0) {
                super.setModule("MAIN_LIST_SEARCH", "分类界面点击搜索按钮");
                super.onMenuItemClick(arg0);
                Intent intent = new Intent(mActivity, SearchMainActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                // Returns false after starting the search screen, so the click is reported as not
                // consumed.
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets the page count, and its order must match the positions in
         * getItem.
         */
        private final String[] TITLES = {"推荐", "最热", "最新"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Positions map to fragment types out of order: 0 gives type 1, 1 gives type 3 and 2
            // gives type 2, matching the fragment's 1 recommended, 2 newest, 3 hottest. For
            // example, the 最热 tab at position 1 loads type 3.
            switch (position) {
                case 0:
                    fragment = CategoryDetailFragment.newInstance(1, id);
                    break;
                case 1:
                    fragment = CategoryDetailFragment.newInstance(3, id);
                    break;
                case 2:
                    fragment = CategoryDetailFragment.newInstance(2, id);
                    break;
                default:
                    fragment = CategoryDetailFragment.newInstance(1, id);
                    break;
            }
            return fragment;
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
            // Inflated without a parent, so the root layout params in custom_tab_view are not
            // applied.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(TITLES[position]);
            return view;
        }
    }
}
