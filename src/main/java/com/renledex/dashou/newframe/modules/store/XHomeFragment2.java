/*
 * Drives a home list screen inside a store activity: it requests paged list data through
 * XHomePresenter and renders list, banners and a rotating top-ad strip through XHomeAdapter, with
 * an award popup that pupAdData checks for once a day. Results come back through the anonymous
 * XHomeView built in createPresenter, which updates the adapter, the paging counters and the
 * pull-to-refresh widget. Paging state (mCurrentPage, mLoadingMore, mCurrentRefreshPage) is shared
 * between the listeners that issue requests and the callbacks that consume them, so a failed
 * load-more rolls its page back. The top-ad strip cycles every three seconds on a Handler and is
 * paused while pulling, on pause and when a refresh begins. gotoDetaiView maps an integer entry
 * type to the screen it opens.
 */
package com.renledex.dashou.newframe.modules.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.renledex.dashou.newframe.modules.main.home.XHomeAdapter;
import com.renledex.dashou.newframe.modules.main.home.XHomePresenter;
import com.renledex.dashou.newframe.modules.main.home.XHomeView;
import com.renledex.dashou.newframe.modules.mall.XMallDetailActivity;
import com.renledex.dashou.newframe.modules.mall.XMallMainActivity;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.models.XHomeTopAdModel;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.award.AwardDialog;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.renledex.dashou.ui.module.search.SearchMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by XMainStoreActivity; prepareView casts mActivity to it, so any other host
 * throws ClassCastException when the view is built.
 */
public class XHomeFragment2 extends MvpFragment<XHomePresenter> {
    XMainStoreActivity mainActivity;
    /**
     * Next list page to request. It starts at 2 because the first request already asks for page 2;
     * retries and refresh responses reset it to 2, load-more increments it and a failed load-more
     * decrements it.
     */
    private int mCurrentPage = 2;
    /**
     * True while an appended page is in flight; getHomeListData and getDataFail clear it. It
     * decides whether a page-2 result replaces or extends the list, and whether a failure rolls
     * mCurrentPage back.
     */
    private boolean mLoadingMore;
    /**
     * Page sent with each pull-to-refresh; it is incremented before every request, so the first
     * pull asks for page 2 and the next for page 3, and nothing resets it.
     */
    private int mCurrentRefreshPage = 1;
    /**
     * Index into mTopAdList of the ad shown in the strip; the rotation runnable wraps it to 0
     * after the last entry.
     */
    private int mCurrentAdPosition = 0;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    XHomeAdapter mXHomeAdapter;
    TextView msgContentText;
    View msgContentView;
    /**
     * Own copy of the top ads, replaced whenever a non-empty top-ad result arrives; null until
     * then, which startAutoScroll, stopAutoScroll and setTopAdView check for.
     */
    ArrayList<BannerData> mTopAdList;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment, and the rotation runnable with its view updates runs there.
     */
    private final Handler mAutoScrollHandler = new Handler();
    /**
     * Last award popup result; setPupView, showPupDialog and the popup's click handler read its
     * data.
     */
    AwardHintModel mAwardHintModel;

