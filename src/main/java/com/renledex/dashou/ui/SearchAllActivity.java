/*
 * Hosts a three-tab search screen whose tab fragments receive a keyword through callbacks
 * registered with the static setters at the bottom. The options menu installs an autocomplete text
 * view filled with all game name strings. Submitting a non-blank query stores it in queryTemp and
 * pushes it to every registered callback at once. Selecting a tab sends queryTemp again to that
 * tab's callback, so a tab that was off screen still gets the latest keyword. The pager opens on
 * the tab given by the "tab" intent extra.
 */
package com.renledex.dashou.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.view.SlidingTabLayout;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.busi.GameController;
import com.renledex.dashou.ui.fragment.BaseFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabSearchAllGameFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabSearchAllGiftFragment;
import com.renledex.dashou.ui.fragment.ViewPagerTabSearchAllHuoDongFragment;
import com.renledex.dashou.ui.widget.AdvancedAutoCompleteTextView;
import com.renledex.dashou.ui.widget.AutoCompleteAdapter;
import com.renledex.dashou.ui.widget.AutoCompleteSearchCallback;

import java.util.ArrayList;

public class SearchAllActivity extends BaseActivity{
    private ViewPager mPager;
    private NavigationAdapter mPagerAdapter;

    private AutoCompleteAdapter adapter;
    private ArrayList<String> mOriginalValues = new ArrayList<>();
    private AdvancedAutoCompleteTextView tv;

    /**
     * The three callback fields are static, so they are shared by every instance of this activity
     * and are not cleared when it is destroyed; each setter replaces the earlier registration of
     * its type, and a null field just skips that tab.
     */
    private static FragmentHuoDongSearchCallBack fragmentHuoDongSearchCallBacks;
    private static FragmentGameSearchCallBack fragmentGameSearchCallBacks;
    private static FragmentGiftSearchCallBack fragmentGiftSearchCallBacks;

    /**
     * Last non-blank query submitted from the search box; null until the first submission, and
     * then passed as null to a newly selected tab.
     */
    private String queryTemp;

    public interface FragmentHuoDongSearchCallBack{
        public void searchByParams(String params);
    }

    public interface FragmentGameSearchCallBack{
        public void searchByParams(String params);
    }

    public interface FragmentGiftSearchCallBack{
        public void searchByParams(String params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_all);
        initBackToolbar();

        mPagerAdapter = new NavigationAdapter(getSupportFragmentManager());

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(mPagerAdapter);

        final SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout.setTextColor(getResources().getColor(R.color.action_bar_background));
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.action_bar_background));

        slidingTabLayout.setDistributeEvenly(true);
        slidingTabLayout.setViewPager(mPager);
        slidingTabLayout.setBackgroundColor(Color.WHITE);

        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            BaseFragment bf;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in NavigationAdapter.createItem: 0 is the game
                // fragment, 1 the gift fragment, 2 the HuoDong fragment. For example, swiping to
                // position 1 after searching for "abc" calls the gift callback with "abc".
                if(position == 0){
                    if(fragmentGameSearchCallBacks != null)
                        fragmentGameSearchCallBacks.searchByParams(queryTemp);
                }else if (position == 1){
                    if(fragmentGiftSearchCallBacks != null)
                        fragmentGiftSearchCallBacks.searchByParams(queryTemp);
                }else if(position == 2){
                    if(fragmentHuoDongSearchCallBacks != null)
                        fragmentHuoDongSearchCallBacks.searchByParams(queryTemp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Missing extra gives 0, the first tab.
        int currentTab = getIntent().getIntExtra("tab",0);
        mPager.setCurrentItem(currentTab);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keeps the soft keyboard closed each time the screen comes back to the front.
        DeviceUtils.hideSoftKeyboard(this);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dashboard, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search_result);
        // The suggestion list is reloaded with all game name strings each time the menu is
        // created.
        mOriginalValues = GameController.getStringsAllGames(this);

        tv = new AdvancedAutoCompleteTextView(false, SearchAllActivity.this, new AutoCompleteSearchCallback() {
            @Override
            public void searchOnClick(String query) {
                // A null, empty or whitespace-only query only shows a toast; queryTemp and all
                // tabs keep their previous search.
                if(query == null || query.trim().isEmpty()){
                    CommonUtils.showToast(SearchAllActivity.this, "请输入游戏关键字");
                }else{
                    // Stored before dispatch so later tab switches can resend it; every registered
                    // callback is called, not only the visible one.
                    queryTemp = query;
                    if(fragmentHuoDongSearchCallBacks != null)
                        fragmentHuoDongSearchCallBacks.searchByParams(query);
                    if(fragmentGameSearchCallBacks != null)
                        fragmentGameSearchCallBacks.searchByParams(query);
                    if(fragmentGiftSearchCallBacks != null)
                        fragmentGiftSearchCallBacks.searchByParams(query);
                }

            }
        });
        tv.setThreshold(0);

        adapter = new AutoCompleteAdapter(this, mOriginalValues, 1000);
        tv.setAdapter(adapter);
        // The text view becomes the search item's action view, so the search box appears in the
        // toolbar instead of a plain menu icon.
        searchItem.setActionView(tv);
        tv.requestFocus();
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Looks up the fragment that the caching adapter holds for the page now shown.
     */
    private Fragment getCurrentFragment() {
        return mPagerAdapter.getItemAt(mPager.getCurrentItem());
    }


    /**
     * Supplies the three pages. getCount comes from TITLES, so positions run 0 to 2 and
     * createItem's null branch is not reached through the pager.
     */
    private class NavigationAdapter extends CacheFragmentStatePagerAdapter {
        private int mScrollY;
        private final String TITLES[] = { "游戏","礼包","活动"};

        public NavigationAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setScrollY(int scrollY) {
            mScrollY = scrollY;
        }

        @Override
        protected Fragment createItem(int position) {
            if(position == 0){
                return new ViewPagerTabSearchAllGameFragment();
            }else if(position == 1){
                return new ViewPagerTabSearchAllGiftFragment();
            }else if(position == 2){
                return new ViewPagerTabSearchAllHuoDongFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same index as createItem, so each tab label lines up with its fragment.
            return TITLES[position];
        }
    }





    /**
     * The three overloads are told apart by argument type; each stores its callback in the
     * matching static field that onPageSelected and searchOnClick read.
     */
    public static void setFragmentSearchCallBack(FragmentHuoDongSearchCallBack fragmentSearchCallBack){
        fragmentHuoDongSearchCallBacks = fragmentSearchCallBack;
    }

    public static void setFragmentSearchCallBack(FragmentGameSearchCallBack fragmentSearchCallBack){
        fragmentGameSearchCallBacks = fragmentSearchCallBack;
    }

    public static void setFragmentSearchCallBack(FragmentGiftSearchCallBack fragmentSearchCallBack){
        fragmentGiftSearchCallBacks = fragmentSearchCallBack;
    }

}
