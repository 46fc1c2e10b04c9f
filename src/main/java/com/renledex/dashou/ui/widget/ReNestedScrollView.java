/*
 * A NestedScrollView that takes a gesture from its children once the finger has moved vertically
 * further than the system touch slop. Horizontal movement alone is left to the children, and
 * everything else uses NestedScrollView's own interception.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ReNestedScrollView extends NestedScrollView {
    /**
     * Raw screen coordinates of the last ACTION_DOWN, kept across calls until the next down.
     */
    private int downX;
    private int downY;
    /**
     * Device-scaled distance a finger must travel before movement counts as a scroll.
     */
    private int mTouchSlop;

    public ReNestedScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public ReNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public ReNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch ( action ) {
            case MotionEvent.ACTION_DOWN :
                downX = (int) ev.getRawX(); // 按下时的 X 坐标
                downY = (int) ev.getRawY(); // 按下时的 Y 坐标
                break;
            case MotionEvent.ACTION_MOVE :
                int moveY = (int) ev.getRawY(); // 移动时的 Y 坐标
                // With a slop of 16 px, a 20 px vertical move is intercepted here. A 20 px
                // horizontal move with no vertical change falls through to the parent class.
                if( Math.abs(moveY-downY) > mTouchSlop ) { // 判定是否滑动
                    return true;
                }
        }
        // DOWN and all other events still reach NestedScrollView, so its own scroll tracking
        // starts from the down.
        return super.onInterceptTouchEvent(ev); // 该处调用父类的方法
    }
}
