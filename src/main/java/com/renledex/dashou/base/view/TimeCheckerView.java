/*
 * Countdown button: startTimer disables the view and schedules a tick every second that shows the
 * seconds left. The checker's timeout runs on the tick that reaches zero. reset cancels any
 * pending tick and re-enables the view.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "Send code" button: startTimer disables it and counts down once a second in its text; at zero
 * the checker's timeout() runs, which usually calls reset() to restore the label.
 */
public class TimeCheckerView extends TextView {

    private int mSecondsLeft;
    private ITimeChecker mChecker;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            // For example, startTimer(60) shows 60, then 59, and so on. The tick that reaches 0
            // calls timeout without changing the text, so the view stays disabled until reset.
            if (mSecondsLeft <= 0) {
                if (mChecker != null) {
                    mChecker.timeout();
                }
                return;
            }
            setText(mSecondsLeft + "秒后重发");
            postDelayed(this, 1000);
        }
    };

    public interface ITimeChecker {
        void timeout();
    }

    public TimeCheckerView(Context context) {
        super(context);
    }

    public TimeCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTimer(int seconds, ITimeChecker checker) {
        mChecker = checker;
        mSecondsLeft = seconds;
        // Cancels a countdown still running, so two countdowns never tick at once.
        removeCallbacks(mTick);
        setEnabled(false);
        setText(seconds + "秒后重发");
        postDelayed(mTick, 1000);
    }

    /** Stops a running countdown, shows text and enables the button again. */
    public void reset(String text) {
        removeCallbacks(mTick);
        setText(text);
        setEnabled(true);
    }
}
