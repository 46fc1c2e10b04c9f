/*
 * Registers a new account. The user enters a username, a password with its confirmation, and an
 * optional invite code. These are checked locally, then sent with a device id as a GET to
 * URL_GIFT_REGISTE through DasHttp. While the request runs, a progress indicator shows and the
 * register button is disabled. The callback always re-enables the button. On success the activity
 * returns the username and password to its caller with RESULT_DONE and finishes; otherwise a toast
 * explains the failure. An agreement toggle enables or disables the register button.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.BaseResult;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 用户注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private Button registerBtn;
	private EditText usernameEt, passwordEt, ckePasswordEt, invite_text;
	private ImageView agreenBtn;// 是否同意用户协议
	/**
	 * This starts true, so on first display the agreed drawable is shown and the register button
	 * is enabled.
	 */
	private boolean isAgreen = true;
	/**
	 * USERNAME and PASSWORD are the request parameter names. USERNAME is also the result extra key
	 * for the name, but the password is returned under "pwd".
	 */
	public static final String USERNAME = "username", PASSWORD = "password";
	public static int RESULT_DONE = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		init();
	}

	private void init() {
		initBackToolbar(R.string.user_register_title);
		// The inherited progress field is assigned from this layout before any request can show
		// it.
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
		ckePasswordEt = (EditText) findViewById(R.id.ckepasswordEt);
		usernameEt = (EditText) findViewById(R.id.usernameEt);
		passwordEt = (EditText) findViewById(R.id.passwordEt);
		invite_text = (EditText) findViewById(R.id.invite_text);

		agreenBtn = (ImageView) findViewById(R.id.agreen_btn);
		agreenBtn.setOnClickListener(this);

		// The initial drawable is set to match isAgreen, because the toggle handler updates it
		// only after a tap.
		if (isAgreen) {
			agreenBtn.setBackgroundResource(R.drawable.registe_agreen);
		} else {
			agreenBtn.setBackgroundResource(R.drawable.registe_unagreen);
		}
		registerBtn = (Button) findViewById(R.id.registerBtn);
		registerBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_title_layout:
			finish();
			break;

		case R.id.agreen_btn:
			// Each tap flips the flag and then updates the drawable and the button state together.
			// Unticking disables registration until the user ticks again.
			isAgreen = !isAgreen;
			// 是否同意协议
			if (isAgreen) {
				agreenBtn.setBackgroundResource(R.drawable.registe_agreen);
			} else {
				agreenBtn.setBackgroundResource(R.drawable.registe_unagreen);
			}
			registerBtn.setEnabled(isAgreen);
			break;

		case R.id.registerBtn:
			final String password = ckePasswordEt.getText().toString();
			final String username = usernameEt.getText().toString();
			final String pwd = passwordEt.getText().toString();

			// The checks run in order, and the first failure puts an error on its field and
			// returns without sending. The input is not trimmed, so "abc12" (length 5) fails the
			// minimum and "abc123" passes.
			if (TextUtils.isEmpty(username)) {
				usernameEt.setError("用户名不能为空");
				return;
			}
			if (username.length()<6) {
				usernameEt.setError("请输入至少6位");
				return;
			}
			if (TextUtils.isEmpty(pwd)) {
				passwordEt.setError("密码不能为空");
				return;
			}
			
			// The confirmation is compared exactly against the password, so an empty confirmation
			// with a non-empty password fails here.
			if (!pwd.equals(ckePasswordEt.getText().toString())) {
				ckePasswordEt.setError("两次密码输入不一致");
				return;
			}
			HttpParams params = new HttpParams();
			params.put(USERNAME, username);
			params.put(PASSWORD, pwd);
			params.put("deviceid",DeviceUtils.getUniqueId(this));
			// The invite code is always sent, and an empty string is sent when the field is blank.
			params.put("invite" ,invite_text.getText().toString());
			DeviceUtils.hideSoftKeyboard(this);
			showCircleProgress();
			// Disabling the button stops a second tap from sending another request while this one
			// is in flight. Every branch of the callback re-enables it.
			registerBtn.setEnabled(false);
			DasHttp.get(AppConf.URL_GIFT_REGISTE,
                    params, false,new DasHttpCallBack<BaseResult>(BaseResult.class) {

                @Override
                public void doFinish(boolean isRefresh, boolean isHttpRequest, BaseResult result) {
                    dismissCircleProgress();

                    // When isRefresh is false a network-error toast is shown. When it is true, a
                    // null result gets a fixed failure code, and a failed result shows the
                    // server's message.
                    if (isRefresh) {
                        registerBtn.setEnabled(true);
                        if (result == null) {
                            CommonUtils.showToast(RegisterActivity.this,"注册失败,错误代码:0000001");
                            return;
                        }
                        if (result.isSuccess()) {
                            Intent data = new Intent();
                            data.putExtra(USERNAME, username);
                            data.putExtra("pwd", pwd);
                            // The caller receives RESULT_DONE (111) with the entered name and
                            // password, which lets it fill in or log in with the new account.
                            setResult(RESULT_DONE, data);
                            finish();
                        } else {
                            CommonUtils.showToast(RegisterActivity.this,"注册失败,"+result.getMsg());
                        }


                    } else {
                        registerBtn.setEnabled(true);
                        CommonUtils.showToast(RegisterActivity.this,getResources().getString(R.string.network_error));
                    }
                }

            });
			break;
		default:
			break;
		}
	}

}
