/*
 * Lays out the text with a toggle under it and decides in onMeasure whether the toggle is needed.
 * Each setText raises mRelayout. The next measure then lays the text out in full and compares its
 * line count with the collapsed limit; only when the text is longer does it show the toggle and
 * cut the text. Clicks on the toggle flip mCollapsed and set maxLines directly. The new state is
 * written back to the list's array when one was given, so a recycled row shows the right state for
 * its position.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text cut to a few lines with a "全文"/"收起" toggle below it; the toggle only shows when the
 * text is longer than that. The text size, colour and collapsed line count come from the
 * layout's android:textSize, android:textColor and android:maxLines (default 4 lines).
 * In lists the expanded state is kept per position in the caller's SparseBooleanArray.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Read in this order, so indexes 0, 1 and 2 below are textSize, textColor and maxLines.
     */
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.maxLines};

    private TextView mTextView;
    private TextView mToggleView;
    private int mMaxCollapsedLines = 4;
    /**
     * Starts collapsed; the one-argument setText keeps whatever state the last toggle left.
     */
    private boolean mCollapsed = true;
    /** Set whenever the text changes, so the next measure decides again whether the toggle shows. */
    private boolean mRelayout;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;
    private OnExpandStateChangeListener mListener;
    private View.OnClickListener mExpandOnClickListener;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mToggleView = new TextView(context);
        mToggleView.setTextColor(0xff2ab4b3);
        // Toggle padding is in pixels, not dp.
        mToggleView.setPadding(0, 4, 0, 4);
        mToggleView.setText("全文");
        mToggleView.setVisibility(GONE);
        mToggleView.setOnClickListener(this);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        if (a.hasValue(0)) {
            // The size arrives in pixels and is set as pixels, so it is not scaled a second time;
            // the toggle gets the same size.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            mToggleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
        }
        if (a.hasValue(1)) {
            mTextView.setTextColor(a.getColorStateList(1));
        }
        // Stays 4 when the layout has no maxLines.
        mMaxCollapsedLines = a.getInt(2, mMaxCollapsedLines);
        a.recycle();

        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mToggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mRelayout = true;
        mTextView.setText(text);
        // Empty or null text hides the whole view, and onMeasure then skips the check; mRelayout
        // stays set until the view is visible again.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    /**
     * List form: the state for position is read from collapsedStatus (collapsed when absent) and
     * written back there on every toggle.
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Read before setText, so the measure pass uses this row's state and not the state of the
        // row the view showed before.
        mCollapsed = collapsedStatus.get(position, true);
        mToggleView.setText(mCollapsed ? "全文" : "收起");
        setText(text);
    }

    /** Clicks on the text itself go to listener, with the position as the text view's tag. */
    public void setTextOnClickListener(int position, View.OnClickListener listener) {
        mTextView.setTag(position);
        mTextView.setOnClickListener(listener);
    }

    /** When set, the toggle calls listener instead of expanding the text. */
    public void setExpandOnClickListener(View.OnClickListener listener) {
        mExpandOnClickListener = listener;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mExpandOnClickListener != null) {
            mExpandOnClickListener.onClick(v);
            return;
        }
        mCollapsed = !mCollapsed;
        mToggleView.setText(mCollapsed ? "全文" : "收起");
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        // Changing maxLines makes the TextView lay out again; mRelayout is false then, so the
        // toggle stays visible.
        mTextView.setMaxLines(mCollapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        if (mListener != null) {
            mListener.onExpandStateChanged(mTextView, !mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without new text the measure keeps the last decision, so a width change alone does not
        // show or hide the toggle.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the full text first to learn its line count.
        mToggleView.setVisibility(GONE);
        // Lifting the limit first keeps getLineCount from being capped by a collapsed limit set
        // earlier.
        mTextView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: with a limit of 4, a 3-line text stops here with no toggle, while a 6-line text
        // goes on to be cut to 4.
        if (mTextView.getLineCount() <= mMaxCollapsedLines) {
            return;
        }
        if (mCollapsed) {
            mTextView.setMaxLines(mMaxCollapsedLines);
        }
        mToggleView.setVisibility(VISIBLE);
        // Measured again because cutting the text and showing the toggle both change the height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
