/*
 * Signs a user in, either with a typed username and password or through QQ, Sina Weibo or WeChat
 * authorization via the Umeng share SDK. Both paths end in a POST to the app server; on success
 * the user is saved through UserMaker.makeFinalUser, the score goes into preferences, online token
 * data is fetched, push aliases are bound, and the activity finishes with RESULT_LOGIN. A
 * successful registration returns here through onActivityResult and triggers a password login,
 * which then also shows a phone-binding dialog. A progress indicator is shown when a request
 * starts and dismissed in the callbacks that end it.
 */
package com.renledex.dashou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.nispok.snackbar.Snackbar;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.ResultThirdPlatformLogin;
import com.renledex.dashou.ui.entity.ResultUserLogin;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.findpwd.FindPwdActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.kymjs.kjframe.http.HttpParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code set just before finishing after any successful login, so the launching screen
     * can tell that a user is now signed in.
     */
    public static final int RESULT_LOGIN = 212;
    public static final String INTENT_FROM_MAIN = "from_main";
    private EditText usernameEditText;
    private EditText passwordEditText;

    /**
     * deviceId is read once in init; both values are handed on to login.
     */
    private String deviceId, uuid;
    private static final int REQUEST_REGIST = 21;

    /**
     * 非登录注册登录、需要补绑定手机监测
     */
    private boolean isFromRegist;

    /**
     * Obtained in onCreate and used for both OAuth stages; it also receives activity results that
     * are not from registration.
     */
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mShareAPI = UMShareAPI.get(this);
        // Must run after setContentView, because init looks up views in the inflated layout.
        init();
    }

    private TextView findpsw_text;

    private CheckBox rememberPasswordCb;

    /**
     * Finds the views, restores the saved username and attaches click handlers for login,
     * register, back, password recovery and the three third-party buttons.
     */
    public void init() {

        findpsw_text = (TextView) findViewById(R.id.findpsw_text);
        findpsw_text.setOnClickListener(this);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        usernameEditText = (EditText) findViewById(R.id.usernameEditText);

        // Pre-fills the username stored by UserController, so a returning user only has to type
        // the password.
        usernameEditText.setText(UserController.getUsername(this));
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        findViewById(R.id.loginButton).setOnClickListener(this);
        findViewById(R.id.registerButton).setOnClickListener(this);
        findViewById(R.id.actionbar_title_layout).setOnClickListener(this);

        CheckBox showPassword = (CheckBox) findViewById(R.id.showPassword);
        showPassword.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // setInputType replaces the whole value, so the text class is OR-ed with the
                // chosen variation; checked shows the password in clear text, unchecked masks it
                // again.
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | (isChecked
                        ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
            }
        });

        rememberPasswordCb = (CheckBox) findViewById(R.id.remember_password_cb);
        deviceId = DeviceUtils.getUniqueId(LoginActivity.this);

        // Each of the three platform buttons starts the same authorization flow and differs only
        // in its SHARE_MEDIA value and statistics tags.
        findViewById(R.id.share_umeng_qq_imageview).setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "QQ登录", module = "LOGIN_QQ")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startAuthVerify(SHARE_MEDIA.QQ);
            }
        });

        findViewById(R.id.share_umeng_sina_imageview).setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "新浪微博登录", module = "LOGIN_SINA")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startAuthVerify(SHARE_MEDIA.SINA);
            }
        });

        findViewById(R.id.share_umeng_weixin_imageview).setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "微信登录", module = "LOGIN_WX")
            @Override
            public void onClick(View v) {
                super.onClick(v);
                startAuthVerify(SHARE_MEDIA.WEIXIN);
            }
        });
    }

    /**
     * Runs in two stages: doOauthVerify authorizes the platform, then its onComplete asks
     * getPlatformInfo for the profile, whose map is posted to URL_OAUTH_2. The progress indicator
     * shown here is dismissed by the error and cancel callbacks of both stages and by the HTTP
     * callback.
     */
    public void startAuthVerify(final SHARE_MEDIA media) {
        showCircleProgress();
        mShareAPI.doOauthVerify(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
                // The profile request uses the same platform that was passed in, not the one
                // reported by the first callback.
                mShareAPI.getPlatformInfo(LoginActivity.this, media, new UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        if (data != null) {
                            StringBuilder sb = new StringBuilder();
                            Iterator<String> iterator = data.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = data.get(key).toString();
                                sb.append(value + "\r\n");
                            }

                            // Builds a platform-specific user from the profile map; a screen_name
                            // or profile_image_url in the map is then copied onto that user.
                            final IUser user = UserMaker.make(platform, data);
                            if (data != null && data.containsKey("screen_name")) {
                                // Kept in the field so the HTTP callback, which runs later, can
                                // store it.
                                nick = data.get("screen_name");
                                user.setScreenName(data.get("screen_name"));
                            }
                            if (data != null && data.containsKey("profile_image_url")) {
                                user.setProfileImageUrl(data.get("profile_image_url"));
                            }
                            // The user's own request fields are converted from a map into the HTTP
                            // parameters sent to the server.
                            HttpParams params = UserController.transMap2HttpParams(user.composeSpecifyData());
                            DasHttp.post(AppConf.URL_OAUTH_2, params, false,
                                    new DasHttpCallBack<ResultThirdPlatformLogin>(ResultThirdPlatformLogin.class) {
                                        @Override
                                        public void doFinish(boolean isSuccess, boolean isCache, ResultThirdPlatformLogin result) {
                                            // Dismissed before any branch, so the indicator goes
                                            // away whether the request failed or succeeded.
                                            dismissCircleProgress();
                                            if (!isSuccess) {
                                                CommonUtils.showToast(LoginActivity.this, getResources().getString(R.string.network_error));
                                                return;
                                            }
                                            // A transport success with no parsed body is treated
                                            // as a failed login.
                                            if (result == null) {
                                                CommonUtils.showToast(LoginActivity.this, "登录失败，请重试");
                                                return;
                                            } else if (result.isSuccess()) {
                                                // The server's uid and key are saved, and its
                                                // username and avatar replace those taken from the
                                                // platform profile.
                                                user.saveOfficeUidAndKey(result.getUid(), result.getKey());
                                                user.setScreenName(result.getUser_info().username);
                                                user.setProfileImageUrl(result.getUser_info().headimg);
                                                // The nickname is written to preferences only when
                                                // the platform supplied a non-empty screen_name.
                                                if(!TextUtils.isEmpty(nick)) {
                                                    SPUtils.setStringPreference(LoginActivity.this, "KEY_NICK_NAME", "KEY_NICK_NAME", nick);
                                                }
                                                // Called only after every field is set, so the saved
                                                // user holds the server's values.
                                                UserMaker.makeFinalUser(user);
                                                // The server score is kept in the "dashou_default"
                                                // preferences under "user_score", the same key the
                                                // password login writes.
                                                SPUtils.setIntPreference(LoginActivity.this,"dashou_default","user_score", result.getU_score());
                                                PreparePresenter preparePresenter = new PreparePresenter();
                                                preparePresenter.getOnlineTokenData();

                                                // 登录成功，进行推送的配置工作
                                                UserController.bindAlias();
                                                CommonUtils.showToast(LoginActivity.this, "登录成功");
                                                // The result must be set before finish so the caller
                                                // receives RESULT_LOGIN.
                                                LoginActivity.this.setResult(RESULT_LOGIN);
                                                LoginActivity.this.finish();
                                            } else {
                                                CommonUtils.showToast(LoginActivity.this, "登录失败，" + result.getMsg());
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        // Profile-stage failure: the platform value is appended to the message.
                        dismissCircleProgress();
                        CommonUtils.showToast(LoginActivity.this, "授权失败" + platform);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        dismissCircleProgress();
                        CommonUtils.showToast(LoginActivity.this, "授权取消" + platform);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Authorization-stage failure, handled the same way as a profile-stage failure.
                dismissCircleProgress();
                CommonUtils.showToast(LoginActivity.this, "授权失败" + platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissCircleProgress();
                CommonUtils.showToast(LoginActivity.this, "授权取消" + platform);
            }
        });
    }

    /**
     * Screen name from the most recent platform profile, read by the third-party login callback.
     */
    String nick = null;

    @Override
    public void onClick(View v) {
        // Dispatches the four plain click targets; the third-party buttons have their own
        // listeners.
        switch (v.getId()) {
            case R.id.loginButton:
                // Both fields are trimmed, so input made only of spaces counts as empty and shows
                // the matching tip.
                String username = usernameEditText.getText().toString().trim();
                String password = passwordEditText.getText().toString().trim();
                if (username == null || username.length() == 0) {
                    CommonUtils.showToast(this, getString(R.string.user_verify_username_null_tip));
                } else if (password == null || password.length() == 0) {
                    CommonUtils.showToast(this, getString(R.string.user_verify_password_null_tip));
                } else {
                    login(username, password, deviceId, uuid);
                }
                break;
            case R.id.registerButton:
                Intent intent_register = new Intent(this, RegisterActivity.class);
                // The request code passed is RegisterActivity.RESULT_DONE, and onActivityResult
                // checks the returned result code against that same constant.
                startActivityForResult(intent_register, RegisterActivity.RESULT_DONE);
                break;
            case R.id.actionbar_title_layout:
                // The action-bar title works as a back button and closes the screen without a
                // result.
                finish();
                break;
            case R.id.findpsw_text:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
        }
    }

    /**
     * 登录服务器
     *
     * @param username the username
     * @param password the password
     * @param deviceId the device id
     * @param uuid     the uuid
     */
    private void login(String username, String password, String deviceId, String uuid) {
        // 隐藏键盘
        DeviceUtils.hideSoftKeyboard(LoginActivity.this);
        // 显示加载进度条
        showCircleProgress();

        // Only the username is URL-encoded as UTF-8; the password goes in unchanged. UTF-8 is
        // guaranteed on every Java platform, so the catch is never reached in practice.
        HttpParams params = new HttpParams();
        try {
            params.put("username", URLEncoder.encode(username, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("password", password);
        DasHttp.post(AppConf.URL_LOGIN, params,
                new DasHttpCallBack<ResultUserLogin>(ResultUserLogin.class) {
                    @Override
                    public void doFinish(boolean isSuccess, boolean isCache, ResultUserLogin result) {
                        // 隐藏加载进度条
                        dismissCircleProgress();
                        if (!isSuccess) {
                            CommonUtils.showToast(LoginActivity.this, getResources().getString(R.string.network_error));
                            return;
                        }
                        // An errcode of 0 counts as success; a null result or any other code goes
                        // to the failure snackbar.
                        if (result != null && result.getErrcode() == 0) {
                            Snackbar.with(DashouApplication.context).text("欢迎回来~").show(
                                    LoginActivity.this);
                            // The typed username is stored on the returned user before it is
                            // finalized.
                            result.getData().setUserName(username);
                            UserMaker.makeFinalUser(result.getData());
                            SPUtils.setIntPreference(LoginActivity.this,"dashou_default","user_score", result.getData().getU_score());
                            PreparePresenter preparePresenter = new PreparePresenter();
                            preparePresenter.getOnlineTokenData();
                            // 登录成功，进行推送的配置工作
                            UserController.bindAlias();

                            // After a login started by registration, the activity waits for the
                            // phone-binding dialog: it sets the result and finishes only when the
                            // dialog sends a message to this handler.
                            if (isFromRegist) {
                                new BindPhoneDialog(LoginActivity.this, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        LoginActivity.this.setResult(RESULT_LOGIN);
                                        LoginActivity.this.finish();
                                    }
                                }).showDialog();
                            } else {
                                LoginActivity.this.setResult(RESULT_LOGIN);
                                LoginActivity.this.finish();
                            }
                        } else {
                            // Shows the server message, or a fixed error code when no result was
                            // parsed.
                            Snackbar.with(DashouApplication.context).text(
                                    "抱歉登录失败," + (result != null ? result.getMsg() : "错误代码:0000001"))
                                    .show(
                                            LoginActivity.this);
                        }
                    }
                });
    }


    /**
     * A registration result with data logs in at once using the returned "username" and "pwd"
     * extras and marks the login as coming from registration. Every other result goes to
     * UMShareAPI, which needs it to complete platform authorization.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RegisterActivity.RESULT_DONE && data != null) {
            isFromRegist = true;
            login(data.getStringExtra("username"), data.getStringExtra("pwd"),
                deviceId, uuid);
        } else {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

}
