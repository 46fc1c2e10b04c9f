/*
 * Gives a ProgressBar that draws as a horizontal bar from either constructor, since both pass the
 * platform horizontal style attribute as the default style instead of the indeterminate spinner.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar (0-100) for page loads and download rows.
 */
public class ProgressBarView extends ProgressBar {

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
