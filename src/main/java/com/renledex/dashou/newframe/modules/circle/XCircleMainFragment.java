/*
 * Shows a paged, pull-to-refresh feed list with inline video playback, and a presenter fetches
 * each page from the network. The shared `type` field tells the presenter callback how to apply a
 * response: 1 marks page loads (the first load, load-more, retry and resume refresh) and 2 marks
 * refreshes (pull, tab double-tap, the adapter's refresh button). Type 1 requests use mCurrentPage
 * and type 2 requests use mRefreshCurrentPage. A scroll listener starts or stops the playing item
 * and shows or hides the host's bottom bar. The wake lock and audio focus are released on pause
 * and taken again on resume.
 */
package com.renledex.dashou.newframe.modules.circle;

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
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;
import com.renledex.dashou.newframe.widget.utils.WakeLockUtil;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

public class XCircleMainFragment extends MvpFragment<XCircleMainPresenter> {
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultView comNoResultsView;

    /**
     * Set in prepareView only when the host is an XMainActivity, so it stays null under any other
     * host, and each use checks it first.
     */
    XMainActivity mainActivity;

    //paging: type 1 loads pages, type 2 pulls fresh items
    private int mCurrentPage = 1;
    /**
     * Page number sent with type 2 requests. It is sent and then incremented, and nothing here
     * resets it, so the first refresh asks for page 1, the next for page 2, and so on.
     */
    private int mRefreshCurrentPage = 1;
    /**
     * Read by getXCircleMainData when a response arrives, so it must be set before each request is
     * sent.
     */
    private int type = 1;
    XCircleMainAdapter mXCircleMainAdapter;
    LinearLayoutManager mLinearLayoutManager;
    //keeps the screen on while videos play
    private WakeLockUtil wakeLock = null;

    /**
     * Read from the arguments in initView before prepareView hands it to the adapter.
     */
    boolean isHideGame = false;

    /**
     * The flag goes into the argument bundle, which the framework keeps when it recreates the
     * fragment, rather than into a field.
     */
    public static XCircleMainFragment newInstance(boolean isHideGame) {
        XCircleMainFragment xCircleMainFragment = new XCircleMainFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("IS_HIDE_GAME", isHideGame);
        xCircleMainFragment.setArguments(arguments);
        return xCircleMainFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_my_box_fragment, container, false);

        // This must run before prepareView, because prepareView passes isHideGame to the adapter.
        if (getArguments() != null) {
            isHideGame = getArguments().getBoolean("IS_HIDE_GAME", false);
        }

        // The views and adapter must exist before the first request, since the presenter callbacks
        // use ptrrvRecyclerView and mXCircleMainAdapter.
        prepareView(view);
        wakeLock = new WakeLockUtil(mActivity);
        wakeLock.acquireWakeLock();
        // The progress bar shown here is dismissed by hideLoading when the presenter's request
        // completes.
        mvpPresenter.mvpView.showLoading();
        type = 1;
        // The first load is type 1 with mCurrentPage at 1, so the callback replaces the list
        // rather than appending.
        mvpPresenter.getCicleMainData(type, mCurrentPage);

