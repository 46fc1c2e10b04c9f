/*
 * A LinearLayout that takes every touch event away from its children, so nothing inside it reacts
 * to taps or drags.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class KindLinearlayout extends LinearLayout implements View.OnTouchListener{
	
	public KindLinearlayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	/**
	 * It returns true even on ACTION_DOWN, so no child ever becomes the touch target.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) 
	{
		// 这里return true的作用是onTouch事件将本布局中的所有子控件的touch事件
		// 全部拦截 即全给KindLinearlayout
		return true;
	}
	
	/**
	 * This runs only if the object is registered with setOnTouchListener; the class does not
	 * register itself.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// 因为onInterceptTouchEvent已经将所有子控件的事件拦截了
		// 所以在本类里面，所有的touch(拖动,或点击事件)都由本类自己处理
		// 如果不return true 其touch事件不起作用
		return true;
	}
}
