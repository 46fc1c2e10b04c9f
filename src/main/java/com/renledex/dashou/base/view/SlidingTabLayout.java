/*
 * Tab row bound to a ViewPager. setViewPager inflates one tab per adapter page and registers a
 * pager listener. As the pager scrolls, that listener moves the selection line drawn by the inner
 * strip, scrolls the row to keep the tab in view, and marks the selected tab. The tab layout, the
 * even widths and the text colour must therefore be set before setViewPager, because tabs are
 * built only there.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs bound to a ViewPager, one per page with the page title, and a line under the
 * selected tab that follows the pager while it scrolls. Each tab is inflated from the layout
 * given to setCustomTabView (call it before setViewPager).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;
    private boolean mDistributeEvenly;
    /**
     * Null means tab titles keep their inflated colour.
     */
    private Integer mTextColor;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs are narrower, which lets weighted
        // tabs share that width.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /** Colour of the selected tab's title; the others keep the colour of the tab layout. */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    /** Colour of the selection line (the first colour is used). */
    public void setSelectedIndicatorColors(int... colors) {
        // At least one colour must be given; the paint is shared with the strip's onDraw.
        mTabStrip.mPaint.setColor(colors[0]);
        mTabStrip.invalidate();
    }

    /** Gives every tab the same share of the width. Call before setViewPager. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /** Page changes are handed on to listener after the tabs have followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        // Tabs from any earlier pager are dropped; a null pager leaves the row empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating with the strip as parent, but not attaching, gives the tab LinearLayout
            // params, which the weight code below relies on.
            View tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
            TextView titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            if (mDistributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                // Width 0 with weight 1 makes every tab an equal share of the strip.
                lp.width = 0;
                lp.weight = 1;
                tabView.setLayoutParams(lp);
            }
            titleView.setText(adapter.getPageTitle(i));
            if (mTextColor != null) {
                // The first matching state wins: selected tabs get mTextColor, and the empty state
                // set matches every other tab, which keeps the current colour.
                titleView.setTextColor(new ColorStateList(
                        new int[][]{{android.R.attr.state_selected}, {}},
                        new int[]{mTextColor, titleView.getCurrentTextColor()}));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // The tab for the pager's current page starts selected, so its title colour is right
            // before any page change.
            tabView.setSelected(i == mViewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
    }

    private void scrollToTab(int tabIndex, float offset) {
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild == null) {
            return;
        }
        // Follows the pager smoothly, e.g. a tab at left 300, width 100 and offset 0.5 gives 350.
        int targetScrollX = selectedChild.getLeft() + (int) (offset * selectedChild.getWidth());
        // Keep the tab before the selected one in sight.
        if (tabIndex > 0 || offset > 0) {
            // Continuing the example, 350 - 100 = 250. Only the first tab at rest scrolls to
            // exactly its own left edge, 0.
            targetScrollX -= selectedChild.getWidth();
        }
        scrollTo(targetScrollX, 0);
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the visible pair, and positionOffset is how far,
            // from 0 to 1, the pager has moved toward the next page.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                // Drives the selected state that the title ColorStateList reacts to.
                mTabStrip.getChildAt(i).setSelected(i == position);
            }
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mPageChangeListener != null) {
                mPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /** The row of tabs; draws the selection line under the tab at the pager's position. */
    private static class TabStrip extends LinearLayout {

        /**
         * Also replaced by setSelectedIndicatorColors.
         */
        private final Paint mPaint = new Paint();
        private final int mIndicatorHeight;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout without a background skips onDraw; this makes the line drawn.
            setWillNotDraw(false);
            // The line is 3dp thick, converted to pixels.
            mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
            // Default line colour until setSelectedIndicatorColors is called.
            mPaint.setColor(0xff33b5e5);
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(mSelectedPosition);
            if (selected == null) {
                return;
            }
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            if (mSelectionOffset > 0f && next != null) {
                // Blends the edges toward the next tab, e.g. offset 0.25, tab 0..100, next tab
                // 100..250 gives a line from 25 to 137.
                left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
            }
            // Drawn along the bottom of the strip, mIndicatorHeight pixels high.
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mPaint);
        }
    }
}
