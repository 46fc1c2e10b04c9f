/*
 * Shows a ranking screen with one tab per category returned by the server, each tab holding an
 * XRankListFragment built from the category id and name. onCreate looks up the views, starts the
 * download monitor, then asks XRankTagPresenter for the categories. The presenter answers through
 * the XRankTagView made in createPresenter, which builds SectionsPagerAdapter, links the tabs and
 * shows or hides the empty-state view. Whenever the download helper reports, resumeFragmentView
 * pushes download and install state into the visible fragment's list. prepareView must run before
 * the request, since the callbacks use the ViewPager, TabLayout and empty-state view it looks up.
 */
package com.renledex.dashou.newframe.modules.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.helper.DownloadManagerAllHelper;
import com.renledex.dashou.newframe.modules.models.XDownloadListData;
import com.renledex.dashou.newframe.modules.models.XRankListModel;
import com.renledex.dashou.newframe.modules.models.XRankTagModel;
import android.support.design.widget.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 排行榜分类
 */

public class XRankTagActivity extends MvpActivity<XRankTagPresenter> {

    /**
     * Tabs are rebuilt from mViewPager's adapter each time category data arrives; a tab count of
     * zero tells resumeFragmentView that no adapter exists yet.
     */
    private TabLayout mTabLayout;

    private ComNoRestultView comNoResultsView;
    private ViewPager mViewPager;

    /**
     * Null until the first successful category response; resumeFragmentView relies on the tab
     * count check before touching it.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;
    DownloadManagerAllHelper mDownloadManagerAllHelper;

    /**
     * Latest rank beans with download state, written both by setDownloadAppData and by the install
     * listener callback.
     */
    List<XRankListModel.DataBean> appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_rank_activity);
        prepareView();
        initDownload();

        // Goes through the presenter's view, so showLoading reaches the XRankTagView from
        // createPresenter, which calls showCircleProgress.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getTagRankData();
    }

    public void initDownload() {
        mDownloadManagerAllHelper = new DownloadManagerAllHelper(this);
        mDownloadManagerAllHelper.setIDownloadAllListener(new DownloadManagerAllHelper.IDownloadAllListener() {
            @Override
            public void downloadAllData(List<XDownloadListData> downloadingList, List<XDownloadListData> finishedList) {
                resumeFragmentView();
            }
        });
        // Each report triggers resumeFragmentView; the downloading and finished lists passed in
        // are not used, and the refresh reads the fragment's own beans instead.
        mDownloadManagerAllHelper.monitorAllDownloadData();
    }

    public void resumeFragmentView() {
        // Zero tabs means no category data has arrived, which also keeps mSectionsPagerAdapter
        // from being read while still null.
        if (mTabLayout.getTabCount() > 0) {
            // FragmentPagerAdapter.instantiateItem returns the fragment already attached at the
            // current position, or creates it, so this reaches the visible page.
            XRankListFragment fragment = (XRankListFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
            if (fragment != null && fragment.mXRankListAdapter != null) {
                fragment.mXRankListAdapter.setDownloadManagerHelper(mDownloadManagerAllHelper);
                List<XRankListModel.DataBean> beans = fragment.mXRankListAdapter.getBeans();

                appList = mDownloadManagerAllHelper.setDownloadAppData(beans);

                // The listener is registered before isInstallApp runs; if the helper calls back
                // before isInstallApp returns, that list is what setData receives below, otherwise
                // setData gets the list from setDownloadAppData and the later callback only
                // replaces the field.
                mDownloadManagerAllHelper.setIisInstallAppListener(new DownloadManagerAllHelper.IisInstallAppListener() {
                    @Override
                    public void isInstallAppData(List<XRankListModel.DataBean> appList) {
                        XRankTagActivity.this.appList = appList;
                    }
                });

                mDownloadManagerAllHelper.isInstallApp(beans);

                // A null result leaves the adapter's current data as it was.
                if (appList != null) {
                    // 通知适配器
                    fragment.mXRankListAdapter.setData(appList);
                }
            }
        }
    }


    private void prepareView() {
        initBackToolbar("排行榜");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Logs a page-selection event labelled with the tab title, so a category named X
                // is reported as "排行榜--X".
                MobclickAgent.onEvent(DashouApplication.context, "ranking_list_game",
                        "排行榜--" + mSectionsPagerAdapter.getPageTitle(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);

        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        // Tapping the empty-state view repeats the loading-plus-request sequence from onCreate.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getTagRankData();
            }
        });
    }

    @Override
    protected XRankTagPresenter createPresenter() {
        return new XRankTagPresenter(new XRankTagView() {
            @Override
            public void getTagRankData(XRankTagModel model) {
                // A null model or any non-zero error code counts as failure and shows the
                // empty-state view instead of building tabs.
                if (model != null && model.getError() == 0) {
                    mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), model.getData());
                    mViewPager.setAdapter(mSectionsPagerAdapter);
                    // setupWithViewPager recreates the tabs from the adapter's page titles, so
                    // custom tab views can only be applied after it.
                    mTabLayout.setupWithViewPager(mViewPager);

                    // 创建更改图表布局并进行关联
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        if (tab != null) {
                            tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
                        }
                    }
                    // 当图标数量小于等于3个时，固定图标
                    if (mTabLayout.getTabCount() <= 3) {
                        // 1 and 0 are TabLayout.MODE_FIXED and MODE_SCROLLABLE; for example 3
                        // categories get fixed tabs and 4 get scrollable ones.
                        mTabLayout.setTabMode(1);
                    } else {
                        mTabLayout.setTabMode(0);
                    }
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                dismissCircleProgress();

            }

            @Override
            public void getDataFail(String msg) {
                // Failure leaves any earlier adapter in place and only makes the empty-state view
                // visible.
                comNoResultsView.setVisibility(View.VISIBLE);
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(int code) {
                comNoResultsView.setVisibility(View.VISIBLE);
                dismissCircleProgress();
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

    /**
     * One page per category in list order; list is kept by reference and must not be null, since
     * getCount reads its size.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        List<XRankTagModel.DataBean> list;

        public SectionsPagerAdapter(FragmentManager fm, List<XRankTagModel.DataBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position,
            // so each category fragment is built once from its id and name.
            return XRankListFragment.newInstance(list.get(position).getId(), list.get(position).getName());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }

        public View getTabView(int position) {
            View tabView = LayoutInflater.from(mActivity).inflate(R.layout.x_rank_tab_view, null);
            TextView tabText = (TextView) tabView.findViewById(R.id.custom_tab_text);
            // Reads the title through the activity's adapter field, which is this same instance
            // when called from the tab setup loop.
            tabText.setText(mSectionsPagerAdapter.getPageTitle(position));
            return tabView;
        }
    }
}
