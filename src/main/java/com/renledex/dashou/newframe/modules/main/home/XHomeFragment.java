/*
 * Drives the home feed screen: a paged list fed by XHomePresenter, a rotating floating message bar
 * above it, and a once-a-day award popup. initView first shows any data handed over in the
 * launching intent, then asks the presenter for more. Results come back through the anonymous
 * XHomeView built in createPresenter, which updates the adapter, the paging counters and the empty
 * view. mCurrentPage tracks load-more paging, while mCurrentRefreshPage counts refresh requests
 * separately. The bar cycles mTopAdList through a Handler every three seconds, is paused on pull,
 * refresh and onPause, and a dismissed entry is remembered in shared preferences.
 */
package com.renledex.dashou.newframe.modules.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DateUtil;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.circle.XTopicDetailActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongDetailActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongWebViewActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.mall.XMallDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.models.XHomeTopAdModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.award.AwardDialog;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.renledex.dashou.update.HomeUpdate;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Requires its host activity to be XMainActivity, since prepareView casts mActivity to it.
 */
public class XHomeFragment extends MvpFragment<XHomePresenter> {
    /**
     * Intent extra keys read from the host activity's intent in initView: DATA_AD holds the top ad
     * list, KET_PUP the award popup model and DATA_LIST a first page of the feed.
     */
    public static final String DATA_AD = "DATA_AD";
    public static final String DATA_BANNER = "DATA_BANNER";
    public static final String KET_PUP = "KET_PUP";
    public static final String DATA_LIST = "DATA_LIST";
    /**
     * Award popup payload, taken either from the intent or from the presenter's getAwardPupData
     * callback; setPupView and showPupDialog read it.
     */
    AwardHintModel mAwardHintModel;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    XHomeAdapter mXHomeAdapter;
    /**
     * Page most recently requested for load-more; it is advanced before each request and rolled
     * back in getDataFail when a load-more fails.
     */
    private int mCurrentPage = 1;
    /**
     * Counter sent with each pull or tab-triggered refresh; it is incremented before every refresh
     * request and never reset in this class.
     */
    private int mCurrentRefreshPage = 1;
    /**
     * Set while a load-more request is in flight so getDataFail knows whether to undo the page
     * increment.
     */
    private boolean mLoadingMore = false;

    /**
     * Entries rotated through the floating message bar; element 0's URL is the key used to
     * remember a dismissal.
     */
    ArrayList<BannerData> mTopAdList;
    /**
     * Index into mTopAdList of the entry shown in the bar; mAutoScrollRunnable wraps it back to 0.
     */
    private int mCurrentAdPosition = 0;
    View msgContentView;
    TextView msgContentText;

