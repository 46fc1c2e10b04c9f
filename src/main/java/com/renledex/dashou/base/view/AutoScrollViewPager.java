/*
 * Runs auto scroll as one Runnable, scrollTask, posted on the view's handler and reposting itself
 * after each move. startAutoScroll, touches and window attach all clear any pending copy before
 * posting again, so at most one copy is ever waiting. A touch down cancels it, and lifting the
 * finger restarts it after a full interval. Detaching drops it, and attaching again restarts it if
 * auto scroll was started.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner pager that moves to the next page every interval. With cycle on, the last page is
 * followed by the first. Auto scroll pauses while a finger is on the pager.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;
    private boolean isCycle = true;
    private boolean isAutoScroll = false;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // interval is read on each run, so setInterval takes effect from the next move.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        startAutoScroll((int) interval);
    }

    /**
     * The first move comes after delayTimeInMills, the later ones every interval.
     */
    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        // Clears any earlier chain, so calling this twice does not double the speed.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, delayTimeInMills);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With zero or one page there is nothing to move to, though the task keeps reposting.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            // Without cycle the pager rests on the last page while the task keeps running.
            if (!isCycle) {
                return;
            }
            // The wrap to the first page is not animated, so the pager does not sweep back across
            // every page.
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(scrollTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(scrollTask);
                // The pause after lifting is a full interval, not what was left of the old one.
                postDelayed(scrollTask, interval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending moves are dropped with the window; onAttachedToWindow starts them again.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
