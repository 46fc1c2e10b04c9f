/*
 * Shows one column's videos as a paged, autoplaying list inside XColumnDetailActivity. initView
 * reads the id, type and hide-game flag from the arguments, builds the list in prepareView, then
 * asks the presenter for page 1. Results come back through the anonymous view in createPresenter,
 * which fills or extends the adapter. mCurrentPage is shared by refresh (reset to 1), load-more
 * (advance) and the failure callbacks (step back). Scroll-state changes choose which item plays,
 * while onPause, onResume and the activity's tap callback stop playback and switch audio focus and
 * the wake lock.
 */
package com.renledex.dashou.newframe.modules.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dou361.ijkplayer.utils.MediaUtils;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.mvp.MvpFragment;
import com.renledex.dashou.newframe.modules.models.XColumnDetailListModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.widget.utils.WakeLockUtil;
import com.renledex.dashou.ui.widget.decoration.SpacesItemDecoration;

/**
 * 专题
 */

public class XColumnDetailVideoFragment extends MvpFragment<XColumnDetailVideoPresenter> {
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE = "KEY_TYPE";
    private ComNoRestultView
            comNoResultsView;
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    LinearLayoutManager mLinearLayoutManager;
    XColumnDetailVideoAdapter mXColumnDetailVideoAdapter;
    /**
     * 1-based number of the most recently requested page; the response callback reads it to decide
     * between replacing and appending the list.
     */
    private int mCurrentPage = 1;
    XColumnDetailActivity mXColumnDetailActivity;
    String id;
    /**
     * The default 4 is overwritten in initView by the KEY_TYPE argument.
     */
    int type = 4;
    /**
     * Null until initView runs, which is why the pause and resume paths check it before use.
     */
    private WakeLockUtil wakeLock = null;
    boolean isHideGame = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.x_column_detail_video_fragment, container, false);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance. Bundle.getInt returns 0 when KEY_TYPE is absent, which would replace the
        // default 4.
        id = getArguments().getString(KEY_ID);
        type = getArguments().getInt(KEY_TYPE);
        isHideGame = getArguments().getBoolean("IS_HIDE_GAME", false);
        // prepareView must run before showLoading below, because it sets mXColumnDetailActivity,
        // which the view's showLoading callback uses.
        prepareView(view);
        wakeLock = new WakeLockUtil(mActivity);
        // The wake lock is acquired here at view creation and again on every resume.
        wakeLock.acquireWakeLock();
        mvpPresenter.mvpView.showLoading();
        mvpPresenter.getColumnDetailListData(id, type, mCurrentPage);
        return view;
    }


    /**
     * This overload stores no IS_HIDE_GAME, so initView falls back to false for it.
     */
    public static XColumnDetailVideoFragment newInstance(XTopicDetailModel data, String id,
                                                         int type) {
        XColumnDetailVideoFragment fragment = new XColumnDetailVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_KEY", data);
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the other overload, but also stores IS_HIDE_GAME, the key initView reads.
     */
    public static XColumnDetailVideoFragment newInstance(XTopicDetailModel data, String id,
                                                         int type, boolean isHideGame) {
        XColumnDetailVideoFragment fragment = new XColumnDetailVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("DATA_KEY", data);
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_ID, id);
        bundle.putBoolean("IS_HIDE_GAME", isHideGame);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 当Activity由不可见变为可见时
     */
    @Override
    public void onResume() {
        super.onResume();
        // Restores audio focus and the wake lock only; on the shown paths, playback restarts from
        // the idle scroll handler, not from here.
        onResumeVideoView();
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
                // Resetting to page 1 makes the response replace the list and reset the play
                // position instead of appending.
                mCurrentPage = 1;
                mvpPresenter.getColumnDetailListData(id, type, mCurrentPage);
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
                // The page is bumped before the request and rolled back on failure, so a
                // failed load-more asks for that page again on the next try.
                mCurrentPage++;
                mvpPresenter.getColumnDetailListData(id, type, mCurrentPage);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);
        ptrrvRecyclerView.setRefreshEnadble(false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                // Retries with the current page, not page 1; a failed page has already been
                // rolled back, so it asks for the last page that loaded.
                mvpPresenter.getColumnDetailListData(id, type, mCurrentPage);
            }
        });


        mXColumnDetailVideoAdapter = new XColumnDetailVideoAdapter(mActivity);
        //隐藏游戏标签
        mXColumnDetailVideoAdapter.setHideGame(isHideGame);
        // setHasStableIds must come before setAdapter, because RecyclerView.Adapter throws once it
        // has registered observers.
        mXColumnDetailVideoAdapter.setHasStableIds(true);
        ptrrvRecyclerView.setAdapter(mXColumnDetailVideoAdapter);
        // The cast requires the host to be XColumnDetailActivity; the same reference drives the
        // loading bar in showLoading and hideLoading.
        mXColumnDetailActivity = (XColumnDetailActivity) mActivity;
        // A tap reported by the activity runs the same stop path as onPause: playback, audio focus
        // and wake lock.
        mXColumnDetailActivity.setOnPageChangeListener(new XColumnDetailActivity.OnPageChangeListener() {
            @Override
            public void onTap() {
                onPauseVideoView();
            }
        });

        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            int firstVisibleItem;
            int visibleItemCount;
            boolean scrollState = false; // false: IDLE

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        scrollState = false;
                        // Once scrolling stops, the first fully visible item becomes the playing
                        // one if it differs. For example, with play position 0 and item 2 first
                        // fully visible, this calls startPositionPlay(2). A negative position is
                        // ignored.
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0 && ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != mXColumnDetailVideoAdapter.getPlayPosition()) {
                            //首个完整可见的位置和当前播放的位置不一致时，播放该位置的视频
                            mXColumnDetailVideoAdapter.startPositionPlay(ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition());
                        }
                        break;

                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        scrollState = true;
                        // When a drag starts, playback stops only if the first fully visible item
                        // is no longer the playing one; if it still is, the video keeps playing.
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0 && ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != mXColumnDetailVideoAdapter.getPlayPosition()) {
                            //首个完整可见的位置和当前播放的位置不一致时，停止播放
                            mXColumnDetailVideoAdapter.stopPositionPlay();
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        scrollState = true;
                        // A fling that is settling follows the same rule as dragging.
                        if (ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() >= 0 && ptrrvRecyclerView.findFirstCompletelyVisibleItemPosition() != mXColumnDetailVideoAdapter.getPlayPosition()) {
                            //首个完整可见的位置和当前播放的位置不一致时，停止播放
                            mXColumnDetailVideoAdapter.stopPositionPlay();
                        }
                        break;
                    }

                }
            }
        });
    }


    @Override
    protected XColumnDetailVideoPresenter createPresenter() {
        return new XColumnDetailVideoPresenter(new XColumnDetailVideoView() {
            @Override
            public void getColumnDetailListData(XColumnDetailListModel result) {
                // A null result is dropped with no toast, no page step-back and no empty view.
                if (result != null) {
                    if (result.getError() == 0) {
                        if (result.getData() != null && !result.getData().isEmpty()) {
                            // Page 1 resets the play position to 0 and replaces the list; any
                            // later page is appended.
                            if (mCurrentPage == 1) {
                                mXColumnDetailVideoAdapter.setPlayPosition(0);
                                mXColumnDetailVideoAdapter.setList(result.getData());
                            } else {
                                mXColumnDetailVideoAdapter.addList(result.getData());
                            }
                            ptrrvRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else {
                            // A successful but empty page leaves mCurrentPage advanced. It calls
                            // onFinishLoading with false, unlike the true used after data arrives,
                            // and completes the load-more footer.
                            ptrrvRecyclerView.onFinishLoading(false, false);
                            ptrrvRecyclerView.setOnLoadMoreComplete();
                        }
                    } else {
                        // A nonzero error shows a toast and steps the page counter back; the list
                        // is left as it was.
                        toastShow(result.getMsg());
                        if (mCurrentPage > 1) mCurrentPage--;
                    }
                }
            }

            @Override
            public void getDataFail(String failError) {
                // Transport failure: toast, step the page back as the error branch does, and show
                // the empty view only when the adapter holds no items.
                toastShow(failError);
                if (mCurrentPage > 1) mCurrentPage--;
                if (mXColumnDetailVideoAdapter == null || mXColumnDetailVideoAdapter.getItemCount() == 0)
                    comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(int errorRes) {
                // Unlike the string variant, this never shows the empty view.
                toastShow(errorRes);
                if (mCurrentPage > 1) mCurrentPage--;
            }

            @Override
            public void showLoading() {
                // The loading indicator belongs to the host activity, not to this fragment's
                // layout.
                mXColumnDetailActivity.showLoadingProgressBar();
            }

            @Override
            public void hideLoading() {
                // The presenter calls this when a request completes; it also ends the
                // pull-to-refresh state.
                ptrrvRecyclerView.setOnRefreshComplete();
                mXColumnDetailActivity.hideLoadingProgressBar();
            }
        });
    }

    /**
     * 当Activity由可见变为不可见时
     */
    @Override
    public void onPause() {
        super.onPause();
        onPauseVideoView();
    }

    /**
     * Public so the activity's tap listener can trigger it as well as onPause. It stops playback
     * only when the adapter holds items, then passes true to muteAudioFocus and releases the wake
     * lock.
     */
    public void onPauseVideoView() {
        // 不可见的时候停止播放
        if (mXColumnDetailVideoAdapter != null && mXColumnDetailVideoAdapter.getItemCount() > 0) {
            mXColumnDetailVideoAdapter.stopPositionPlay();
        }
        MediaUtils.muteAudioFocus(mActivity, true);
        if (wakeLock != null)
            wakeLock.releaseWakeLock();
    }

    /**
     * The counterpart of onPauseVideoView for audio focus and the wake lock; it does not touch
     * playback.
     */
    private void onResumeVideoView() {
        MediaUtils.muteAudioFocus(mActivity, false);
        if (wakeLock != null)
            wakeLock.acquireWakeLock();
    }
}