    private ComNoRestultView comNoResultsView;
    XMainActivity mainActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_home_fragment, container, false);
        // a view built anew (the fragment was replaced away and back) starts its feed at page 1
        mCurrentPage = 1;
        prepareView(view);
        //更新检测
        PreparePresenter preparePresenter = new PreparePresenter();
        // The award popup logic runs in the dismiss callback of the update check, not straight
        // after inflation.
        preparePresenter.updateApp(mActivity, new HomeUpdate.ResultListener() {
            @Override
            public void dimissDialog() {
                // A popup model passed in the intent is used directly; without one, pupAdData may
                // fetch it from the server.
                mAwardHintModel = (AwardHintModel) mActivity.getIntent().getSerializableExtra(KET_PUP);
                if(mAwardHintModel==null){
                    pupAdData();
                }else{
                    setPupView();
                }
            }
        });
        // Ads handed over in the intent are shown at once, without waiting for the network.
        mTopAdList = (ArrayList<BannerData>) mActivity.getIntent().getSerializableExtra(DATA_AD);
        if (mTopAdList != null) {
            setTopAdView(mCurrentAdPosition);
            startAutoScroll();
            mXHomeAdapter.notifyDataSetChanged();
        }

        // With a preloaded first page, it goes into the adapter and page 2 is requested right
        // away, flagged as load-more so a failure returns mCurrentPage to 1.
        ArrayList mNewGameList = (ArrayList) mActivity.getIntent().getSerializableExtra(DATA_LIST);
        if (mNewGameList != null) {
            mXHomeAdapter.setList(mNewGameList);
            ptrrvRecyclerView.onFinishLoading(true, false);
            mCurrentPage++;
            mLoadingMore = true;
            mvpPresenter.getHomeListData(mCurrentPage);
        } else {
            // With no preloaded list, the spinner shows and page 1 is fetched; the page-1 response
            // in getHomeListData then requests the top ads.
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getHomeListData(mCurrentPage);
        }

        return view;
    }

    private void pupAdData(){
        // Fetches the popup at most once per calendar day: setPupView stores today's yyyyMMdd
        // under date_award, and a missing value defaults to empty, so a device with no stored date
        // fetches.
        if (!DateUtil.getCurrentTime("yyyyMMdd").equals(SharePreUtils.getStringPreference(mActivity, "pupdashou", "date_award", ""))) {
            mvpPresenter.getAwardPupData();
        }
    }

    private void prepareView(View view) {
        Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    Intent intent = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        };
        initToolBar(view, "首页").setOnMenuItemClickListener(onMenuItemClickListener);
        msgContentText = (TextView) view.findViewById(R.id.msg_content_text);
        msgContentView = view.findViewById(R.id.msg_content_view);

        msgContentView.setVisibility(View.GONE);
        // Tapping the bar opens whatever entry the adapter holds as top ad data, the one
        // setTopAdView last stored, and logs an analytics event with its title.
        msgContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mXHomeAdapter.gotoDetaiView(mXHomeAdapter.getTopAdData());
                MobclickAgent.onEvent(DashouApplication.context, "Boutique_game", "悬浮框--" + mXHomeAdapter.getTopAdData().getTitle());
            }
        });
        view.findViewById(R.id.msg_content_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击该条后不再显示
                if (mXHomeAdapter.getTopAdData() != null) {
                    // The stored key is the first list entry's URL, matching the check in
                    // setTopAdView, so the bar stays hidden for the whole list until element 0's
                    // URL changes.
                    SharePreUtils.setStringPreference(mActivity, "HOME_TOP_MSG", mTopAdList.get(0).getUrl());
                }
                msgContentView.setVisibility(View.GONE);
                // Clearing the adapter's top data keeps onPullDistance from showing the bar again
                // when a pull is released.
                mXHomeAdapter.setTopAdData(null);
            }
        });
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(10);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh stops the bar rotation and asks for the next refresh page,
                // independent of mCurrentPage.
                stopAutoScroll();
                mCurrentRefreshPage++;
                mvpPresenter.getHomeRefreshListData(mCurrentRefreshPage);
            }

            @Override
            public void onPullDistance(int distance) {

                // While pulled down, the bar is hidden and rotation paused; once the pull distance
                // is back to zero, the bar returns only if an entry is still set.
                if (distance > 0) {
                    stopAutoScroll();
                    msgContentView.setVisibility(View.GONE);
                    mXHomeAdapter.notifyDataSetChanged();
                } else {
                    if (mXHomeAdapter.getTopAdData() == null) {
                        msgContentView.setVisibility(View.GONE);
                    } else {
                        startAutoScroll();
                        msgContentView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Increment first, then request; getDataFail undoes the increment if this request
                // fails. Example: a failed page 3 leaves mCurrentPage at 2, so the next scroll
                // asks for page 3 again.
                mCurrentPage++;
                mLoadingMore = true;
                mvpPresenter.getHomeListData(mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(true);
        ptrrvRecyclerView.onFinishLoading(true, false);

        // Tapping the empty view retries from scratch: page 1, the top ads and the popup check.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 1;
                mvpPresenter.getHomeListData(mCurrentPage);
                mvpPresenter.getTopAdData();
                //加载弹窗
                pupAdData();
            }
        });

        mXHomeAdapter = new XHomeAdapter(mActivity);
        ptrrvRecyclerView.setAdapter(mXHomeAdapter);
        //解决viewpager滑动时的冲突问题
        mXHomeAdapter.setIOnPageScrollStateChanged(new XHomeAdapter.IOnPageScrollStateChanged() {
            @Override
            public void onPageScrollStateChanged(boolean isScrolling) {
                // The adapter's flag is passed unchanged to both the refresh and the load-more
                // enable switches.
                ptrrvRecyclerView.setRefreshEnadble(isScrolling);
                ptrrvRecyclerView.setLoadMoreEnadble(isScrolling);
            }
        });
        // The cast requires the host to be XMainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (XMainActivity) mActivity;
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The bottom bar toggles only away from the top item. Scrolling down (dy > 0)
                // hides it, and scrolling up shows it.
                if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != 0) {
                    if (dy > 0) {
                        mainActivity.hideMainBottomView();
                    } else {
                        mainActivity.showMainBottomView();
                    }
                }

            }

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Registered for tab index 1, the callback jumps to the top and starts a refresh with the
        // same counter a pull uses. It turns the refresh indicator on itself, since no pull took
        // place.
        mainActivity.setMainTabOnLongClickListener(1, new XMainActivity.OnTapDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                stopAutoScroll();
                ptrrvRecyclerView.scrollToPosition(0);
                mCurrentRefreshPage++;
                ptrrvRecyclerView.setRefreshing(true);
                mvpPresenter.getHomeRefreshListData(mCurrentRefreshPage);
            }
        });
    }

    private void setPupView() {
        // Only a response with data present and err_code 1 shows anything; the image is preloaded
        // through Glide so it is fetched before the dialog opens.
        if (mAwardHintModel != null && mAwardHintModel.getData() != null && mAwardHintModel.getErr_code() == 1) {
            if (!TextUtils.isEmpty(mAwardHintModel.getData().getImg())) {
                Glide.with(mActivity).load(mAwardHintModel.getData().getImg()).preload();
            }
            // The dialog check runs after a one-second delay posted on the list view.
            ptrrvRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The popup identity is into_type and url joined by an underscore; for example
                    // type 10 with url abc gives 10_abc. A new identity shows the dialog, and
                    // pup_type 2 shows it even when that identity was seen before.
                    String id = mAwardHintModel.getData().getInto_type() + "_" + mAwardHintModel.getData().getUrl();
                    if (!id.equals(SharePreUtils.getStringPreference(mActivity, "pupdashou", "id_award", "")) || mAwardHintModel.getData().getPup_type() == 2) {
                        showPupDialog();
                        SharePreUtils.setStringPreference(mActivity, "pupdashou", "id_award", id);
                    }
                    // The date is stored whether or not the dialog showed, so pupAdData skips the
                    // request for the rest of the day.
                    SharePreUtils.setStringPreference(mActivity, "pupdashou", "date_award", DateUtil.getCurrentTime("yyyyMMdd"));
                }
            }, 1 * 1000);
        }
    }

    private void showPupDialog() {
        // The click handler records a statistics module under HOME_ACTIVITY_POPUP with the popup
        // title, then navigates through gotoDetaiView and closes the dialog.
        final AwardDialog mAwardDialog = new AwardDialog(mActivity);
        mAwardDialog.showDialog(mAwardHintModel.getData().getTitle(), mAwardHintModel.getData().getDescript(), mAwardHintModel.getData().getUrl_title(),
                mAwardHintModel.getData().getImg(), new OnClickWithStatist() {
                    @Override
                    public void onClick(View v) {
                        super.setModule("HOME_ACTIVITY_POPUP", mAwardHintModel.getData().getTitle());
                        super.onClick(v);
                        gotoDetaiView(mActivity, mAwardHintModel.getData().getId(), mAwardHintModel.getData().getInto_type(), mAwardHintModel.getData().getUrl(),
                                mAwardHintModel.getData().getSn(), mAwardHintModel.getData().getTitle(),
                                mAwardHintModel.getData().getShare_url(), mAwardHintModel.getData().getShare_title(),mAwardHintModel.getData().getVideo_url(),mAwardHintModel.getData().getImg());
                        mAwardDialog.mDialog.dismiss();
                    }
                });
    }

    @Override
    protected XHomePresenter createPresenter() {
        // Presenter results arrive through this anonymous XHomeView and write back into the
        // fragment's fields and views.
        return new XHomePresenter(new XHomeView() {
            @Override
            public void getAwardPupData(AwardHintModel awardHintModel) {
                mAwardHintModel = awardHintModel;
                setPupView();
            }

            @Override
            public void getTopAdData(XHomeTopAdModel mAdBanner) {
                // A missing or empty response leaves the current list and its rotation untouched.
                if (mAdBanner == null || mAdBanner.getData() == null || mAdBanner.getData().isEmpty()) {
                    return;
                }
                // The data is copied into a new list, rotation restarts at entry 0 and the bar
                // shows that entry immediately.
                mTopAdList = new ArrayList<>(mAdBanner.getData());
                mCurrentAdPosition = 0;
                setTopAdView(mCurrentAdPosition);
                startAutoScroll();
                mXHomeAdapter.notifyDataSetChanged();
            }

            @Override
            public void getBannerList(List<BannerData> mBannerList) {
                if (mBannerList != null) {
                    mXHomeAdapter.setBannerList(mBannerList);
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getHomeRefreshListData(XHomeListModel mListModel) {
                if (mListModel == null) {
                    return;
                }
                if (mListModel.getError() != 0) {
                    return;
                }
                // With more than one adapter item, non-empty data replaces the list and resets
                // paging to 1, so the next load-more requests page 2. Otherwise the screen reloads
                // page 1, the top ads and the popup check.
                if (mXHomeAdapter != null && mXHomeAdapter.getItemCount() > 1) {
                    if (mListModel.getData() != null && !mListModel.getData().isEmpty()) {
                        mXHomeAdapter.setList(mListModel.getData());
                        mCurrentPage = 1;
                        ptrrvRecyclerView.onFinishLoading(true, false);
                    }
                } else {
                    mCurrentPage = 1;
                    mvpPresenter.getHomeListData(mCurrentPage);
                    mvpPresenter.getTopAdData();
                    //加载弹窗
                    pupAdData();
                }
            }

            @Override
            public void getHomeListData(XHomeListModel mListModel) {
                // The request has answered, so the load-more flag is cleared whatever the result.
                mLoadingMore = false;
                if (mListModel != null) {
                    if (mListModel.getError() == 0) {
                        // Page 1 replaces the list and triggers the top ad request; later pages
                        // are appended.
                        if (mCurrentPage == 1) {
                            mXHomeAdapter.setList(mListModel.getData());
                            mvpPresenter.getTopAdData();
                        } else {
                            mXHomeAdapter.addList(mListModel.getData());
                        }
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        toastShow(mListModel.getMsg());
                    }
                    // Paging stays open while the adapter holds fewer items than total, and the
                    // limit is total plus one when a banner list is set. Example: total 20 with a
                    // banner keeps paging open until the adapter reports 21 items, then closes it
                    // and completes the footer.
                    if (mXHomeAdapter.getBannerList() == null) {
                        if (mXHomeAdapter.getItemCount() < mListModel.getTotal()) {
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        } else {
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        if (mXHomeAdapter.getItemCount() < (mListModel.getTotal() + 1)) {
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        } else {
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String str) {
                toastShow(str);
                // A failed load-more undoes its page increment, but never takes the page below 1.
                if (mLoadingMore) {
                    mLoadingMore = false;
                    if (mCurrentPage > 1) {
                        mCurrentPage--;
                    }
                }
                // Both the refresh and the load-more indicators are stopped, because the failure
                // may belong to either request.
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
                // The empty view appears only when the adapter holds neither a banner list nor a
                // list.
                if (mXHomeAdapter.getBannerList() == null && mXHomeAdapter.getList() == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }
            }


            @Override
            public void getDataFail(int id) {
                toastShow(id);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

    private void setTopAdView(int mCurrentAdPosition) {
        // A missing list or an out-of-range position does nothing.
        if (mTopAdList == null || mCurrentAdPosition >= mTopAdList.size()) {
            return;
        }

        final BannerData dataBean = mTopAdList.get(mCurrentAdPosition);
        final String id = SharePreUtils.getStringPreference(mActivity, "HOME_TOP_MSG");
        // If element 0's URL matches the dismissed URL in HOME_TOP_MSG, the bar stays hidden for
        // every entry.
        if (mTopAdList.get(0).getUrl().equals(id)) {
            msgContentView.setVisibility(View.GONE);
        } else {
            // A hidden bar shows the entry at once; a visible one animates the change.
            if (msgContentView.getVisibility() == View.GONE) {
                msgContentView.setVisibility(View.VISIBLE);
                msgContentText.setText(dataBean.getTitle());
                mXHomeAdapter.setTopAdData(dataBean);
            } else {
                // Two-step swap: the old title slides up two thirds of the bar height in 300 ms,
                // then the new title starts half a height below and slides back to rest in 500 ms.
                // For a 60 px bar that is 40 px up, then in from 30 px below.
                TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, -msgContentView.getHeight() * 2 / 3);
                animation.setDuration(300);
                animation.setInterpolator(new AccelerateDecelerateInterpolator());
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        TranslateAnimation animation2 = new TranslateAnimation(0f, 0f, msgContentView.getHeight() / 2, 0f);
                        animation2.setDuration(500);
                        animation2.setInterpolator(new DecelerateInterpolator());
                        animation2.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                msgContentView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        animation2.setFillAfter(true);
                        msgContentText.startAnimation(animation2);
                        msgContentView.setVisibility(View.VISIBLE);
                        // The title and the adapter's top data change only when the first slide
                        // ends, so a tap during those 300 ms opens the previous entry.
                        msgContentText.setText(dataBean.getTitle());
                        mXHomeAdapter.setTopAdData(dataBean);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // fillAfter keeps the text at its end offset until the second animation replaces
                // it.
                animation.setFillAfter(true);
                msgContentText.startAnimation(animation);
                msgContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rotation is always stopped on pause, and resumed only while the bar is showing.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rotation resumes only when the bar is visible, pairing with the stop in onPause.
        if (msgContentView.getVisibility() == View.VISIBLE) {
            startAutoScroll();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_main_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Created with the no-argument constructor, it posts to the looper of the thread that
     * constructs the fragment.
     */
    private final Handler mAutoScrollHandler = new Handler();

    private final Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances and wraps; with three entries the positions go 0, 1, 2, 0. Each step
            // reschedules itself after 3000 ms until stopAutoScroll removes it.
            mCurrentAdPosition++;

            if (mCurrentAdPosition >= mTopAdList.size()) {
                mCurrentAdPosition = 0;
            }

            setTopAdView(mCurrentAdPosition);
            mAutoScrollHandler.postDelayed(this, 3000);
        }
    };

    public void startAutoScroll() {
        if (mTopAdList != null && mTopAdList.size() > 1) {
            // Removing pending callbacks first keeps a single rotation chain even when start is
            // called repeatedly; a list of one entry is not rotated.
            mAutoScrollHandler.removeCallbacks(mAutoScrollRunnable);
            mAutoScrollHandler.postDelayed(mAutoScrollRunnable, 3000);
        }
    }

    public void stopAutoScroll() {
        if (mTopAdList != null && mTopAdList.size() > 1) {
            mAutoScrollHandler.removeCallbacks(mAutoScrollRunnable);
        }
    }

    //跳转 action
    public void gotoDetaiView(Context context, String recordId, int intoType, String conValue, String sn, String title,
                              String shareUrl, String shareTitle,String videoUrl,String img) {
        // intoType selects the destination and conValue carries its id, sn or URL; type values not
        // handled below start nothing.
        if (intoType == 1) {//1、游戏
            Intent intent = new Intent(context, XGameDetailActivity.class);
            intent.putExtra("game_id", conValue);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else if (intoType == 10) {//10、活动详情
            Intent intent = new Intent(context, XHuodongDetailActivity.class);
            intent.putExtra("sn", conValue);
            context.startActivity(intent);
        } else if (intoType == 100) {//100、活动网页
            Intent intent = new Intent(context, XHuodongWebViewActivity.class);
            intent.putExtra("id", recordId);
            intent.putExtra("title", title);
            intent.putExtra("url", conValue);
            intent.putExtra("sn", sn);
            intent.putExtra("share_title", shareTitle);
            intent.putExtra("share_url", shareUrl);
            context.startActivity(intent);
        } else if (intoType == 6) {//6、文章详情
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("ARTICLE_ID_KEY", conValue);
            context.startActivity(intent);
        } else if (intoType == 5) {//5、礼包详情
            Intent intent = new Intent(context, XGiftDetailActivity.class);
            intent.putExtra("f_id", conValue);
            context.startActivity(intent);
        } else if (intoType == 7) {//  7、专题详情
            Intent intent = new Intent(context, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", conValue);
            intent.putExtra("TITLE_KEY", title);
            context.startActivity(intent);
        } else if (intoType == 8 || intoType == 9) {// 8、话题详情 9、帖子详情
            // Types 8 and 9 open the video player when a video URL is present, and the topic
            // detail screen otherwise.
            if (!TextUtils.isEmpty(videoUrl)) {
                Intent intent = new Intent(context, XColumnPlayActivity.class);
                intent.putExtra("KEY_ID", conValue);
                intent.putExtra("VIDEO_URL", videoUrl);
                intent.putExtra("IMG_URL", img);
                context.startActivity(intent);
            }else{
                Intent intent = new Intent(context, XTopicDetailActivity.class);
                intent.putExtra("KEY_ID", conValue);
                intent.putExtra("KEY_TITLE", title);
                context.startActivity(intent);
            }
        } else if (intoType == 11) {// 11、商城首页 -1
            // For type 11, a conValue of -1 opens the mall home; any other value is passed as the
            // mall detail ID_KEY.
            if (conValue.equals("-1")) {
                context.startActivity(new Intent(context, XMallMainActivity.class));
            } else {
                Intent intent = new Intent(context, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", conValue);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }

        }
    }

}
