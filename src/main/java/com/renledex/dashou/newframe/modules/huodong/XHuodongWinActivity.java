/*
 * Shows a list of prize winners for one event, whose id and title arrive as intent extras.
 * onCreate builds the views, then asks the presenter for data. The presenter's results come back
 * through the anonymous view made in createPresenter, which either installs a new
 * XHuodongWinAdapter or shows the no-results view. A scroll listener reads the scroll offset from
 * getScollYDistance and switches the app bar between a transparent bar with no title and a
 * coloured bar with a visible title.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XHuodongWinnerListModel;

/**
 * 中奖名单
 */
public class XHuodongWinActivity extends MvpActivity<XHuodongWinPresenter> {

    private PullToRefreshRecyclerView ptrrvRecyclerView;

    View backImgView;
    Toolbar toolbar;
    TextView toolbarTitle;

    XHuodongWinAdapter mXHuodongWinAdapter;

    public static final String ID_KEY = "ID_KEY";
    public static final String TITLE_KEY = "TITLE_KEY";

    String id;
    String title;

    private ComNoRestultView comNoResultsView;

    /**
     * Set back to 1 by pull-to-refresh and raised by load-more; a response rebuilds the adapter
     * only while this is 1 or no adapter exists yet.
     */
    private int mCurrentPage = 1;

    public enum CollapsingToolbarLayoutState {
        EXPANDED,//完全展开
        COLLAPSED,//完全折叠
        INTERNEDIATE//中间值
    }

    public XGameDetailActivity.CollapsingToolbarLayoutState state;

    /**
     * Written by the onScroll callback and read both by onScrolled and by getScollYDistance, so
     * both see the latest first visible position.
     */
    int firstVisibleItem = 0;

