/*
 * Shows a paged feed of posts whose rows can autoplay video, with data fetched through
 * XCircleMainPresenter. initView requests page 1 as type 1. Load-more requests the next page as
 * type 1, and pull-to-refresh or the adapter's refresh button request type 2 using a separate
 * counter. Every response lands in the view callback built in createPresenter, which reads the
 * shared type field as it stands when the response arrives and chooses to replace the list, append
 * to it or add refreshed rows. Scroll-state changes start or stop playback at the first fully
 * visible row. Pause and resume stop the video, mute or unmute audio focus, and release or
 * reacquire the wake lock.
 */
package com.renledex.dashou.newframe.modules.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dou361.ijkplayer.utils.MediaUtils;
import com.dou361.ijkplayer.widget.PlayerView;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.circle.XCircleMainAdapter;
import com.renledex.dashou.newframe.modules.circle.XCircleMainPresenter;
import com.renledex.dashou.newframe.modules.circle.XCircleMainView;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;
import com.renledex.dashou.newframe.widget.utils.WakeLockUtil;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

public class XCircleMainFragment2 extends MvpFragment<XCircleMainPresenter> {
    /**
     * Page number for type 1 requests. It starts at 1 and is incremented before each load-more. It
     * drops by one on failure while above 1, and onResume resets it to 1 when the host's badge is
     * visible.
     */
    private int mCurrentPage = 1;
    /**
     * Counter for type 2 requests, kept apart from mCurrentPage. Each refresh sends the current
     * value and then increments it, so the first refresh sends 1 and the second sends 2. Nothing
     * here resets it.
     */
    private int mRefreshCurrentPage = 1;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * 1 means an initial load or load-more, and 2 means a refresh. It is set before every request
     * and read by getXCircleMainData to decide how to merge the result.
     */
    private int type = 1;
    /**
     * Created and acquired in initView, released in onPauseVideoView and reacquired in
     * onResumeVideoView.
     */
    private WakeLockUtil wakeLock = null;
    XCircleMainAdapter mXCircleMainAdapter;
    boolean isHideGame = false;//是否隐藏游戏
    /**
     * Assigned in prepareView only when the host is an XMainActivity, so every use checks it for
     * null first.
     */
    XMainActivity mainActivity;

