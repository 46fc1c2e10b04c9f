/*
 * Counts only ACTION_UP events and compares each with the previous up time. By the time the second
 * tap of a pair calls onDoubleClick, the first tap has already called onClick.
 */
package com.renledex.dashou.newframe.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that tells taps from double taps: a tap calls onClick right away, a second tap
 * within 300 ms calls onDoubleClick instead. It takes the view's touches, so the view's own
 * OnClickListener no longer runs.
 */
public class OnDoubleClickListener implements View.OnTouchListener {

    private static final long DOUBLE_TAP_TIMEOUT = 300;

    private final DoubleClickCallback mCallback;
    /**
     * Event time of the last single tap; 0 before any tap and after a double tap.
     */
    private long mLastUpTime;

    public interface DoubleClickCallback {
        void onDoubleClick();

        void onClick();
    }

    public OnDoubleClickListener(DoubleClickCallback callback) {
        mCallback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            // E.g. ups at 1000, 1200 and 1350 ms: 1000 calls onClick, 1200 is 200 ms later and
            // calls onDoubleClick, and 1350 is compared with 0 and calls onClick again.
            if (now - mLastUpTime < DOUBLE_TAP_TIMEOUT) {
                // A third quick tap starts a new pair.
                mLastUpTime = 0;
                mCallback.onDoubleClick();
            } else {
                mLastUpTime = now;
                mCallback.onClick();
            }
        }
        return true;
    }
}
