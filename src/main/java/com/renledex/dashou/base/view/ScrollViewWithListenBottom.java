/*
 * Scroll view that reports each scroll step to a listener, and reports a stop once no step has
 * come for STOP_DELAY ms while the finger is up. Every step and every lifted drag re-posts the
 * same delayed check.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll step and, once the finger is up and the position has not
 * changed for 100 ms, that scrolling stopped. isAtTop/isAtBottom tell where it rests.
 */
public class ScrollViewWithListenBottom extends ScrollView {

    /**
     * Delay in milliseconds without a new scroll step before a stop is reported.
     */
    private static final int STOP_DELAY = 100;

    private OnScrollListener mOnScrollListener;
    private boolean mTouching;
    /** Whether the position changed since the finger went down. */
    private boolean mMoved;

    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            // If the finger is still down, the stop is skipped here; the release then posts the
            // check again.
            if (!mTouching && mOnScrollListener != null) {
                mOnScrollListener.onScrollStopped();
            }
        }
    };

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStopped();

        void onScrolling();
    }

    public ScrollViewWithListenBottom(Context context) {
        super(context);
    }

    public ScrollViewWithListenBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public boolean isAtTop() {
        return getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        if (getChildCount() == 0) {
            return true;
        }
        // Bottom is reached when the visible bottom meets the child's height plus padding, e.g.
        // child 1000, height 400, scrollY 600.
        return getScrollY() + getHeight() >= getChildAt(0).getHeight() + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Tells the touch-up handler that this gesture really scrolled.
        mMoved = true;
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
            mOnScrollListener.onScrolling();
        }
        // Each step pushes the stop report back; a fling reports once it settles.
        removeCallbacks(mStopCheck);
        postDelayed(mStopCheck, STOP_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mTouching = true;
            // Cleared on each down, so a tap with no scrolling posts no stop check.
            mMoved = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouching = false;
            // A drag that ends without a fling gets its stop report here; a plain tap gets none.
            if (mMoved) {
                removeCallbacks(mStopCheck);
                postDelayed(mStopCheck, STOP_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