    /**
     * The flag travels through the arguments Bundle and is read back in initView before
     * prepareView hands it to the adapter.
     */
    public static XCircleMainFragment2 newInstance(boolean isHideGame) {
        XCircleMainFragment2 fragment = new XCircleMainFragment2();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_HIDE_GAME", isHideGame);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_theme_list_fragment, container, false);
        // This has to come before prepareView, because prepareView passes isHideGame to the
        // adapter when it creates it.
        if (getArguments() != null) {
            isHideGame = getArguments().getBoolean("IS_HIDE_GAME", false);
        }
        prepareView(view);
        wakeLock = new WakeLockUtil(mActivity);
        wakeLock.acquireWakeLock();
        // Goes through the presenter's view to showCircleProgressBar, which uses the progress bar
        // that prepareView has just looked up.
        mvpPresenter.mvpView.showLoading();
        type = 1;
        // First request, type 1 and page 1. The callback answers it by replacing the adapter's
        // list.
        mvpPresenter.getCicleMainData(type, mCurrentPage);
        // mainActivity has just been set by prepareView, so this runs only under XMainActivity.
        // Fresh data is loading, so the badge is cleared.
        if (mainActivity != null && mainActivity.circleCountRedImg.getVisibility() == View.VISIBLE) {
            mainActivity.circleCountRedImg.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reload happens only after a list exists and while the host's badge is visible: the
        // feed jumps to the top and page 1 is fetched again.
        if (mXCircleMainAdapter != null && mXCircleMainAdapter.getList() != null) {
            if (mainActivity != null && mainActivity.circleCountRedImg.getVisibility() == View.VISIBLE) {
                ptrrvRecyclerView.scrollToPosition(0);
                // post defers the reload to a later pass on the UI thread, so it runs after the
                // scroll-to-top has been issued.
                ptrrvRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 with type 1 sends the response down the replace
                        // branch instead of the append branch.
                        mCurrentPage = 1;
                        type = 1;
                        ptrrvRecyclerView.setRefreshing(true);
                        mvpPresenter.getCicleMainData(type, mCurrentPage);
                        mainActivity.circleCountRedImg.setVisibility(View.GONE);
                    }
                });
            }
        }
        onResumeVideoView();
    }

    private void prepareView(View view) {
        initToolBar(view, "动态");
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);
        //设置是否可以下拉刷新
        ptrrvRecyclerView.setSwipeEnable(true);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        ptrrvRecyclerView.setLayoutManager(mLinearLayoutManager);
        final SpacesItemDecoration decoration = new SpacesItemDecoration(true, true);
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(decoration);
        //下拉刷新回调
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A type 2 response is added through addList with type 2, and the play position is
                // reset to 0.
                type = 2;
                // Stops the playing row before the list changes underneath it.
                mXCircleMainAdapter.stopPositionPlay();
                mvpPresenter.getCicleMainData(type, mRefreshCurrentPage);
                mRefreshCurrentPage++;
            }

            @Override
            public void onPullDistance(int distance) {
                // 滑动距离回调
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        //上拉加载更多回调
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Incremented before the request: after the first page (1), the first load-more
                // asks for page 2. A failed response rolls it back; an empty one does not.
                mCurrentPage++;
                // Type must be 1 here so the callback appends, because mCurrentPage is now above
                // 1.
                type = 1;
                mvpPresenter.getCicleMainData(type, mCurrentPage);
            }
        });
        // The footer view is added before the first onFinishLoading call, which turns load-more
        // on. It is called with true again after each non-empty page.
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若是初始化失败,重新请求数据
                mvpPresenter.mvpView.showLoading();
                type = 1;
                // Retries with the current mCurrentPage. Failures roll it back, so this asks for
                // the page that failed.
                mvpPresenter.getCicleMainData(type, mCurrentPage);
            }
        });
        mXCircleMainAdapter = new XCircleMainAdapter(mActivity);
        mXCircleMainAdapter.setHideGame(isHideGame);
        mXCircleMainAdapter.setHasStableIds(true);
        mXCircleMainAdapter.setRefreshOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same request as pull-to-refresh, but it first scrolls to the top and then shows
                // the refresh indicator itself inside post.
                type = 2;
                mXCircleMainAdapter.stopPositionPlay();
                ptrrvRecyclerView.scrollToPosition(0);
                ptrrvRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ptrrvRecyclerView.setRefreshing(true);
                        mvpPresenter.getCicleMainData(type, mRefreshCurrentPage);
                        mRefreshCurrentPage++;
                    }
                });

            }
        });
        ptrrvRecyclerView.setAdapter(mXCircleMainAdapter);
        if (mActivity instanceof XMainActivity) {
            mainActivity = (XMainActivity) mActivity;
            // When the host calls onTap, the current video stops, audio focus is muted and the
            // wake lock is released.
            mainActivity.setOnCircleFragmentListener(new XMainActivity.OnCircleFragmentListener() {
                @Override
                public void onTap() {
                    onPauseVideoView();
                }
            });
        }
        //滚动监听
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            boolean scrollState = false;
            int firstVisibleItem;

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // mainActivity is null when the host is not an XMainActivity, and then the bottom
                // bar is never touched.
                if (mainActivity != null) {
                    // While the first row is fully visible, the bottom bar is left as it is;
                    // otherwise scrolling down (dy > 0) hides it and scrolling up shows it.
                    if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() == 0) {
                        return;
                    }
                    if (dy > 0) {
                        mainActivity.hideMainBottomView();
                    } else {
                        mainActivity.showMainBottomView();
                    }

                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // findFirstCompletelyVisibleItemPosition gives a negative value when no row is
                // fully visible, and the >= 0 checks skip those moments. Dragging and settling
                // stop playback unless the fully visible row is the one already playing. Idle
                // starts playback on that row. For example, if row 2 is playing and the list comes
                // to rest with row 3 first fully visible, startPositionPlay(3) runs. If row 2 is
                // still first, playback goes on.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        scrollState = true;
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0) {
                            if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != mXCircleMainAdapter.getPlayPosition()) {
                                mXCircleMainAdapter.stopPositionPlay();
                            }
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        scrollState = false;
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0) {
                            if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != mXCircleMainAdapter.getPlayPosition()) {
                                mXCircleMainAdapter.startPositionPlay(ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition());
                            }
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        scrollState = true;
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0) {
                            if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != mXCircleMainAdapter.getPlayPosition()) {
                                mXCircleMainAdapter.stopPositionPlay();
                            }
                        }
                        break;
                    }
                }
            }
        });
    }


    @Override
    protected XCircleMainPresenter createPresenter() {
        return new XCircleMainPresenter(new XCircleMainView() {
            //动态列表数据
            @Override
            public void getXCircleMainData(XCircleMainModel circleMainModel) {
                // A null model does nothing. A nonzero error shows its message and rolls the page
                // back. A non-empty data list is merged according to type and page.
                if (circleMainModel != null) {
                    if (circleMainModel.getError() == 0) {
                        if (circleMainModel.getData() != null && !circleMainModel.getData().isEmpty()) {
                            // A type 1 response for page 1 replaces the whole list and resets
                            // playback to row 0. Any later page is appended with addList.
                            if (type == 1) {
                                if (mCurrentPage == 1) {
                                    // The first item's id is stored in preferences only when the
                                    // page has at least two items, so a one-item page leaves the
                                    // stored id unchanged.
                                    if (circleMainModel.getData().size() > 1) {
                                        String id = circleMainModel.getData().get(0).getId();
                                        SharePreUtils.setStringPreference(mActivity, "pupdashou", "CIRCLE_ID", id);
                                    }
                                    mXCircleMainAdapter.setPlayPosition(0);
                                    mXCircleMainAdapter.setList(circleMainModel.getData());
                                } else {
                                    mXCircleMainAdapter.addList(circleMainModel.getData(), type);
                                }
                            } else {
                                // A refresh response is handed to addList with type 2, and
                                // playback is reset to row 0.
                                mXCircleMainAdapter.setPlayPosition(0);
                                mXCircleMainAdapter.addList(circleMainModel.getData(), type);
                            }
                            // Re-enables load-more and hides the no-results view after any
                            // non-empty result.
                            ptrrvRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty or null type 1 page ends paging with load-more disabled and
                            // leaves the existing list and no-results view unchanged.
                            if (type == 1)
                                ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        toastShow(circleMainModel.getMsg());
                        // Rolling back keeps the next load-more on the page that failed. If page 3
                        // fails, the counter goes back to 2 and the next load-more requests 3
                        // again.
                        if (type == 1 && mCurrentPage > 1) {
                            mCurrentPage--;
                        }
                    }
                }
            }

            @Override
            public void getBannerList(XFindBannerModel model) {
                if(model != null){
                    if(model.getError()==0){
                        mXCircleMainAdapter.setBannerList(model.getData());
                    }else{
                        toastShow(model.getMsg());
                    }
                }
            }

            //数据请求失败
            @Override
            public void getDataFail(String illness) {
                toastShow(illness);
                if (type == 1 && mCurrentPage > 1) {
                    mCurrentPage--;
                }
                // The no-results view appears only when nothing is shown. A failed load-more over
                // an existing list only shows the toast.
                if (mXCircleMainAdapter == null || mXCircleMainAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void getDataFail(int illness) {
                toastShow(illness);
                if (type == 1 && mCurrentPage > 1) {
                    mCurrentPage--;
                }
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void hideLoading() {
                // Ends both the pull-to-refresh indicator and the progress bar, so one call covers
                // every kind of request.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the video and releases the wake lock acquired in initView.
        onPauseVideoView();
    }

    /**
     * 停止当前播放的视频，并释放屏幕常亮锁
     */
    public void onPauseVideoView() {
        // The row is looked up at the adapter's play position. When that row has scrolled out of
        // view, findViewByPosition returns null and only stopPositionPlay applies.
        if (mXCircleMainAdapter != null && mXCircleMainAdapter.getItemCount() > 0) {
            mXCircleMainAdapter.stopPositionPlay();
            View view = mLinearLayoutManager.findViewByPosition(mXCircleMainAdapter.getPlayPosition());
            if (view != null) {
                // Wraps the found row view in a PlayerView and pauses it.
                PlayerView videoView = new PlayerView(mActivity, view);
                videoView.onPause();
            }
        }
        // Muting audio focus here is undone in onResumeVideoView with false.
        MediaUtils.muteAudioFocus(mActivity, true);
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
    }

    private void onResumeVideoView() {
        if (mXCircleMainAdapter != null && mXCircleMainAdapter.getItemCount() > 0) {
            // Rebinds every row after returning to the screen.
            mXCircleMainAdapter.notifyDataSetChanged();
        }
        MediaUtils.muteAudioFocus(mActivity, false);
        if (wakeLock != null) {
            wakeLock.acquireWakeLock();
        }
    }

}
