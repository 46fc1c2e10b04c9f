package com.lhh.ptrrv.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * Stand-in for the ptrrv fork's SuperSwipeRefreshLayout: the support SwipeRefreshLayout (its
 * spinner is the pull header) plus push-up load-more, reported when the content is pushed up while
 * it cannot scroll further down.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private final int touchSlop;
    private OnPushLoadMoreListener pushListener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private float downY;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Only onRefresh reaches the listener in this stub: onPullDistance and onPullEnable are never
     * called, unlike the library's SuperSwipeRefreshLayout, which reports the pull distance and
     * whether letting go would refresh while the header is dragged.
     */
    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * onPushDistance and onPushEnable are never called in this stub, unlike the library's layout,
     * which reports them while the footer is pushed up; here onLoadMore fires once a push passes
     * the touch slop.
     */
    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    /** The spinner of SwipeRefreshLayout is the header; nothing to add. */
    public void addDefaultHeaderView() {
    }

    /** Load-more shows no footer here; the listener is still called. */
    public void addDefaultFooterView() {
    }

    /** The spinner floats over the content; the content never moves with it. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
    }

    public void hideHeaderAndRefresh() {
        setRefreshing(false);
    }

    /** Ends a load-more started on a ScrollView content. */
    public void loadMoreScrollViewFinishView(ScrollView scrollView) {
        setLoadMore(false);
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    public void setLoadMoreEnadble(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setRefreshEnadble(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pushListener != null
                && loadMoreEnabled && !loadingMore && downY - ev.getY() > touchSlop) {
            // child 0 is the spinner, the content comes after it
            View content = getChildAt(1);
            if (content != null && !content.canScrollVertically(1)) {
                loadingMore = true;
                pushListener.onLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