    AppBarLayout mAppBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_huodong_win_activity);

        // Either extra may be absent; the id is passed as it stands to every request below.
        id = getIntent().getStringExtra(ID_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);

        prepareView();

        // The spinner shown here is hidden again by hideLoading on success, failure or completion.
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getHuodongWinnerListData(id);
    }


    private void prepareView() {

        toolbar = initBackToolbar("中奖名单");
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        ////////////////////////////////////////////////////////////////////////////////////////////

        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);

        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The app bar colours only once the header has scrolled far enough up. For
                // example, with a screen 1080 wide and an app bar 168 high, the title shows once
                // the offset passes 720 - 168 = 552 while scrolling down; scrolling up (dy <= 0)
                // on the first row hides it again.
                if (firstVisibleItem == 0) {
                    //detect the direction is down or up
                    if (dy > 0 && getScollYDistance() > (ResourceUtils.getWidth(mActivity) * 2 / 3 - mAppBarLayout.getHeight())) {
                        //顶部Title显示
                        toolbarTitle.setVisibility(View.VISIBLE);
                        int color = mActivity.getResources().getColor(R.color.action_bar_background);
                        mAppBarLayout.setBackgroundColor(color);
                    } else {
                        //顶部Title隐藏
                        toolbarTitle.setVisibility(View.GONE);
                        int color = mActivity.getResources().getColor(R.color.transparent);
                        mAppBarLayout.setBackgroundColor(color);
                    }
                } else {
                    // Once the first row is off screen, the title is always shown and the bar
                    // coloured, whatever the direction.
                    toolbarTitle.setVisibility(View.VISIBLE);
                    int color = mActivity.getResources().getColor(R.color.action_bar_background);
                    mAppBarLayout.setBackgroundColor(color);
                }


            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Stores the library's first visible position for onScrolled, which itself only
                // receives the deltas.
                XHuodongWinActivity.this.firstVisibleItem = firstVisibleItem;
            }
        });

        ////////////////////////////////////////////////////////////////////////////////////////////

        comNoResultsView = (ComNoRestultView) findViewById(R.id.com_no_results_view);

        backImgView = findViewById(R.id.back_img_view);

        // Closes the screen; this button is shown only alongside the no-results view.
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ////////////////////////////////////////////////////////////////////////////////////////////

        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                mCurrentPage = 1;
                // Re-requests the whole list for the same id after page 1 is restored, so the
                // response replaces the adapter.
                mvpPresenter.getHuodongWinnerListData(id);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                //上提加载更多
                mCurrentPage++;
                // Only the counter changes; the request is the same id-only call as for the first
                // page.
                mvpPresenter.getHuodongWinnerListData(id);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.setRefreshEnadble(false);
        ptrrvRecyclerView.onFinishLoading(false, false);

        ////////////////////////////////////////////////////////////////////////////////////////////

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getHuodongWinnerListData(id);
            }
        });

        // Must be assigned before any scroll event, because the scroll listener above reads it
        // without a null check.
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);

        // Starting state: no title and a transparent bar, matching what the scroll listener shows
        // at the top.
        toolbarTitle.setVisibility(View.GONE);

        int color = mActivity.getResources().getColor(R.color.transparent);
        mAppBarLayout.setBackgroundColor(color);

    }


    @Override
    protected XHuodongWinPresenter createPresenter() {

        // Each callback runs on the presenter's request result and updates the list, the empty
        // view and the spinner.
        return new XHuodongWinPresenter(new XHuodongWinView() {
            @Override
            public void getHuodongWinnerListData(XHuodongWinnerListModel xHuodongWinnerListModel) {

                // Counts as data only when the model, its wrapper and the inner winner list are
                // all present and the list has at least one entry.
                if (xHuodongWinnerListModel != null && xHuodongWinnerListModel.getData() != null && !xHuodongWinnerListModel.getData().getData().isEmpty()) {
                    //第一页数据
                    if (mCurrentPage == 1 || mXHuodongWinAdapter == null) {

                        // The list gets its tinted background only once real data is shown.
                        ptrrvRecyclerView.setBackgroundColor(Color.parseColor("#dbf6ff"));

                        // The title and notice go to the header and footer rows; the winner groups
                        // become the middle rows.
                        mXHuodongWinAdapter = new XHuodongWinAdapter(mActivity, xHuodongWinnerListModel.getData().getData());
                        mXHuodongWinAdapter.setTitle(xHuodongWinnerListModel.getData().getTitle());
                        mXHuodongWinAdapter.setBottomTitle(xHuodongWinnerListModel.getData().getNotice());

                        ptrrvRecyclerView.setAdapter(mXHuodongWinAdapter);
                        // The jump to the header row is posted 100 ms later rather than run at
                        // once, while the new adapter is being laid out.
                        ptrrvRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ptrrvRecyclerView.scrollToPosition(0);
                            }
                        }, 100);

                    }
                    // Data is on screen, so the empty view and its back button are hidden.
                    comNoResultsView.setVisibility(View.GONE);
                    backImgView.setVisibility(View.GONE);
                } else {
                    // An empty or missing response ends the load-more footer instead of adding
                    // rows.
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }


                // Checked after both branches: the no-results view shows only if no adapter has
                // ever been built, so an empty later page keeps the existing list.
                if (mXHuodongWinAdapter == null) {
                    //无数据
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                }

                // hideLoading also runs from the presenter's onCompleted, so it may run twice for
                // one request.
                hideLoading();
            }

            @Override
            public void getDataFail(String msg) {

                // A failure keeps an already shown list and falls back to the empty view only on
                // the first load.
                if (mXHuodongWinAdapter == null) {
                    //无数据
                    comNoResultsView.setVisibility(View.VISIBLE);
                    backImgView.setVisibility(View.VISIBLE);
                }

                // Ends the load-more and refresh indicators so that a later pull or scroll can
                // start a new request.
                ptrrvRecyclerView.onFinishLoading(false, false);
                ptrrvRecyclerView.setOnLoadMoreComplete();

                ptrrvRecyclerView.setOnRefreshComplete();

                hideLoading();

                toastShow(msg);
            }

            @Override
            public void getDataFail(int resId) {

            }

            @Override
            public void showLoading() {
                // Maps the MVP loading calls onto the activity's circular progress bar.
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Ends any pull-to-refresh animation together with the spinner.
                ptrrvRecyclerView.setOnRefreshComplete();

                dismissCircleProgress();
            }
        });
    }

    /**
     * 滚过的Y距离
     */
    public int getScollYDistance() {

        // The cast holds because prepareView installs a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrrvRecyclerView.getLayoutManager();

        int firstVisiblePosition = firstVisibleItem;
        View firstVisiableChildView = layoutManager.findViewByPosition(firstVisiblePosition);
        if (firstVisiableChildView == null) {
            // When the first visible row has no view, returns two thirds of the screen width,
            // which is above the scroll listener's threshold whenever the app bar has a positive
            // height.
            return ResourceUtils.getWidth(mActivity) * 2 / 3;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        // Assumes rows of equal height. For example, position 0 with top -300 gives 300; position
        // 2 with height 400 and top -50 gives 2 * 400 + 50 = 850.
        return firstVisiblePosition * (itemHeight) - firstVisiableChildView.getTop();
    }

}
