/*
 * Base activity that implements many view, list, pager, text, preference and ResponseHandler
 * callbacks with empty bodies, so a subclass overrides only the ones it needs and can pass itself
 * as the listener for each. Lifecycle methods only call through to super, except onResume and
 * onPause, which also report the activity to MobclickAgent analytics. Handlers that return a
 * boolean return false, leaving the event unconsumed. BaseSherlockTitle registers an activity of
 * this type as click listener for its title and right areas, so those clicks arrive in onClick.
 */
package com.renledex.dashou.download;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/**
 * Activity基础类
 * 
 */
public class BaseSherlockFragmentActivity extends FragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener,
		ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener,
		ViewTreeObserver.OnScrollChangedListener, android.widget.AdapterView.OnItemClickListener,
		android.widget.AdapterView.OnItemLongClickListener, OnItemClickListener, com.renledex.dashou.update.ResponseHandler {

	protected boolean mFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called after super, mirroring onResume below, so each analytics resume is matched by a
		// pause.
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		 MobclickAgent.onResume(this);
	}

	/**
	 * Empty hooks a subclass fills to set up views, load data and start requests; nothing here
	 * calls them.
	 */
	protected void initView(View root) {
	};

	protected void initData() {
	};

	public void request() {
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	/**
	 * Overload from the app's own OnItemClickListener, taking a position, view and parent,
	 * distinct from the AdapterView one above.
	 */
	@Override
	public void onItemClick(int position, View v, ViewParent holder) {

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		// false tells the list the long press was not handled.
		return false;
	}

	@Override
	public void onScrollChanged() {
	}

	@Override
	public boolean onLongClick(View v) {
		return false;
	}

	/**
	 * ResponseHandler callbacks for a request identified by its URL; all are no-ops here.
	 */
	@Override
	public void onStart(String url) {

	}

	@Override
	public void onFinish(String url) {

	}

	@Override
	public void onSuccess(String result, String url) {
	}

	@Override
	public void onProgress(int progress, int max, String messge) {
	}

	@Override
	public void onFailure(String url) {
	}

	@Override
	public void onCancel(String url) {

	}

	@Override
	public void onRetry(int retries, String url) {

	}
}
