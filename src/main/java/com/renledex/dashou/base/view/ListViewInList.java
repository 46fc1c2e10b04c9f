/*
 * Lets a ListView sit inside a scroll container at its full height, and lets wide rows slide
 * sideways to reveal a hidden right part. A touch down records the start point and the row under
 * it, if that row can slide. Once a move is mostly horizontal and past the touch slop, the list
 * takes the gesture away from its rows and its parent, and each later move scrolls that row's
 * content. On release the row snaps open or shut and the list is sent a cancel. The fields below
 * carry this per-gesture state from one call to the next.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that measures all its rows, so it can sit inside a ScrollView. Rows wider than the
 * list (a left part as wide as the list plus a right part getRightViewWidth() wide, laid out by
 * the adapter) can be swiped left to show the right part; other rows do not swipe.
 */
public class ListViewInList extends ListView {

    private int mRightViewWidth;
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private View mTouchRow;
    private int mStartScrollX;
    private boolean mSwiping;

    public ListViewInList(Context context) {
        this(context, null);
    }

    public ListViewInList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 80dp converted to pixels with the screen density, e.g. 160 px at density 2; it is also
        // the largest scrollX a row is ever moved to.
        mRightViewWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
        // Smallest move, in pixels, that the platform treats as a drag; shorter moves stay taps
        // and clicks.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec holds gives every row its full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Only the height spec is replaced; the width spec from the parent is passed on unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /** Width of the right-hand part of a swipeable row, in pixels (80dp). */
    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    /** Closes every row that was swiped open. */
    public void hiddenAllRight() {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            if (row.getScrollX() != 0) {
                row.scrollTo(0, 0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // A ViewGroup sees the down here even when a row later consumes it, so the start point and
        // the row are always recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (action == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Runs again when no child took the down; the same event finds the same row, so
                // the recorded state does not change.
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwiping || startSwipe(ev)) {
                    // Finger travel to the left adds to the row's starting offset, e.g. start 0,
                    // down at x 300, now at x 250 gives 50.
                    int x = (int) (mStartScrollX + mDownX - ev.getX());
                    // Clamped to 0..mRightViewWidth, so dragging right cannot open the row past
                    // its left edge and dragging left cannot go beyond the right part.
                    mTouchRow.scrollTo(Math.max(0, Math.min(x, mRightViewWidth)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    // mTouchRow is non-null here, because startSwipe only sets mSwiping when a row
                    // was found.
                    mSwiping = false;
                    // Open fully past half the width, else close.
                    mTouchRow.scrollTo(mTouchRow.getScrollX() > mRightViewWidth / 2 ? mRightViewWidth : 0, 0);
                    // The list sees a cancel, so the row is not clicked as well.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mSwiping = false;
        // pointToPosition gives an adapter position; subtracting the first visible position gives
        // the child index, e.g. 12 - 10 = child 2.
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // A touch on another row closes the one that was open.
        if (mTouchRow != null && mTouchRow != row && mTouchRow.getScrollX() != 0) {
            mTouchRow.scrollTo(0, 0);
        }
        mTouchRow = isSwipeable(row) ? row : null;
        // A drag on a row that is already open continues from its current offset instead of
        // jumping back to 0.
        mStartScrollX = mTouchRow == null ? 0 : mTouchRow.getScrollX();
    }

    private boolean startSwipe(MotionEvent ev) {
        if (mSwiping) {
            return true;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        // For example, with a slop of 8, dx 20 and dy 5 starts a swipe, while dx 20 and dy 30
        // leaves the move to vertical scrolling.
        if (mTouchRow == null || dx <= mTouchSlop || dx <= Math.abs(ev.getY() - mDownY)) {
            return false;
        }
        mSwiping = true;
        // Keeps an enclosing ScrollView from taking the gesture back for vertical scrolling.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private boolean isSwipeable(View row) {
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() == 0) {
            return false;
        }
        ViewGroup group = (ViewGroup) row;
        // A row can slide only when its last child ends past the row's own right edge, i.e. there
        // is content off screen to reveal.
        return group.getChildAt(group.getChildCount() - 1).getRight() > row.getWidth();
    }
}
