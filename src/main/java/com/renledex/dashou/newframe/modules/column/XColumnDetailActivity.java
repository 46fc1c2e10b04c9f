/*
 * Shows a column's detail page: a collapsing header with a background image, a circular avatar,
 * the name, visit counts and a description, above a ViewPager whose pages are all
 * XColumnDetailVideoFragment instances. onCreate reads the intent extras, wires the views in
 * prepareView and asks the presenter to load the column by id. The presenter reports back through
 * the XColumnDetailView built in createPresenter, which fills the header through setView and picks
 * the tabs through setAdapter. The shared fields id and isHideGame feed every page fragment, and
 * state tracks how far the app bar is collapsed so the toolbar title shows only when it is fully
 * collapsed.
 */
package com.renledex.dashou.newframe.modules.column;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XColumnDetailModel;
import android.support.design.widget.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class XColumnDetailActivity extends MvpActivity<XColumnDetailPresenter> {

    public static final String ID_KEY = "id";
    public static final String NAME_KEY = "NAME_KEY";
    public static final String KEY_COMMENT_ID = "KEY_COMMENT_ID"; //评论ID
    public static final String IMG_URL = "IMG_URL";
    public static final String AVATAR_URL = "AVATAR_URL";
    public static final String INDEX = "INDEX";

    /**
     * Column id from the ID_KEY extra; it is sent with the first request and with every retry, and
     * passed to each page fragment.
     */
    private String id = "";
    private String imgUrl;
    private String avatarUrl;
    private String name = "";

    private ImageView avatarImg;
    private TextView nameText;
    private TextView countText;
    private TextView weiboText;
    private TextView sloganText;
    List<String> TITLES = new ArrayList<>();
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private View backImgView;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    TextView toolbarTitle;
    ImageView topImg;
    private ComNoRestultView comNoResultsView;

    /**
     * Last collapse state recorded by the offset listener; it starts null, so the first offset
     * callback always stores a state.
     */
    public CollapsingToolbarLayoutState state;

    XColumnDetailModel.DataBean mXColumnDetailModel;

    AppBarLayout mAppBarLayout;

    int index = 0;
    /**
     * Read from the "IS_HIDE_GAME" extra with a default of false, and passed unchanged to every
     * fragment the adapter creates.
     */
    boolean isHideGame = false;

    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_column_detail_activity);

        isHideGame = getIntent().getBooleanExtra("IS_HIDE_GAME", false);

        imgUrl = mActivity.getIntent().getStringExtra(IMG_URL);
        avatarUrl = getIntent().getStringExtra(AVATAR_URL);
        id = getIntent().getStringExtra(ID_KEY);
        name = getIntent().getStringExtra(NAME_KEY);
        index = getIntent().getIntExtra(INDEX, 0);

        // The views must exist before the request starts, because the view callbacks write into
        // them.
        prepareView();

        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getColumnDetailData(id);
    }

    /**
     * Copies name, imgUrl and avatarUrl into the header. An empty name leaves both text views
     * unchanged, and an empty URL falls back to a bundled drawable.
     */
    private void setView() {

        if (!TextUtils.isEmpty(name)) {
            toolbarTitle.setText(name);
            nameText.setText(name);
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(mActivity).load(imgUrl)
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic)
                    .into(topImg);
        } else {
            topImg.setImageResource(R.mipmap.x_user_top_bg);
        }


        if (!TextUtils.isEmpty(avatarUrl)) {
            // The avatar is loaded as a bitmap and wrapped in a circular RoundedBitmapDrawable, so
            // it shows as a circle instead of the cropped square.
            Glide.with(mActivity)
                    .load(avatarUrl)
                    .asBitmap().centerCrop()
                    .placeholder(R.drawable.user_head_dark)
                    .into(new BitmapImageViewTarget(avatarImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mActivity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            avatarImg.setImageResource(R.drawable.user_head_dark);
        }
    }

    /**
     * 界面控件初始化
     */
    private void prepareView() {
        //设置toolbar
        TextView backTv = (TextView) initBackToolbar("")
                .findViewById(R.id.toolbar_title_text);
        toolbarTitle = backTv;
        topImg = (ImageView) mActivity.findViewById(R.id.top_img);
        // The header height is half the width from ResourceUtils plus 40 pixels. For a width of
        // 1080 that gives 1080 / 2 + 40 = 580.
        mActivity.findViewById(R.id.top_content_view).setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2 + 40));
        topImg.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mActivity), ResourceUtils.getWidth(mActivity) / 2 + 40));
        avatarImg = (ImageView) findViewById(R.id.avatar_img);
        nameText = (TextView) findViewById(R.id.name_text);
        countText = (TextView) findViewById(R.id.count_text);
        sloganText = (TextView) findViewById(R.id.slogan_text);
        weiboText = (TextView) findViewById(R.id.weibo_text);
        weiboText.setVisibility(View.GONE);


        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pauses the video on the page at position once the swipe is more than halfway to
                // the next page. For example, an offset of 0.6 pauses it and 0.4 does not.
                if (positionOffset > 0.5) {
                    ((XColumnDetailVideoFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, position)).onPauseVideoView();
                }
            }

            @Override
            public void onPageSelected(int position) {
                ((XColumnDetailVideoFragment) mSectionsPagerAdapter.instantiateItem(mViewPager, position)).onPauseVideoView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // The tab mode 1 value is TabLayout.MODE_FIXED.
        mTabLayout.setTabMode(1);


        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // An offset of 0 means the bar is fully expanded, and it becomes more negative as
                // the bar collapses. With a scroll range of 300, an offset of -300 counts as
                // collapsed and shows the title, while -150 counts as intermediate. Each branch
                // acts only when the state changes.
                if (i == 0) {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        toolbarTitle.setVisibility(View.GONE);
                    }
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // The title is hidden here only when coming down from collapsed, because
                        // in the expanded state it is already hidden.
                        if (state == CollapsingToolbarLayoutState.COLLAPSED) {
                            toolbarTitle.setVisibility(View.GONE);
                        }
                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        backImgView = findViewById(R.id.back_img_view);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        // Tapping the no-result view repeats the request with the same id.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getColumnDetailData(id);
            }
        });

    }


    @Override
    protected XColumnDetailPresenter createPresenter() {

        return new XColumnDetailPresenter(new XColumnDetailView() {

            @Override
            public void getColumnDetailData(XColumnDetailModel mXColumnDetailModel) {

                // The response is used only when the model is non-null and its error code is 0.
                // Otherwise the stored data stays as it was.
                if (mXColumnDetailModel != null && mXColumnDetailModel.getError() == 0) {

                    XColumnDetailActivity.this.mXColumnDetailModel = mXColumnDetailModel.getData();

                    // Shows the video visit count and the article visit count side by side,
                    // separated by a bar.
                    countText.setText("播放量 " + XColumnDetailActivity.this.mXColumnDetailModel.getVideo_visit_num() + "  |  查看数 " + XColumnDetailActivity.this.mXColumnDetailModel.getArticle_visit_num());
                    if (!TextUtils.isEmpty(XColumnDetailActivity.this.mXColumnDetailModel.getDescript())) {
                        // The description is rendered as HTML, and an empty description leaves the
                        // slogan text untouched.
                        sloganText.setText(Html.fromHtml(XColumnDetailActivity.this.mXColumnDetailModel.getDescript()));
                    }

                    // The server's background, picture and name replace the intent values before
                    // setView runs.
                    imgUrl = XColumnDetailActivity.this.mXColumnDetailModel.getBackground();
                    avatarUrl = XColumnDetailActivity.this.mXColumnDetailModel.getPic();
                    name = XColumnDetailActivity.this.mXColumnDetailModel.getName();
                    setView();

                    // Counts arrive as strings and are compared with "0". If both are non-zero
                    // there are two tabs and the tab bar shows. If only one is non-zero there is a
                    // single page and the tab bar hides. If both are "0", no adapter change is
                    // made and the tab bar still hides.
                    if (!(mXColumnDetailModel.getData().getVideo_num().equals("0")) && !(mXColumnDetailModel.getData().getZhuanlan_num().equals("0"))) {
                        TITLES = new ArrayList<>();
                        TITLES.add("视频");
                        TITLES.add("专栏");
                        setAdapter(TITLES);
                        mTabLayout.setVisibility(View.VISIBLE);
                    } else {
                        if (!(mXColumnDetailModel.getData().getVideo_num().equals("0"))) {
                            TITLES = new ArrayList<>();
                            TITLES.add("视频");
                            setAdapter(TITLES);
                        } else if (!(mXColumnDetailModel.getData().getZhuanlan_num().equals("0"))) {
                            TITLES = new ArrayList<>();
                            TITLES.add("专栏");
                            setAdapter(TITLES);
                        }
                        mTabLayout.setVisibility(View.GONE);
                    }

                }

                // Checks the stored data rather than this response, so a failed reload after an
                // earlier success keeps the content visible.
                if (XColumnDetailActivity.this.mXColumnDetailModel == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                    backImgView.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(String err) {
                // With no parameter of this name here, this reads the activity's stored data, so
                // the error view appears only when nothing has loaded yet.
                if (mXColumnDetailModel == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                    backImgView.setVisibility(View.GONE);
                }
                hideLoading();
            }

            @Override
            public void getDataFail(int err) {

            }

            @Override
            public void showLoading() {
                showCircleProgress();
                backImgView.setVisibility(View.GONE);
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

    /**
     * The adapter is created and attached once. Later calls only replace its title list, which
     * changes the page count and the fragment type for each page.
     */
    private void setAdapter(List<String> list) {
        if (mSectionsPagerAdapter == null) { //加载 ViewPager
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);
        }
        mSectionsPagerAdapter.setTITLES(list);

        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom tab
        // views have to be set after it.
        mTabLayout.setupWithViewPager(mViewPager); //加载 TabLayout
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null)
                tab.setCustomView(mSectionsPagerAdapter.getTabView(i));
        }

        // When a KEY_COMMENT_ID extra is present, the pager jumps to the last tab. With a single
        // title that is index 0.
        if (!TextUtils.isEmpty(mActivity.getIntent().getStringExtra(KEY_COMMENT_ID))) {
            mViewPager.setCurrentItem(mTabLayout.getTabCount() - 1, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int size = getSupportFragmentManager().getFragments().size();
        for (int i = 0; i < size; i++) {
            getSupportFragmentManager().getFragments().get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private List<String> TITLES = new ArrayList<>();//定义 tab 标签


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Keeps the caller's list itself rather than a copy, then tells the pager that the count
         * has changed.
         */
        public void setTITLES(List<String> TITLES) {
            this.TITLES = TITLES;
            notifyDataSetChanged();
        }

        public void addTITLES(String title) {
            // Inserts at index 1, so the list must already hold at least one title or add throws
            // IndexOutOfBoundsException.
            TITLES.add(1, title);
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {

            // A "视频" title creates a type 3 fragment. "专栏" and any other title create a type 2
            // fragment, all for the same column id.
            if (TITLES.get(position).equals("视频")) {
                return XColumnDetailVideoFragment.newInstance(null, id, 3, isHideGame);
            } else if (TITLES.get(position).equals("专栏")) {
                return XColumnDetailVideoFragment.newInstance(null, id, 2, isHideGame);
            } else {
                return XColumnDetailVideoFragment.newInstance(null, id, 2, isHideGame);
            }
        }

        @Override
        public int getCount() {
            return TITLES.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES.get(position);
        }

        /**
         * Inflates a new tab layout with no parent on each call, with its text set to this
         * position's title.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }

    public interface OnPageChangeListener {
        void onTap();
    }

    OnPageChangeListener mOnPageChangeListener;

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.mOnPageChangeListener = onPageChangeListener;
    }


}
