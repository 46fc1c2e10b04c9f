package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Flexbox's FlexboxLayoutManager, enough for tag clouds: items in rows that wrap,
 * packed at the start, free space shared out by flex-grow, items stretched to the row height
 * (align-items STRETCH) unless align-self says FLEX_END. Every item is laid out; the list scrolls
 * vertically.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private static final int ALIGN_SELF_AUTO = -1;
    private static final int ALIGN_SELF_FLEX_END = 1;

    private int alignItems = AlignItems.STRETCH;
    private int scrollOffset;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /** The stand-in always wraps. */
    public void setFlexWrap(int flexWrap) {
    }

    /** The stand-in always lays out rows. */
    public void setFlexDirection(int flexDirection) {
    }

    public void setAlignItems(int alignItems) {
        this.alignItems = alignItems;
        requestLayout();
    }

    /** The stand-in always packs rows at the start. */
    public void setJustifyContent(int justifyContent) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return lp instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) lp) : new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop() - scrollOffset;
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            // No flex-shrink is applied: an item wider than the row gets a row to itself and keeps
            // its full width. The library shrinks items by their flex-shrink, which is 1 by
            // default, to make them fit.
            if (!row.isEmpty() && rowWidth + width > right - left) {
                top += layoutRow(row, right - left - rowWidth, left, top);
                row.clear();
                rowWidth = 0;
            }
            row.add(view);
            rowWidth += width;
        }
        if (!row.isEmpty()) {
            top += layoutRow(row, right - left - rowWidth, left, top);
        }
        contentHeight = top + scrollOffset - getPaddingTop();
        int fix = scrollOffset - Math.min(scrollOffset, maxScroll());
        if (fix > 0) {
            scrollOffset -= fix;
            offsetChildrenVertical(fix);
        }
    }

    // Places one row at top and returns its height.
    private int layoutRow(List<View> row, int free, int left, int top) {
        float totalGrow = 0;
        int rowHeight = 0;
        for (View view : row) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            totalGrow += lp.flexGrow;
            rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin);
        }
        int x = left;
        Rect insets = new Rect();
        for (View view : row) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            if (free > 0 && totalGrow > 0) {
                width += (int) (free * lp.flexGrow / totalGrow);
            }
            // Only STRETCH among the align-items values changes anything here. The library also
            // centres or bottom-aligns items for CENTER, FLEX_END and its other values, which this
            // stub lays out like FLEX_START.
            if (lp.alignSelf == ALIGN_SELF_AUTO && alignItems == AlignItems.STRETCH) {
                height = rowHeight - lp.topMargin - lp.bottomMargin;
            }
            if (width != getDecoratedMeasuredWidth(view) || height != getDecoratedMeasuredHeight(view)) {
                calculateItemDecorationsForChild(view, insets);
                view.measure(View.MeasureSpec.makeMeasureSpec(width - insets.left - insets.right, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height - insets.top - insets.bottom, View.MeasureSpec.EXACTLY));
            }
            // Any align-self other than FLEX_END, such as CENTER (2) or STRETCH (4), sits at the
            // row top here, and STRETCH does not stretch the item; the library honours each value.
            int y = lp.alignSelf == ALIGN_SELF_FLEX_END
                    ? top + rowHeight - lp.bottomMargin - height : top + lp.topMargin;
            layoutDecorated(view, x + lp.leftMargin, y, x + lp.leftMargin + width, y + height);
            x += lp.leftMargin + width + lp.rightMargin;
        }
        return rowHeight;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(scrollOffset + dy, maxScroll()));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    /** Item layout params with flex-grow and align-self. */
    public static class LayoutParams extends RecyclerView.LayoutParams {
        private float flexGrow;
        private int alignSelf = ALIGN_SELF_AUTO;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setFlexGrow(float flexGrow) {
            this.flexGrow = flexGrow;
        }

        /** -1 auto, 1 flex-end. */
        public void setAlignSelf(int alignSelf) {
            this.alignSelf = alignSelf;
        }
    }
}
