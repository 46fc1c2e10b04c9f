/*
 * Subclass of ObservableRecyclerView that passes all three standard constructors through
 * unchanged, so it can be created in code or inflated from XML.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class EventRecyclerView extends ObservableRecyclerView {

	public EventRecyclerView(Context context) {
		super(context);
	}

	public EventRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EventRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private float xDistance, yDistance, xLast, yLast;

}
