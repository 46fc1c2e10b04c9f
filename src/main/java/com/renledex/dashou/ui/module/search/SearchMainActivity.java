/*
 * Runs the search screen: a text box with autocomplete, a panel of hot games and search history,
 * and a five-page ViewPager of result fragments (games, gifts, activities, videos, news). The
 * presenter delivers hot data to the view callback in createPresenter, which fills the hot panel
 * and the hint. Searches typed, picked from autocomplete, tapped in hot or history, or passed in
 * through the KEYWORD extra all go through searchData. searchData saves the keyword to history and
 * hands it to the fragment on the current page. The hot panel and the results panel share the
 * screen, and the text watcher, the hot-data callback and searchData each switch which one is
 * visible.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.StringUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.OnEditorActionWithStatist;
import com.renledex.dashou.base.util.statist.OnItemClickWithStatist;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.search.XSearchVideoFragment;
import android.support.design.widget.TabLayout;
import com.renledex.dashou.ui.busi.GameController;
import com.renledex.dashou.ui.db.DBManager;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索主页面
 */
public class SearchMainActivity extends MvpActivity<SearchMainPresenter> {
    /**
     * Intent extra key; a non-empty value makes the screen open with that search already run
     * (isOutSearch).
     */
    public static final String KEYWORD = "keyword";
    private RecyclerView historyRecyclerView;
    private SearchMainHotAdapter mSearchMainHotAdapter;
    SearchMainAutoCompleteAdapter mainAutoCompleteAdapter;
    private ViewPager mViewPager;
    SectionsPagerAdapter mSectionsPagerAdapter;
    AutoCompleteTextView mEditText;
    private ArrayList<String> mAutoValues;
    private View hotView;
    private View contentView;
    private RecyclerView mRecyclerView;
    private SearchHotModel mSearchHotModel;
    /**
     * Start index of the next page of hot games to show; it moves in page_size steps and wraps to
     * 0 once the tail has been shown.
     */
    private int change = 0;
    private View changeBtn;
    private TabLayout mTabLayout;
    private ImageView cleanImg;
    private View historyText;
    private DBManager mDBManager;
    /**
     * True when the screen is opened with a keyword. It hides the tabs, shows the clear icon,
     * prefills the text, skips popping the keyboard and keeps the results panel in front when hot
     * data arrives.
     */
    private Boolean isOutSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_main);

        // isOutSearch must be set before prepareView, because prepareView reads it to set up the
        // tabs, the clear icon, the prefilled text and the keyboard.
        String keyword = getIntent().getStringExtra(KEYWORD);
        if (!StringUtils.isEmpty(keyword)) {
            isOutSearch = true;
        }
        mDBManager = new DBManager(mActivity);

        // Views and adapters must exist before the hot-data callback runs, since the callback
        // writes to contentView, hotView, changeBtn, mSearchHotModel's adapter and the edit text
        // hint.
        prepareView();
        mvpPresenter.getHotData();
        // With a keyword from the intent this schedules the first search; with none it does
        // nothing.
        loadData(keyword);
    }

    @Override
    protected SearchMainPresenter createPresenter() {
        return new SearchMainPresenter(new SearchMainView() {

            @Override
            public void getDataFail(String error) {
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getHotData(SearchHotModel data) {
                // Hot games are shown only when the response holds a non-empty hot_game list;
                // otherwise the else branch shows the results panel instead.
                if (data != null
                        && data.getData() != null
                        && data.getData().getHot_game() != null
                        && !data.getData().getHot_game().isEmpty()) {
                    mSearchHotModel = data;
                    if (isOutSearch) {
                        contentView.setVisibility(View.VISIBLE);
                        hotView.setVisibility(View.GONE);
                    } else {
                        contentView.setVisibility(View.GONE);
                        hotView.setVisibility(View.VISIBLE);
                    }

                    // When every hot game fits on one page the change button is hidden; otherwise
                    // the first page (from change, which is 0 at this point) is shown and change
                    // moves past it, e.g. 25 games with page_size 10 show 0–10 and leave change at
                    // 10.
                    if (data.getData().getHot_game().size() <= data.getData().getPage_size()) {
                        changeBtn.setVisibility(View.GONE);
                        mSearchMainHotAdapter.setList(data.getData().getHot_game());
                    } else {
                        changeBtn.setVisibility(View.VISIBLE);
                        mSearchMainHotAdapter.setList(data.getData().getHot_game().subList(change, change + data.getData().getPage_size()));
                        change += data.getData().getPage_size();
                    }

                } else {
                    hotView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                }

                // The hint doubles as a fallback keyword: searchData uses it when the box is
                // empty, so the first default game name becomes the default search.
                if (data != null
                        && data.getData() != null
                        && data.getData().default_game != null
                        && data.getData().default_game.size() > 0) {
                    mEditText.setHint(data.getData().default_game.get(0).getGame_name());
                } else {
                    // This text must match the string searchData compares the hint against; that
                    // check is what turns an empty search into a toast instead of a search for the
                    // prompt itself.
                    mEditText.setHint("请输入要搜索的内容");
                }
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }
        });
    }

    /**
     * 准备View
     */
    private void prepareView() {
        initBackToolbar("搜索");
        // getTabView reads this field, so it must be assigned before the tab loop below.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // tabLayout配合viewpager使用
        mTabLayout.setupWithViewPager(mViewPager);
        // 设置tabLayout的模式
        mTabLayout.setTabMode(1);

        // Each tab gets the custom layout from getTabView after setupWithViewPager has created one
        // tab per adapter page.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
            }
        }

        if (isOutSearch) {
            mTabLayout.setVisibility(View.GONE);
        }

        hotView = findViewById(R.id.search_hot_view);
        // Both panels start hidden; the hot-data callback, the text watcher or searchData decides
        // which one to show.
        hotView.setVisibility(View.GONE);

        contentView = findViewById(R.id.search_content_view);
        contentView.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.search_hot_recyclerview);
        // Wrapping row layout so hot game tags flow left to right and break onto new lines.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setFlexDirection(FlexDirection.ROW); // main axis
        layoutManager.setAlignItems(AlignItems.STRETCH); // cross axis
        layoutManager.setJustifyContent(JustifyContent.FLEX_START); // main axis
        mRecyclerView.setLayoutManager(layoutManager);
        changeBtn = findViewById(R.id.search_hot_change_btn);
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pages through the hot list. With 25 games and page_size 10: change 10 → 20 < 25,
                // show 10–20, change = 20; next click 20 + 10 = 30 is not < 25, so show the tail
                // 20–25 and reset change to 0. mSearchHotModel is set only in the hot-data
                // callback, and the button is visible only after that.
                if (change + mSearchHotModel.getData().getPage_size() < mSearchHotModel.getData().getHot_game().size()) {
                    mSearchMainHotAdapter.setList(mSearchHotModel.getData().getHot_game().subList(change, change + mSearchHotModel.getData().getPage_size()));
                    change += mSearchHotModel.getData().getPage_size();
                } else {
                    mSearchMainHotAdapter.setList(mSearchHotModel.getData().getHot_game().subList(change, mSearchHotModel.getData().getHot_game().size()));
                    change = 0;
                }
            }
        });

        cleanImg = (ImageView) findViewById(R.id.search_close_img);
        // INVISIBLE rather than GONE keeps the icon's space in the layout so the box does not
        // shift when it appears.
        if (isOutSearch) {
            cleanImg.setVisibility(View.VISIBLE);
        } else {
            cleanImg.setVisibility(View.INVISIBLE);
        }
        cleanImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, which hides this icon and brings the
                // hot panel back.
                mEditText.setText("");
            }
        });

        // Game names used as autocomplete candidates; when none are stored locally the presenter
        // is asked to load keywords.
        mAutoValues = GameController.getStringsAllGames(this);
        if (mAutoValues == null || mAutoValues.isEmpty()) {
            mvpPresenter.getAllKeyWord();
        }
        mEditText = (AutoCompleteTextView) findViewById(R.id.search_editText);
        if (isOutSearch) {
            // The prefill runs before the text watcher is attached below, so it does not flip the
            // panels; the hot-data callback and searchData set them instead.
            mEditText.setText(getIntent().getStringExtra(KEYWORD));
        }
        mainAutoCompleteAdapter = new SearchMainAutoCompleteAdapter(mActivity, mAutoValues);
        mEditText.setOnItemClickListener(new OnItemClickWithStatist() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the picked suggestion for statistics, then puts it in the box and
                // searches.
                super.setModule("SEARCH_GAMELIST_ACTION", "条目点击搜索__" + mainAutoCompleteAdapter.getItem(position));
                super.onItemClick(parent, view, position, id);
                mEditText.setText(mainAutoCompleteAdapter.getItem(position));
                searchData();
            }
        });
        mEditText.setAdapter(mainAutoCompleteAdapter);
        mEditText.setThreshold(0);
        // Non-empty text shows the clear icon and the results panel; empty text shows the hot
        // panel again.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    cleanImg.setVisibility(View.VISIBLE);
                    hotView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    cleanImg.setVisibility(View.INVISIBLE);
                    hotView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditText.setOnEditorActionListener(new OnEditorActionWithStatist() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Logs the typed keyword for statistics on any editor action, but only the send
                // and search actions or the Enter key start a search and consume the event.
                super.setModule("SEARCH_GAMELIST_ACTION", "键盘点击搜索__" + mEditText.getText().toString().trim());
                super.onEditorAction(v, actionId, event);
                //使用软键盘上的搜索按钮或回车键时执行的动作
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchData();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.search_btn).setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                super.setModule("SEARCH_GAMELIST_ACTION", "图标点击搜索__" + mEditText.getText().toString().trim());
                searchData();
            }
        });

        // On a page change the current keyword is handed to the newly shown fragment. Indexes 0–4
        // must match the order in SectionsPagerAdapter.getItem, or the casts fail.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                String keyWord = mEditText.getText().toString().trim();
                if (i == 0) {
                    // FragmentPagerAdapter.instantiateItem returns the fragment already attached
                    // for that position, or creates it through getItem if none exists.
                    SearchGameFragment fragment = (SearchGameFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 0);
                    fragment.setKeyWord(keyWord);
                } else if (i == 1) {
                    SearchGiftFragment fragment = (SearchGiftFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 1);
                    fragment.setKeyWord(keyWord);
                } else if (i == 2) {
                    SearchActivitiesFragment fragment = (SearchActivitiesFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 2);
                    fragment.setKeyWord(keyWord);
                } else if (i == 3) {
                    XSearchVideoFragment fragment = (XSearchVideoFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 3);
                    // Unlike the other pages, the video page runs its search right away instead of
                    // only storing the keyword.
                    fragment.searchData(keyWord);
                } else if (i == 4) {
                    SearchNewsFragment fragment = (SearchNewsFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 4);
                    fragment.setKeyWord(keyWord);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // History entries use the same wrapping flex layout as the hot game tags.
        historyRecyclerView = (RecyclerView) findViewById(R.id.history_RecyclerView);
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(mActivity);
        layoutManager1.setFlexWrap(FlexWrap.WRAP);
        layoutManager1.setFlexDirection(FlexDirection.ROW); // main axis
        layoutManager1.setAlignItems(AlignItems.STRETCH); // cross axis
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START); // main axis
        historyRecyclerView.setLayoutManager(layoutManager1);
        historyText = findViewById(R.id.history_Text);
        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCircleProgress();
                // After all history rows are deleted, setHistoryView finds an empty list and hides
                // both the list and its label.
                mDBManager.deleteSearchHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });

        // Runs once here, and again after the history is cleared.
        setHistoryView();

        mSearchMainHotAdapter = new SearchMainHotAdapter(mActivity);
        mSearchMainHotAdapter.setmOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hot adapter stores the game entity in each item view's tag; a game with an
                // empty name does nothing.
                SearchHotModel.DataEntity.HotGameEntity hotGame = (SearchHotModel.DataEntity.HotGameEntity) v.getTag();
                if (!TextUtils.isEmpty(hotGame.getGame_name())) {
                    mEditText.setText(hotGame.getGame_name());
                    searchData();
                }
            }
        });
        mRecyclerView.setAdapter(mSearchMainHotAdapter);

        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        // The keyboard pops up 200 ms later only for a plain open, so it does not appear when a
        // search from the intent is about to run.
        if (!isOutSearch)
            mEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 200);
    }

    /**
     * 搜索
     */
    private void searchData() {
        // Example: with an empty box and the hint set to a default game's name, that name is
        // searched; with the hint still at the prompt text, a toast asks for a keyword.
        String keyWord = mEditText.getText().toString().trim();
        String hiht = mEditText.getHint().toString().trim();
        if (TextUtils.isEmpty(keyWord) && hiht.equals("请输入要搜索的内容")) {
            CommonUtils.showToast(mActivity, "请输入游戏关键字");
            return;
        }
        if (TextUtils.isEmpty(keyWord)) {
            keyWord = hiht;
        }
        // Every search is saved to history, including the hint fallback and searches started from
        // history itself.
        mDBManager.addSearchHis(keyWord);

        hotView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        final String finalKeyWord = keyWord;
        // Results go to the fragment on the current page after a 300 ms delay. When the search
        // comes from loadData at start-up, the delay runs after its own 200 ms delay.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager.getCurrentItem() == 0) {
                    // Each page has its own search method name; the index-to-type mapping must
                    // stay in step with getItem.
                    SearchGameFragment fragment = (SearchGameFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 0);
                    fragment.searchGameData(finalKeyWord);
                } else if (mViewPager.getCurrentItem() == 1) {
                    SearchGiftFragment fragment = (SearchGiftFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 1);
                    fragment.searchGiftData(finalKeyWord);
                } else if (mViewPager.getCurrentItem() == 2) {
                    SearchActivitiesFragment fragment = (SearchActivitiesFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 2);
                    fragment.searchActivitiesData(finalKeyWord);
                } else if (mViewPager.getCurrentItem() == 3) {
                    XSearchVideoFragment fragment = (XSearchVideoFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 3);
                    fragment.searchData(finalKeyWord);
                } else if (mViewPager.getCurrentItem() == 4) {
                    SearchNewsFragment fragment = (SearchNewsFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, 4);
                    fragment.searchNewaData(finalKeyWord);
                }
                // The suggestion dropdown and the keyboard are closed only once the fragment has
                // been handed the keyword.
                mEditText.dismissDropDown();
                KeyboardUtils.hideSoftInput(mActivity);
            }
        }, 300);
    }


    /**
     * 显示搜索历史
     */
    private void setHistoryView() {
        // A null or empty history hides both the list and its label; otherwise a new adapter is
        // built from the current rows on every call.
        List<String> list = mDBManager.querySearchHis();
        if (list == null || list.isEmpty()) {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        } else {
            // The history adapter puts each entry's text in its view tag; tapping it fills the box
            // and searches again.
            HistoryAdapter adapter = new HistoryAdapter(mActivity, list);
            adapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = (String) v.getTag();
                    if (!TextUtils.isEmpty(text)) {
                        mEditText.setText(text);
                        searchData();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(adapter);
            historyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Supplies the five result pages and their tab titles; TITLES order matches the page indexes
     * used in onPageSelected and searchData.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"游戏", "礼包", "活动", "视频", "资讯"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Positions 0–4 map to the five pages; any other position falls back to a new game page,
         * though getCount never asks for one.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return SearchGameFragment.newInstance();
                case 1:
                    return SearchGiftFragment.newInstance();
                case 2:
                    return SearchActivitiesFragment.newInstance();
                case 3:
                    return XSearchVideoFragment.newInstance();
                case 4:
                    return SearchNewsFragment.newInstance();
            }
            return SearchGameFragment.newInstance();
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        /**
         * 此方法可以在条目中添加view控件
         *
         * @param position
         * @return
         */
        public View getTabView(int position) {
            // Reads the title through the outer mSectionsPagerAdapter field rather than this
            // instance, so it works only after that field has been assigned.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.x_rank_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.custom_tab_text);
            tv.setText(mSectionsPagerAdapter.getPageTitle(position));
            return view;
        }
    }

    /**
     * Only a non-empty keyword triggers a search. The 200 ms delay lets onCreate finish setting up
     * the views and the pager first; searchData then reads the text prefilled in prepareView.
     */
    private void loadData(final String keyword) {
        if (!StringUtils.isEmpty(keyword)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    searchData();
                }
            }, 200);
        }
    }

}
