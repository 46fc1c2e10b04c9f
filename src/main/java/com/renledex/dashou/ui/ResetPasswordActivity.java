/*
 * Sets a new password for the account described by the launching intent's uid, username, key and
 * vercode extras. reSet checks the two trimmed password fields and builds the parameters. If a key
 * is present it is decrypted and re-encrypted with RSACoder's public key, then URL-encoded along
 * with the username, and everything is sent as a GET to URL_USER_SETPWD_1. If err_code is 1, the
 * server's message is shown. When data code is also 1, the activity calls UserMaker.quit, returns
 * RESULT_CODE and finishes.
 */
package com.renledex.dashou.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.CheckCodeModel;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.kymjs.kjframe.http.HttpParams;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout actionbar_title_layout;

	private EditText pwdEditText;
	private EditText checkPwdEditText;
	private String uid;
	private String username;
	private String key;
	private View view;
	
	/**
	 * 111 is the result code the caller sees after a successful reset.
	 */
	public static final int RESULT_CODE = 111;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pasw);
		initBackToolbar(R.string.user_reset_psw);
		init();
	}
	
	
	public void init(){
		
		uid = getIntent().getStringExtra("uid");
		username = getIntent().getStringExtra("username");
		key = getIntent().getStringExtra("key");
		
		mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

		pwdEditText = (EditText) findViewById(R.id.passwordEt);
		checkPwdEditText = (EditText) findViewById(R.id.ckepasswordEt);
		view = findViewById(R.id.resetBtn);
		// Submission goes through OnClickWithStatist so that each tap is recorded as
		// SETTING_RESET_PASSWORD before reSet runs.
		view.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "重置密码", module = "SETTING_RESET_PASSWORD")
            public void onClick(View view) {
                super.onClick(view);
                reSet();
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_title_layout:
			finish();
			break;
		}
	}

	private  void reSet(){
		// Both fields are trimmed, so whitespace-only input counts as empty, and " abc " matches
		// "abc".
		String pwd = pwdEditText.getText().toString().trim();
		String checkPwd = checkPwdEditText.getText().toString().trim();
		
		// The checks run in order: password present, confirmation present, then equal. The first
		// failure shows a toast and sends nothing.
		if(TextUtils.isEmpty(pwd)){
			CommonUtils.showToast(ResetPasswordActivity.this, "请输入密码");
			return;
		}
		
		if(TextUtils.isEmpty(checkPwd)){
			CommonUtils.showToast(ResetPasswordActivity.this, "请输入确认密码");
			return;
		}
		
		if(!pwd.equals(checkPwd)){
			CommonUtils.showToast(ResetPasswordActivity.this, "确认密码不正确，请重新输入");
			return;
		}
		
		String vercode = getIntent().getStringExtra("vercode");
		// These locals shadow the fields filled in init, so the request uses the intent's values
		// as read at submit time.
		String uid = getIntent().getStringExtra("uid");
		String username = getIntent().getStringExtra("username");
		String key = getIntent().getStringExtra("key");
		HttpParams params = new HttpParams();
		// The key is sent only when the extra is non-empty. It is first decrypted with the public
		// key, then encrypted again with the public key, and finally URL-encoded as UTF-8.
		if (!TextUtils.isEmpty(key)) {
			String  decryKey = RSACoder.decryptByPublic(key);
			decryKey = RSACoder.encryptByPublic(decryKey);
			try {
				params.put("key",
						URLEncoder.encode(
								decryKey,
								"UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		params.put("uid", uid);
		try {
			params.put("username",
					URLEncoder.encode(
							username,
							"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The verification code and both password fields are sent unencoded, and the confirmation
		// is sent as re_password.
		params.put("vercode", vercode);
		params.put("password", pwd);
		params.put("re_password", checkPwd);
		showCircleProgress();
		// The reset button stays disabled until the callback re-enables it, which prevents
		// duplicate submissions.
		view.setEnabled(false);
		DasHttp.get(AppConf.URL_USER_SETPWD_1, params, false,new DasHttpCallBack<CheckCodeModel>(CheckCodeModel.class) {

            @Override
            public void doFinish(boolean isRefresh, boolean isHttpRequest, CheckCodeModel model) {
                dismissCircleProgress();
                // The button is re-enabled before the outcome is examined, so every response path
                // leaves it usable.
                view.setEnabled(true);
                if (isRefresh) {
                    if (model != null) {
                        // When err_code is 1 the server's message is shown whatever its data code.
                        // Only a data code of 1 also logs the user out and closes the screen with
                        // RESULT_CODE.
                        if (model.getErr_code() == 1) {
                            CommonUtils.showToast(ResetPasswordActivity.this, model.getData().getMsg());
                            if(model.getData().getCode() == 1){
                                UserMaker.quit();
                                setResult(RESULT_CODE);
                                finish();
                            }
                        }  else {
                            if (model != null) {
                                CommonUtils.showToast(ResetPasswordActivity.this,model.getErr_msg());
                            }
                        }
                    } else {
                        // A null model and a response with isRefresh false both show the same
                        // network-error toast.
                        CommonUtils.showToast(ResetPasswordActivity.this,getResources().getString(R.string.network_error));
                    }

                } else {
                    CommonUtils.showToast(ResetPasswordActivity.this,getResources().getString(R.string.network_error));
                }
            }

        });
	}

}