    /**
     * Advances the strip one ad and reposts itself every 3000 ms, forming a loop that runs until
     * stopAutoScroll removes it. With three ads the position goes 0, 1, 2, 0 and so on.
     */
    private final Runnable mAutoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            mCurrentAdPosition++;
            if (mCurrentAdPosition >= mTopAdList.size()) {
                mCurrentAdPosition = 0;
            }
            setTopAdView(mCurrentAdPosition);
            mAutoScrollHandler.postDelayed(this, 3000);
        }
    };

    /**
     * Intent extra key read in initView; a list found under it is shown at once, before any
     * network page arrives.
     */
    public static final String DATA_LIST = "DATA_LIST";
    public static final String KET_PUP = "KET_PUP";
    public static final String DATA_AD = "DATA_AD";
    public static final String DATA_BANNER = "DATA_BANNER";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables options-menu callbacks for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_home_fragment, container, false);
        prepareView(view);
        //请求数据
        ArrayList list = (ArrayList) mActivity.getIntent().getSerializableExtra(DATA_LIST);
        // A preloaded list is shown with load-more armed and the page-2 request runs with no
        // progress circle; without one the circle shows until hideLoading runs.
        if (list != null) {
            mXHomeAdapter.setList(list);
            ptrrvRecyclerView.onFinishLoading(true, false);
            mLoadingMore = true;
            mvpPresenter.getHomeListData(mCurrentPage);
        } else {
            mvpPresenter.mvpView.showLoading();
            mvpPresenter.getHomeListData(mCurrentPage);
        }

        return view;
    }

    /**
     * Requests award popup data only when the day stamp that setPupView stores under "date_award"
     * differs from today in yyyyMMdd form, so after one popup check the request is not repeated
     * until the date changes.
     */
    private void pupAdData() {
        String today = DateUtil.getCurrentTime("yyyyMMdd");
        String oldDate = SharePreUtils.getStringPreference(mActivity, "pupdashou", "date_award", "");
        if (!today.equals(oldDate)) {
            mvpPresenter.getAwardPupData();
        }
    }

    /**
     * Binds the views and listeners and creates the adapter; initView calls it before issuing any
     * request because the presenter callbacks use the adapter and views assigned here.
     */
    private void prepareView(View view) {
        Toolbar toolbar = this.initToolBar(view, "首页");
        // 设置搜索图标可点击
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_search) {
                    Intent intent = new Intent(mActivity, SearchMainActivity.class);
                    startActivity(intent);
                }
                // Returns true for every item, so all toolbar menu clicks are consumed here, but
                // only the search item opens a screen.
                return true;
            }
        });

        msgContentText = (TextView) view.findViewById(R.id.msg_content_text);
        msgContentView = view.findViewById(R.id.msg_content_view);
        // The strip starts hidden; setTopAdView shows it once top ads arrive.
        msgContentView.setVisibility(View.GONE);
        msgContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens whatever top ad the adapter currently holds, which setTopAdView updates on
                // each rotation, and logs an analytics event tagged with that ad's title.
                mXHomeAdapter.gotoDetaiView(mXHomeAdapter.getTopAdData());
                // 友盟统计
                MobclickAgent.onEvent(DashouApplication.context,"Boutique_game", "悬浮框--" + mXHomeAdapter.getTopAdData().getTitle());
            }
        });
        view.findViewById(R.id.msg_content_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the first ad's url, not the one shown; setTopAdView hides the strip
                // whenever the first ad's url equals this stored value, so closing keeps the strip
                // hidden until the first ad changes. Clearing the adapter's top ad below also
                // stops onPullDistance from showing it again.
                if (mXHomeAdapter.getTopAdData() != null) {
                    SharePreUtils.setStringPreference(mActivity, "HOME_TOP_MSG", mTopAdList.get(0).getUrl());
                }
                msgContentView.setVisibility(View.GONE);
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
                // Stops rotation before refreshing; it restarts through onPullDistance when the
                // pull retracts and a top ad is still set.
                stopAutoScroll();
                mCurrentRefreshPage++;
                mvpPresenter.getHomeRefreshListData(mCurrentRefreshPage);
            }

            @Override
            public void onPullDistance(int distance) {
                // A positive distance means the list is being pulled, so the strip is hidden and
                // rotation paused. At zero or less the strip returns only if the adapter still
                // holds a top ad, which the close button clears.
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
                // Sets the append flag before bumping the page, so the response is added to the
                // list and a failure can undo the increment. Example: page 3 is requested and
                // fails, mCurrentPage returns to 2, and the next load-more asks for 3 again.
                mLoadingMore = true;
                mCurrentPage++;
                mvpPresenter.getHomeListData(mCurrentPage);
            }
        });
        // 设置加载更多圈圈方法
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(true);
        // Arms load-more before any data arrives.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts from page 2; mLoadingMore is already false once the failed
                // response has been handled, so the result replaces the list.
                mvpPresenter.mvpView.showLoading();
                mCurrentPage = 2;
                mvpPresenter.getHomeListData(mCurrentPage);
            }
        });


        mXHomeAdapter = new XHomeAdapter(mActivity);
        // 隐藏genre中的游戏
        mXHomeAdapter.setHideGame(true);
        ptrrvRecyclerView.setAdapter(mXHomeAdapter);
        // The adapter reports a page-scroll state from its content; while it reports false both
        // pull-to-refresh and load-more stay disabled, and true turns them back on.
        mXHomeAdapter.setIOnPageScrollStateChanged(new XHomeAdapter.IOnPageScrollStateChanged() {
            @Override
            public void onPageScrollStateChanged(boolean isEnabled) {
                ptrrvRecyclerView.setRefreshEnadble(isEnabled);
                ptrrvRecyclerView.setLoadMoreEnadble(isEnabled);
            }
        });
        mainActivity = ((XMainStoreActivity) mActivity);
    }

    private void setPupView() {
        // Acts only on a result with data and err_code 1. The image is preloaded into Glide
        // straight away, and the show decision runs one second later on the list view's message
        // queue.
        if (mAwardHintModel != null && mAwardHintModel.getData() != null && mAwardHintModel.getErr_code() == 1) {
            if (!TextUtils.isEmpty(mAwardHintModel.getData().getImg())) {
                Glide.with(mActivity).load(mAwardHintModel.getData().getImg()).preload();
            }
            ptrrvRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The popup shows when its "into_type_url" key differs from the last one
                    // shown, or every time when pup_type is 2. Example: into_type 1 and url "88"
                    // give "1_88"; a later result with the same pair and pup_type 1 is not shown.
                    // The day stamp is written either way, which is what pupAdData checks.
                    String oldId = SharePreUtils.getStringPreference(mActivity, "pupdashou", "id_award", "");
                    String idAndType = mAwardHintModel.getData().getInto_type() + "_" + mAwardHintModel.getData().getUrl();
                    if (!idAndType.equals(oldId) || mAwardHintModel.getData().getPup_type() == 2) {
                        showPupDialog();
                        SharePreUtils.setStringPreference(mActivity, "pupdashou", "id_award", idAndType);
                    }
                    SharePreUtils.setStringPreference(mActivity, "pupdashou", "date_award", DateUtil.getCurrentTime("yyyyMMdd"));
                }
            }, 1000);
        }
    }

    private void showPupDialog() {
        // Clicking the dialog's action records a statistics event under HOME_ACTIVITY_POPUP, opens
        // the target through gotoDetaiView with the popup's fields, then dismisses the dialog.
        final AwardDialog mAwardDialog = new AwardDialog(mActivity);
        mAwardDialog.showDialog(mAwardHintModel.getData().getTitle(), mAwardHintModel.getData().getDescript(), mAwardHintModel.getData().getUrl_title(), mAwardHintModel.getData().getImg(), new OnClickWithStatist() {
            @Override
            public void onClick(View view) {
                super.setModule("HOME_ACTIVITY_POPUP", mAwardHintModel.getData().getTitle());
                super.onClick(view);

                gotoDetaiView(mActivity, mAwardHintModel.getData().getId(), mAwardHintModel.getData().getInto_type(), mAwardHintModel.getData().getUrl(),
                        mAwardHintModel.getData().getSn(),
                        mAwardHintModel.getData().getTitle(),
                        mAwardHintModel.getData().getShare_url(),
                        mAwardHintModel.getData().getShare_title(),
                        mAwardHintModel.getData().getVideo_url(),
                        mAwardHintModel.getData().getImg());
                mAwardDialog.mDialog.dismiss();
            }
        });
    }

    @Override
    protected XHomePresenter createPresenter() {
        // Every presenter callback lands in this anonymous view and works on this fragment's
        // fields; initView and the retry handler also reach showLoading through mvpView.
        return new XHomePresenter(new XHomeView() {
            @Override
            public void getAwardPupData(AwardHintModel mAwardHintModel) {
                XHomeFragment2.this.mAwardHintModel = mAwardHintModel;
                setPupView();
            }

            @Override
            public void getTopAdData(XHomeTopAdModel topAdModel) {
                // Null or empty results leave the current ads and rotation untouched. A new set
                // restarts at position 0, shows it and restarts the three-second rotation.
                if (topAdModel != null && topAdModel.getData() != null && !topAdModel.getData().isEmpty()) {

                    mTopAdList = new ArrayList<>(topAdModel.getData());

                    mCurrentAdPosition = 0;
                    setTopAdView(mCurrentAdPosition);
                    startAutoScroll();
                    mXHomeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getBannerList(List<BannerData> banner) {
                // A null banner list leaves the adapter and the empty view as they were.
                if (banner != null) {
                    mXHomeAdapter.setBannerList(banner);
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getHomeRefreshListData(XHomeListModel mHomeListModel) {
                // Only error code 0 is acted on; other refresh results change nothing. If the
                // adapter has at most one item, the refresh data is set aside and page 2 is
                // fetched as a fresh list; otherwise non-empty data replaces the list and the next
                // load-more asks for page 3.
                if (mHomeListModel != null && mHomeListModel.getError() == 0) {
                    if (mXHomeAdapter == null || mXHomeAdapter.getItemCount() <= 1) {
                        mCurrentPage = 2;
                        mvpPresenter.getHomeListData(mCurrentPage);
                    } else if (mHomeListModel.getData() != null && !mHomeListModel.getData().isEmpty()) {
                        mXHomeAdapter.setList(mHomeListModel.getData());
                        mCurrentPage = 2;
                    }
                }
            }

            @Override
            public void getHomeListData(XHomeListModel mHomeListModel) {
                if (mHomeListModel != null) {
                    if (mHomeListModel.getError() == 0) {
                        // Page 2 means a fresh list (first load, retry or refresh reset) and
                        // replaces the list. Any other page, or page 2 after DATA_LIST's page 1,
                        // is appended.
                        if (mCurrentPage == 2 && !mLoadingMore) {
                            mXHomeAdapter.setList(mHomeListModel.getData());
                        } else {
                            mXHomeAdapter.addList(mHomeListModel.getData());
                        }
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // On an error code the message is toasted and a pending load-more page is
                        // rolled back; the list stays as it was.
                        toastShow(mHomeListModel.getMsg());
                        if (mLoadingMore) {
                            mCurrentPage--;
                        }
                    }
                    // Clears the append flag for every response that reaches here, success or
                    // error.
                    mLoadingMore = false;
                    // Load-more stays armed while the adapter holds fewer items than the server
                    // total; with a banner list set, one extra item is allowed for. Example: total
                    // 20 with banners set, 20 items keep loading, while 21 items stop it and
                    // complete the footer.
                    if (mXHomeAdapter.getBannerList() == null) {
                        if (mXHomeAdapter.getItemCount() < mHomeListModel.getTotal()) {
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        } else {
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        if (mXHomeAdapter.getItemCount() < mHomeListModel.getTotal() + 1) {
                            ptrrvRecyclerView.onFinishLoading(true, false);
                        } else {
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Any failure rolls back a pending load-more page and ends both the refresh and
                // load-more indicators. The empty view shows only when the adapter has neither
                // banners nor a list, so a failed page over existing content keeps that content on
                // screen.
                toastShow(msg);
                if (mLoadingMore) {
                    mLoadingMore = false;
                    mCurrentPage--;
                }
                ptrrvRecyclerView.setOnRefreshComplete();
                ptrrvRecyclerView.setOnLoadMoreComplete();
                if (mXHomeAdapter.getBannerList() == null && mXHomeAdapter.getList() == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else {
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(int resId) {
                // Only toasts; paging state and indicators are left as they are.
                toastShow(resId);
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends a pull-refresh spinner as well as the progress circle, so the same call
                // closes both initial loads and refreshes.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

    /**
     * 设置顶部广告
     */
    private void setTopAdView(int position) {
        // Does nothing until top ads arrive. If the first ad's url matches the one stored by the
        // close button, the strip is hidden instead of shown.
        if (mTopAdList != null && mCurrentAdPosition < mTopAdList.size()) {
            final BannerData data = mTopAdList.get(position);
            String readTitle = SharePreUtils.getStringPreference(mActivity, "HOME_TOP_MSG");
            if (mTopAdList.get(0).getUrl().equals(readTitle)) {
                msgContentView.setVisibility(View.GONE);
            } else {
                // A hidden strip is shown at once with the new title and no animation, and the
                // adapter's top ad is updated so a click opens it.
                if (msgContentView.getVisibility() == View.GONE) {
                    msgContentView.setVisibility(View.VISIBLE);
                    msgContentText.setText(data.getTitle());
                    mXHomeAdapter.setTopAdData(data);
                } else {
                    // A visible strip animates: the text slides up two thirds of the strip height
                    // in 300 ms, then the title and the adapter's top ad switch while the new text
                    // slides from half the height back into place in 500 ms. Example: a 90 px
                    // strip moves the text to -60 px, then the new text enters from 45 px down to
                    // 0.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -msgContentView.getHeight() * 2 / 3);//从下到顶
                    animation.setDuration(300);
                    //设置插入器
                    animation.setInterpolator(new AccelerateDecelerateInterpolator());
                    //设置动画监听器
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            TranslateAnimation animation1 = new TranslateAnimation(0, 0, msgContentView.getHeight() / 2, 0);//从下到顶
                            animation1.setDuration(500);
                            animation1.setInterpolator(new DecelerateInterpolator());
                            animation1.setAnimationListener(new Animation.AnimationListener() {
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
                            animation1.setFillAfter(true);

                            msgContentText.startAnimation(animation1);

                            msgContentView.setVisibility(View.VISIBLE);
                            msgContentText.setText(data.getTitle());
                            mXHomeAdapter.setTopAdData(data);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Fill-after keeps the text at its raised offset until the second animation
                    // takes over, so the old title does not snap back first.
                    animation.setFillAfter(true);

                    msgContentText.startAnimation(animation);

                    msgContentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rotation always pauses here. onResume restarts it only if the strip is visible, so a
        // closed strip stays still.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (msgContentView.getVisibility() == View.VISIBLE) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        // Needs at least two ads; removing pending posts first means repeated calls never queue a
        // second loop, and the first switch happens three seconds after the call.
        if (mTopAdList != null && mTopAdList.size() > 1) {
            mAutoScrollHandler.removeCallbacks(mAutoScrollRunnable);
            mAutoScrollHandler.postDelayed(mAutoScrollRunnable, 3000);
        }
    }

    public void stopAutoScroll() {
        // With zero or one ad nothing was posted, so there is nothing to remove.
        if (mTopAdList != null && mTopAdList.size() > 1) {
            mAutoScrollHandler.removeCallbacks(mAutoScrollRunnable);
        }
    }

    public void gotoDetaiView(Context context, String id, int intoType, String url, String sn, String title,
                              String shareUrl, String share_title, String VideUrl, String imgUrl) {
        // Opens the screen for an entry type; for most types the url argument is put under an id
        // or sn extra key rather than used as a web address. Types other than 1, 5, 6, 7, 8, 9,
        // 10, 11 and 100 open nothing, and id, sn, shareUrl and share_title reach only type 100.
        if (intoType == 1) {
            Intent intent = new Intent(context, XGameDetailActivity.class);
            intent.putExtra("game_id", url);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else if (intoType == 10) {
            Intent intent = new Intent(context, XHuodongDetailActivity.class);
            intent.putExtra("sn", url);
            context.startActivity(intent);
        } else if (intoType == 100) {
            Intent intent = new Intent(context, XHuodongWebViewActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            intent.putExtra("sn", sn);
            intent.putExtra("share_title", share_title);
            intent.putExtra("share_url", shareUrl);
            context.startActivity(intent);
        } else if (intoType == 6) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            // ARTICLE_ID_KEY
            intent.putExtra("ARTICLE_ID_KEY", url);
            context.startActivity(intent);
        } else if (intoType == 5) {
            Intent intent = new Intent(context, XGiftDetailActivity.class);
            intent.putExtra("f_id", url);
            context.startActivity(intent);
        } else if (intoType == 7) {
            Intent intent = new Intent(context, XThemeDetailActivity.class);
            intent.putExtra("ID_KEY", url);
            intent.putExtra("TITLE_KEY", title);
            context.startActivity(intent);
        } else if (intoType == 8 || intoType == 9) {
            // 有视频地址时直接播放,否则打开话题详情
            if (!TextUtils.isEmpty(VideUrl)) {
                Intent intent = new Intent(context, XColumnPlayActivity.class);
                intent.putExtra("KEY_ID", url);
                intent.putExtra("VIDEO_URL", VideUrl);
                intent.putExtra("IMG_URL", imgUrl);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, XTopicDetailActivity.class);
                intent.putExtra("KEY_ID", url);
                intent.putExtra("KEY_TITLE", title);
                context.startActivity(intent);
            }
        } else if (intoType == 11) {
            // "-1" opens the mall's main screen; any other value opens that mall item with its
            // title.
            if (url.equals("-1")) {
                Intent intent = new Intent(context, XMallMainActivity.class);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, XMallDetailActivity.class);
                intent.putExtra("ID_KEY", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
            }

        }


    }
}
