/*
 * Extends ScrollView so a listener hears the scroll offset while the finger is down and after
 * release, until the view stops moving. Each touch event reports getScrollY() and stores it in
 * lastScrollY. Lifting the finger posts a handler message. The handler then polls the offset until
 * two readings in a row match, which marks the end of a fling.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AilianScrollView extends ScrollView {
	
	private OnScrollListener onScrollListener;
    /**
     * Last offset reported or polled, shared by onTouchEvent and the handler. The handler compares
     * against it to tell if scrolling is still going.
     */
    private int lastScrollY;
    
	/**
	 * 滚动的回调接口
	 */
	public interface OnScrollListener{
		/**
		 * 回调方法， 返回滑动的Y方向距离
		 * @param scrollY
		 */
		public void onScroll(int scrollY);
	}
	

	public AilianScrollView(Context context) {
		super(context, null);
	}

	public AilianScrollView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public AilianScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置滚动接口
	 * 
	 * @param onScrollListener
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}
    
	/**
	 * 当scrollview的触摸事件发生改变的时候
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		  if (onScrollListener != null) {
	        	// Reports the offset before the superclass handles the event, and records it as
	        	// the start value for polling.
	        	onScrollListener.onScroll(lastScrollY = this.getScrollY());
	       }
		  switch (ev.getAction()) {
		  case MotionEvent.ACTION_UP:
            // The 20 ms delay lets the fling begin before the first poll. The switch compares the
            // raw action, so it only matches when getAction() is exactly ACTION_UP.
            handler.sendMessageDelayed(handler.obtainMessage(), 20);
        }
		return super.onTouchEvent(ev);
	}
	
	/**
	 * Created by the no-argument Handler constructor, so it runs on the looper of the thread that
	 * builds the view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int scrollY = AilianScrollView.this.getScrollY();
            // For example, at release lastScrollY is 100 and after 20 ms scrollY is 160. The
            // values differ, so it stores 160 and polls again in 5 ms. If the next reading is also
            // 160, it stops rescheduling.
            if(lastScrollY != scrollY){
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }
            // Runs on every poll, including the last one, so the final resting offset is reported
            // twice.
            if(onScrollListener != null ){
            	onScrollListener.onScroll(scrollY);
            }
		}
	};
}
