/*
 * Collects a wish text and sends it to the gift-wishes endpoint. onCreate reuses the feedback
 * layout, relabels it and keeps the "search" extra. A button click runs wish, which checks the
 * text, URL-encodes both the text and the search value, and sends them with the user's uid through
 * DasHttp.get. A user who is not logged in gets a toast and LoginActivity instead of a request.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 许愿
 *
 */
public class WishActivity extends BaseActivity implements View.OnClickListener {
	private EditText content_text;
	private CircleProgressBar mProgressBar;
	private TextView feed_btn;
	/**
	 * Filled from the intent in onCreate and sent with each wish.
	 */
	private String search = "";

	/**
	 * The "search" extra can be null; it is then encoded below as an empty string.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initBackToolbar("许愿");
		search = getIntent().getStringExtra("search");
		findViewById(R.id.wish_text).setVisibility(View.VISIBLE);
		content_text = (EditText) findViewById(R.id.content_text);
		content_text.setHint("请许愿");
		feed_btn = (TextView) findViewById(R.id.feed_btn);
		feed_btn.setText("许愿");
		feed_btn.setOnClickListener(this);
		mProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_title_layout:
			// 退出本Activity
			finish();
			break;
		case R.id.feed_btn:
			wish();
			break;
		}
	}

	private void wish() {
		String content = content_text.getText().toString().trim();
		// Input made only of whitespace trims to empty, so it also stops here with a toast and no
		// request.
		if (content == null || content.equals("")) {
			CommonUtils.showToast(this, "请许愿");
			return;
		}
		mProgressBar.setVisibility(View.VISIBLE);
		HttpParams params = new HttpParams();
		// c is reused, first for the encoded content and then for the encoded search value, and
		// each value is put into params before being overwritten.
		String c = null;
		try {
			c = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("content",c);

		try {
			c = URLEncoder.encode(search == null ? "" : search, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("search",c);
		if (UserMaker.isLogin()) {
			try {
				// If reading the uid throws, the exception is dropped and the request is sent
				// without a uid.
				params.put("uid", UserMaker.getCurrentUser().getOfficeUid());
			} catch (Exception e) {

			}
			DasHttp.get(AppConf.URL_GIFT_WISHES_ADD, params,
					new DasHttpCallBack<BaseResult>(BaseResult.class) {

						@Override
						public void doFinish(boolean isSuccess,
								boolean isUncompress, BaseResult result) {
							// On success the screen finishes after the toast. On failure it stays
							// open with the typed text so the user can try again.
							mProgressBar.setVisibility(View.GONE);
							if (isSuccess) {
								CommonUtils.showToast(WishActivity.this,
										"感谢您的许愿!");
							WishActivity.this.finish();
							} else {
								CommonUtils.showToast(WishActivity.this,
										"抱歉许愿失败");
							}
						}
					});
		} else {
			CommonUtils.showToast(this, "您未登录，请先登录!");
			Intent intent = new Intent(WishActivity.this, LoginActivity.class);
			WishActivity.this.startActivity(intent);
		}
	}
}
