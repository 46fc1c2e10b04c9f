/*
 * Shows the score explanation. It asks UserController for system info with op user_score_describe,
 * renders the returned HTML in a WebView, and shows the server message as a toast when the error
 * code is nonzero.
 */
package com.renledex.dashou.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.busi.IController;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.SysInfo;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 积分说明
 *
 */
public class IntegralExplainActivity extends BaseActivity {
	private CircleProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integralexplain);
		initBackToolbar("");
		setTitle("积分说明");
		mProgressBar = (CircleProgressBar)findViewById(R.id.progressBar);
		final WebView webview = (WebView) findViewById(R.id.info_text);
		// Consuming every long press keeps the WebView from starting text selection or showing its
		// context menu.
		webview.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		HttpParams params = new HttpParams();
		params.put("op", "user_score_describe");
		showCircleProgress();
		UserController.getSysInfo(this, params, new IController() {
			@Override
			public void onControllerCallback(Object obj) {
				dismissCircleProgress();
				// A null result only hides the progress indicator, leaving the WebView blank.
				if (obj != null) {
					SysInfo mInfo = (SysInfo) obj;
					if (mInfo.getError() == 0) {
						// Loaded as inline HTML with no base URL, so the page comes from the
						// returned string alone.
						webview.loadDataWithBaseURL(null, mInfo.getData(), "text/html", "utf-8", null);
					} else {
						CommonUtils.showToast(IntegralExplainActivity.this,mInfo.getMsg());
					}
				}
			}
		});
	}

}
