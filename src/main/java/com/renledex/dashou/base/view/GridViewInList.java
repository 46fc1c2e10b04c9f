/*
 * GridView meant to sit inside another scrolling container. It asks for enough height to lay out
 * every row at once, so the grid does not scroll on its own.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInList extends GridView {

	public GridViewInList(Context context) {
		super(context);
	}

	public GridViewInList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GridViewInList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A measure spec keeps its mode in the top two bits. The size is shifted right by two to
		// fit in the remaining bits, giving 536870911. With AT_MOST, the grid measures up to the
		// full height of all its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public Object getItemAtPosition(int position) {
		return super.getItemAtPosition(position);
	}
}
