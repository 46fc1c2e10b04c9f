/*
 * Plain object counterpart of BaseSherlockFragmentActivity: it implements the same callback set
 * plus key and editor-action listeners, with every method empty. An object that is not an activity
 * can therefore serve as the listener for many views at once and override only what it uses.
 * Boolean handlers return false, leaving the event to the view's default handling; for key and
 * editor actions a true return would swallow them.
 */
package com.renledex.dashou.download;

import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

public class BaseSherlockItem implements SharedPreferences.OnSharedPreferenceChangeListener, ViewPager.OnPageChangeListener,
TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, View.OnLongClickListener,
ViewTreeObserver.OnScrollChangedListener, android.widget.AdapterView.OnItemClickListener,
android.widget.AdapterView.OnItemLongClickListener, TextView.OnEditorActionListener, OnItemClickListener, com.renledex.dashou.update.ResponseHandler{
	
	/**
	 * Lifecycle-like hooks with no caller here; a subclass decides when they run.
	 */
	protected void initView(View root){};
	protected void initData(){};
	public void request(){};
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,	String key) {}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}
	
	@Override
	public void onPageSelected(int arg0) {}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
	@Override
	public void afterTextChanged(Editable s) {}
	
	@Override
	public void onClick(View v) {}
	
	@Override
	public void onItemClick(int position, View v, ViewParent holder) {}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {}
	
	/**
	 * false lets the key event continue to the view's own handling, such as text entry.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {return false;	}
	
	@Override
	public boolean onLongClick(View v) {return false; }
	
	@Override
	public void onScrollChanged() {}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {return false;}
	
	/**
	 * false lets the editor's default action, such as closing the keyboard on Done, still run.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {return false;	}
	
	/**
	 * ResponseHandler callbacks, each keyed by the request URL and left empty.
	 */
	@Override
	public void onStart(String url) {}
	
	@Override
	public void onFinish(String url) {}
	
	@Override
	public void onSuccess(String result, String url) {}
	
	@Override
	public void onProgress(int progress, int max, String messge) {}
	
	@Override
	public void onFailure(String url) {}
	
	@Override
	public void onCancel(String url) {}
	
	@Override
	public void onRetry(int retries, String url) {}
}
