/*
 * Sets per-item spacing for a RecyclerView, driven by flags given through constructors or the
 * chainable setters. getItemOffsets applies the rules in a fixed order: left, right, bottom, top,
 * last item, firstLeft, then first item. A later rule overwrites a side an earlier one set.
 * RecyclerView zeroes outRect before each call, so sides no rule touches get no gap. The
 * first-item and last-item rules only act for LinearLayoutManager and its subclasses or
 * StaggeredGridLayoutManager, picking the side from the orientation.
 */
package com.renledex.dashou.ui.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * SpacesItemDecoration 根据需求进行设置相关各个item的间隔
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels used by every rule.
     */
    private int space = 12;
    private boolean leftFlag = false; //接受左边的空白
    private boolean rightFlag = false; //接受右边的空白
    private boolean topFlag = false; // 接收上边的空白
    private boolean bottomFlag = false; // 接收下边的间距
    /**
     * Adds a gap after the last item on the scrolling axis: bottom when vertical, right when
     * horizontal.
     */
    private boolean lastFlag = false; //最后一个的标志
    /**
     * Adds a gap before the first item on the scrolling axis: top when vertical, left when
     * horizontal.
     */
    private boolean frontFlag = false; //第一个所占位的开头
    /**
     * Gives every item except the last a right gap and forces the last item's right gap to zero.
     */
    private boolean firstLeft = false; //除最后一个外右边的间距


    public SpacesItemDecoration() {
    }

    /**
     * Constructors leave all flags they do not take false.
     */
    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    public SpacesItemDecoration(boolean lastFlag) {
        this.lastFlag = lastFlag;
    }

    public SpacesItemDecoration(boolean frontFlag, boolean lastFlag) {
        this.lastFlag = lastFlag;
        this.frontFlag = frontFlag;
    }

    public SpacesItemDecoration(boolean frontFlag, boolean lastFlag, int space) {
        this.lastFlag = lastFlag;
        this.frontFlag = frontFlag;
        this.space = space;
    }

    /**
     * 设置间隔大小
     */
    public SpacesItemDecoration setSpace(int space) {
        // Each setter returns this so calls can be chained before the decoration is added.
        this.space = space;
        return this;
    }

    /**
     * 接受左边的间隔
     *
     * @param leftFlag 默认为false
     */
    public SpacesItemDecoration setLeftFlag(boolean leftFlag) {
        this.leftFlag = leftFlag;
        return this;
    }

    /**
     * 接受右边的间隔
     *
     * @param rightFlag 默认为false
     */
    public SpacesItemDecoration setRightFlag(boolean rightFlag) {
        this.rightFlag = rightFlag;
        return this;
    }

    /**
     * 设置最后一个item的末尾增加一个间隔
     *
     * @param lastFlag 默认为false
     */
    public SpacesItemDecoration setLastFlag(boolean lastFlag) {
        this.lastFlag = lastFlag;
        return this;
    }

    /**
     * 设置第一个item的上边补充间隔
     */
    public SpacesItemDecoration setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
        return this;
    }

    public SpacesItemDecoration setBottomFlag(boolean bottomFlag) {
        this.bottomFlag = bottomFlag;
        return this;
    }

    public SpacesItemDecoration setFirstLeftFlag(boolean firstLeft) {
        this.firstLeft = firstLeft;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        //设置左边的空隙
        if (leftFlag)
            outRect.left = space;
        //设置右边的空白
        if (rightFlag)
            outRect.right = space;

        if (bottomFlag)
            outRect.bottom = space;
        //设置topflag，则第一个item增加上边距
        if (topFlag) {
            // Only position 0 gets the top gap; every other item's top is reset to 0.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            } else {
                outRect.top = 0;
            }
        }

        //如果设置了最后一个补充间距 就计算item总数
        if (lastFlag) {
            // GridLayoutManager extends LinearLayoutManager, so grids take this branch and only
            // the single last item gets the gap, not the whole last row.
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

                    // Example: with 10 items, only adapter position 9 satisfies 9 == 10 - 1 and
                    // gets the bottom gap.
                    if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                        outRect.bottom = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == linearLayoutManager.getItemCount() - 1) {
                        outRect.right = space;
                    }
                }
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                if (gridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == gridLayoutManager.getItemCount() - 1) {
                        outRect.bottom = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == gridLayoutManager.getItemCount() - 1) {
                        outRect.right = space;
                    }
                }
            }
        }

        // Runs after rightFlag and lastFlag and overrides their right value: with 5 items,
        // positions 0 to 3 get right = space and position 4 gets 0.
        if (firstLeft)
            if (parent.getChildLayoutPosition(view) == (parent.getLayoutManager().getItemCount() - 1))
                outRect.right = 0;
            else {
                outRect.right = space;
            }

        // Runs last, so for position 0 its top or left value replaces any set earlier.
        if (frontFlag) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) parent.getLayoutManager();
                if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = space;
                    }
                }
            } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
                if (gridLayoutManager.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.top = space;
                    }
                } else {
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.left = space;
                    }
                }
            }
        }
    }
}
