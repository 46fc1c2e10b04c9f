/*
 * CardView that keeps the top and bottom content padding but sets left and right padding to zero,
 * and removes the shadow by setting elevation to zero.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * (1)改变边距 （2）移除阴影
 */
public class DasCardView extends CardView {
	private ProgressBar progress;

	public DasCardView(Context context) {
		super(context);
		init(context);
	}

	public DasCardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DasCardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Runs after the superclass constructor has applied XML attributes, so these values override
	 * anything set in the layout.
	 */
	private void init(Context context) {
		//设置内部填充
		setContentPadding(0, getContentPaddingTop(), 0, getContentPaddingBottom());
		//设置阴影
		setCardElevation(0);
	}
}