        // A fresh load is under way, so the host's red marker for this tab is cleared.
        if (mainActivity != null && mainActivity.circleCountRedImg.getVisibility() == View.VISIBLE)
            mainActivity.circleCountRedImg.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A refresh runs on resume only if a list is already bound and the host's red marker is
        // visible.
        if (mXCircleMainAdapter != null
                && mXCircleMainAdapter.getList() != null
                && mainActivity != null
                && mainActivity.circleCountRedImg.getVisibility() == View.VISIBLE) {
            ptrrvRecyclerView.scrollToPosition(0);
            // The refresh is posted so that it runs after the scroll to the top. Resetting
            // mCurrentPage to 1 with type 1 makes the response replace the list.
            ptrrvRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    mCurrentPage = 1;
                    type = 1;
                    ptrrvRecyclerView.setRefreshing(true);
                    mvpPresenter.getCicleMainData(type, mCurrentPage);
                    mainActivity.circleCountRedImg.setVisibility(View.GONE);
                }
            });
        }
        // Re-registered on each resume for tab index 3. A double-tap then acts like a pull
        // refresh.
        setMainTabOnLongClickListener();
        // Undoes onPauseVideoView: it rebinds items and takes audio focus and the wake lock again.
        onResumeVideoView();
    }

    public void setMainTabOnLongClickListener() {
        if(mainActivity != null)
            mainActivity.setMainTabOnLongClickListener(3, new XMainActivity.OnTapDoubleClickListener() {
                @Override
                public void onDoubleClick() {
                    // Playback stops and the list scrolls to the top before the posted request
                    // shows the refresh indicator.
                    type = 2;
                    mXCircleMainAdapter.stopPositionPlay();
                    ptrrvRecyclerView.scrollToPosition(0);
                    ptrrvRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            ptrrvRecyclerView.setRefreshing(true);
                            mvpPresenter.getCicleMainData(type, mRefreshCurrentPage);
                            // The request has already taken the current value, so the increment
                            // only affects the next refresh.
                            mRefreshCurrentPage++;
                        }
                    });
                }
            });
    }

    private void prepareView(View view) {
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoRestultView) view.findViewById(R.id.com_no_results_view);

        ptrrvRecyclerView.setSwipeEnable(true);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        ptrrvRecyclerView.setLayoutManager(mLinearLayoutManager);
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(new SpacesItemDecoration(true, true));

        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh does not scroll, because the user is already at the top. It still
                // stops the playing item first.
                type = 2;
                mXCircleMainAdapter.stopPositionPlay();
                mvpPresenter.getCicleMainData(type, mRefreshCurrentPage);
                mRefreshCurrentPage++;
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
                // The page is incremented before the request: after the first page, the next
                // load-more asks for page 2.
                mCurrentPage += 1;
                type = 1;
                mvpPresenter.getCicleMainData(type, mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Enables paging at the start. An empty type 1 response turns it off, and each non-empty
        // response turns it back on.
        ptrrvRecyclerView.onFinishLoading(true, false);

        // Retrying from the empty view reuses mCurrentPage, so it asks again for the last page
        // number requested.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                type = 1;
                mvpPresenter.getCicleMainData(type, mCurrentPage);
            }
        });
        mXCircleMainAdapter = new XCircleMainAdapter(mActivity);
        mXCircleMainAdapter.setHideGame(isHideGame);
        mXCircleMainAdapter.setHasStableIds(true);
        // The adapter's refresh button does the same as the tab double-tap: stop, scroll up, then
        // a posted type 2 request.
        mXCircleMainAdapter.setRefreshOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            // A tap reported by the host pauses the playing video through onPauseVideoView.
            mainActivity.setOnCircleFragmentListener(new XMainActivity.OnCircleFragmentListener() {
                @Override
                public void onTap() {
                    onPauseVideoView();
                }
            });
        }

        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            boolean scrollState = false;
            int firstVisibleItem;

            @Override
            public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Tapping the host's bottom bar is handled through mainActivity, so without that
                // host nothing is toggled.
                if (mainActivity != null) {
                    // The bottom bar is only toggled once the first item is no longer fully
                    // visible. dy > 0 (down) hides it, and up shows it.
                    if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != 0) {
                        if (dy > 0) {
                            mainActivity.hideMainBottomView();
                        } else {
                            mainActivity.showMainBottomView();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {
                switch (scrollState) {
                    // scrolling stopped: play the first fully visible item
                    case RecyclerView.SCROLL_STATE_IDLE:
                        this.scrollState = false;
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0
                                && ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition()
                                != mXCircleMainAdapter.getPlayPosition()) {
                            mXCircleMainAdapter.startPositionPlay(ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition());
                        }
                        break;
                    // dragged by the finger
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        this.scrollState = true;
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0
                                && ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition()
                                != mXCircleMainAdapter.getPlayPosition()) {
                            mXCircleMainAdapter.stopPositionPlay();
                        }
                        break;
                    // still moving after the finger left the screen
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        this.scrollState = true;
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0
                                && ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition()
                                != mXCircleMainAdapter.getPlayPosition()) {
                            mXCircleMainAdapter.stopPositionPlay();
                        }
                        break;
                }

            }
        });

    }

    /**
     * The presenter holds this view implementation and calls it back on the main feed and banner
     * results.
     */
    @Override
    protected XCircleMainPresenter createPresenter() {
        return new XCircleMainPresenter(new XCircleMainView() {
            @Override
            public void hideLoading() {
                // Ends both the pull-refresh indicator and the central progress bar, whichever one
                // was started.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgressBar();
            }

            @Override
            public void showLoading() {
                showCircleProgressBar();
            }

            @Override
            public void getDataFail(String string) {
                toastShow(string);
                // The empty view appears only when nothing is listed. Otherwise the current list
                // stays and only a toast shows.
                if (mXCircleMainAdapter == null || mXCircleMainAdapter.getItemCount() == 0) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int messageId) {
                toastShow(messageId);
            }

            @Override
            public void getXCircleMainData(XCircleMainModel data) {
                // Non-empty data is applied by branch. Type 1 on page 1 replaces the list. Type 1
                // on a later page appends with addList. Type 2 resets the play position to 0 and
                // passes type 2 to addList.
                if (data != null) {
                    if (data.getError() == 0) {
                        if (data.getData() != null && !data.getData().isEmpty()) {
                            if (type == 1) {
                                if (mCurrentPage == 1) {
                                    // The first item's id is saved only when the page holds more
                                    // than one item. With exactly one item, nothing is stored.
                                    if (data.getData().size() > 1)
                                        SharePreUtils.setStringPreference(mActivity, "pupdashou", "CIRCLE_ID", data.getData().get(0).getId());
                                    // The list is being replaced, so playback goes back to the
                                    // first item.
                                    mXCircleMainAdapter.setPlayPosition(0);
                                    mXCircleMainAdapter.setList(data.getData());
                                } else {
                                    mXCircleMainAdapter.addList(data.getData(), type);
                                }
                            } else {
                                mXCircleMainAdapter.setPlayPosition(0);
                                mXCircleMainAdapter.addList(data.getData(), type);
                            }
                            // Data arrived, so paging is enabled again and the empty view is
                            // hidden.
                            ptrrvRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // An empty type 1 page turns paging off, and the load-more footer ends.
                            // The list itself is left unchanged.
                            if (type == 1)
                                ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // A non-zero error code only shows the server message. The list stays as
                        // it was, and loading is ended separately by hideLoading.
                        toastShow(data.getMsg());
                    }
                }
            }

            @Override
            public void getBannerList(XFindBannerModel data) {
                if (data != null) {
                    if (data.getError() == 0) {
                        // Banners are handed to the adapter only when the error code is 0.
                        mXCircleMainAdapter.setBannerList(data.getData());
                    } else {
                        toastShow(data.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseVideoView();
    }

    /**
     * Public so that the host's tap listener and onPause share one path. Audio focus is muted and
     * the wake lock released even when the list is empty.
     */
    public void onPauseVideoView(){
        if (mXCircleMainAdapter != null
                && mXCircleMainAdapter.getItemCount() > 0) {
            mXCircleMainAdapter.stopPositionPlay();
            // findViewByPosition returns null when the playing item is not laid out, for example
            // after it scrolls off screen. In that case only stopPositionPlay runs.
            View view = mLinearLayoutManager.findViewByPosition
                    (mXCircleMainAdapter.getPlayPosition());
            if (view != null) {
                new PlayerView(mActivity, view).onPause();
            }
        }
        MediaUtils.muteAudioFocus(mActivity, true);
        if (wakeLock != null) {
            wakeLock.releaseWakeLock();
        }
    }

    private void onResumeVideoView(){
        if (mXCircleMainAdapter != null
                && mXCircleMainAdapter.getItemCount() > 0) {
            // The adapter is rebound only when it has items.
            mXCircleMainAdapter.notifyDataSetChanged();
        }

        MediaUtils.muteAudioFocus(mActivity, false);
        if (wakeLock != null) {
            wakeLock.acquireWakeLock();
        }
    }
}
