/*
 * Subclass of ScrollViewWithListenBottom with only the two-argument constructor, so it must be
 * built with an AttributeSet, as layout inflation does.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import java.lang.reflect.Field;

public class DasScrollView extends ScrollViewWithListenBottom {
	private static final String TAG = "DasScrollView";
	private GestureDetector mGestureDetector;
	protected Field scrollView_mScroller;

	private int Scroll_height = 0;
	private int view_height = 0;

	public DasScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
