/*
 * Runs the sign-in screen, offering password login and QQ, WeChat or Sina login through the Umeng
 * SDK. Results from both kinds of login come back through XLoginPresenter into the anonymous
 * XLoginView built in createPresenter. Third-party login first authorizes, then fetches the
 * platform profile and fills mIUser and nick, and only then calls the presenter, whose callback
 * reads those two fields. Either successful path stores the user through UserMaker, saves the
 * score preference, requests online token data, binds the push alias, sets RESULT_LOGIN and
 * finishes. onActivityResult either logs in with credentials handed back from registration, which
 * adds a phone-binding dialog, or forwards the result to the Umeng SDK.
 */
package com.renledex.dashou.newframe.modules.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.BindPhoneDialog;
import com.renledex.dashou.ui.RegisterActivity;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.ResultThirdPlatformLogin;
import com.renledex.dashou.ui.entity.ResultUserLogin;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Set;

public class XLoginActivity extends MvpActivity<XLoginPresenter> {

    /**
     * Result code passed to setResult after any successful login, so the calling screen can tell
     * that a login happened.
     */
    public static final int RESULT_LOGIN = 212;
    /**
     * Used both as the preferences file name and as the key for the last third-party login type
     * shown on this screen.
     */
    public static final String LOGIN_HISTORY_KEY = "LOGIN_HISTORY_KEY";

    private TextView registerText, forgetPwdText;

    private ImageView sinaBtn, qqBtn, wxBtn;

    private UMShareAPI mShareAPI = null;

    private View historyLoginView;
    private ImageView historyLoginImg;

    private TextView btnText, errorText;

    private ImageView pwdSeeBtn;//切换密码是否可见

    /**
     * Set only when registration hands back credentials in onActivityResult and never reset
     * afterwards, so any later successful password login in this same screen also shows the
     * bind-phone dialog.
     */
    private boolean isFromRegist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_login_activity);
        //初始化友盟相关
        mShareAPI = UMShareAPI.get(this);
        prepareView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to this screen while a current user already exists closes it without setting
        // a result.
        if (UserMaker.getCurrentUser() != null) {
            finish();
        }
    }

    /**
     * 初始化View
     */
    private void prepareView() {
        initWhiteBackToolbar("登录");
        pwdSeeBtn = (ImageView) findViewById(R.id.pwd_see_btn);
        pwdSeeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the input type values 144 and 129. Any current type other than
                // 144, including the field's starting type, switches to 144 with the unsee icon;
                // 144 switches back to 129 with the see icon.
                if (getPwdEdit().getInputType() != 144) {
                    getPwdEdit().setInputType(144);
                    pwdSeeBtn.setImageResource(R.mipmap.x_ic_user_pwd_unsee);
                } else {
                    getPwdEdit().setInputType(129);
                    pwdSeeBtn.setImageResource(R.mipmap.x_ic_user_pwd_see);
                }
            }
        });
        //错误信息区域
        errorText = (TextView) findViewById(R.id.error_text);
        //登录按钮
        btnText = (TextView) findViewById(R.id.btn_text);
        // Disabled until both fields hold text; the two text watchers below keep it in step.
        btnText.setEnabled(false);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both values are trimmed here, but the watchers test untrimmed length, so input
                // of only spaces enables the button yet fails these checks; for example, phone "
                // " shows the empty-username tip.
                String username = getPhoneEdit().getText().toString().trim();
                String pwd = getPwdEdit().getText().toString().trim();

                if (TextUtils.isEmpty(username)) {
                    errorText.setText(R.string.user_verify_username_null_tip);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    errorText.setText(R.string.user_verify_password_null_tip);
                    return;
                }
                // The progress shown here is dismissed by the presenter callbacks getLoginData or
                // getDataFail(String).
                showCircleProgress();
                mvpPresenter.getLoginData(username, pwd);
            }
        });
        //输入框设置
        getPwdEdit().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter, or the keyboard's done action on the password field, runs the same click
                // path, so the empty checks above still apply.
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btnText.performClick();
                    return true;
                }
                return false;
            }
        });
        getPwdEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the new password text together with the current phone text; the phone
                // watcher mirrors this, so the button state is right whichever field changes last.
                if (s.length() > 0 && getPhoneEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                } else {
                    btnText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getPhoneEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && getPwdEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                } else {
                    btnText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //忘记密码
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd_text);
        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-password and register open the same screen and differ only in TYPE_KEY, 3
                // here and 4 below; both use startActivity, so neither sends a result back here.
                Intent intent = new Intent(mActivity, XRegisterActivity.class);
                intent.putExtra("TYPE_KEY", 3);
                startActivity(intent);
            }
        });
        // 注册
        registerText = (TextView) findViewById(R.id.register_text);
        registerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, XRegisterActivity.class);
                intent.putExtra("TYPE_KEY", 4);
                startActivity(intent);
            }
        });
        //历史记录
        historyLoginView = findViewById(R.id.history_login_view);
        historyLoginImg = (ImageView) findViewById(R.id.history_login_img);
        // Reads the saved last third-party login type. An empty value hides the history row; any
        // value other than QQ, SINA or WEIXIN still shows the row, keeping the layout's own image.
        String historyLoginType = SPUtils.getStringPreference(mActivity, LOGIN_HISTORY_KEY, LOGIN_HISTORY_KEY, "");
        if (TextUtils.isEmpty(historyLoginType)) {
            historyLoginView.setVisibility(View.GONE);
        } else {
            if (historyLoginType.equals("QQ")) {
                historyLoginImg.setImageResource(R.drawable.x_ic_share_qq_small);
            } else if (historyLoginType.equals("SINA")) {
                historyLoginImg.setImageResource(R.drawable.x_ic_share_sina_small);
            } else if (historyLoginType.equals("WEIXIN")) {
                historyLoginImg.setImageResource(R.drawable.x_ic_share_wx_small);
            }
            historyLoginView.setVisibility(View.VISIBLE);
        }
        qqBtn = (ImageView) findViewById(R.id.qq_btn);
        qqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event before authorizing; WeChat and Sina follow the same
                // pattern with their own event ids.
                MobclickAgent.onEvent(DashouApplication.context, "LOGIN_QQ", "QQ登录");
                startAuthVerify(SHARE_MEDIA.QQ);
            }
        });
        wxBtn = (ImageView) findViewById(R.id.wx_btn);
        wxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DashouApplication.context, "LOGIN_WX", "微信登录");
                startAuthVerify(SHARE_MEDIA.WEIXIN);
            }
        });
        sinaBtn = (ImageView) findViewById(R.id.sina_btn);
        sinaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(DashouApplication.context, "LOGIN_SINA", "新浪微博登录");
                startAuthVerify(SHARE_MEDIA.SINA);
            }
        });
    }

    /**
     * Looks the field up on every call instead of caching it.
     */
    private EditText getPhoneEdit() {
        return (EditText) findViewById(R.id.phone_edit);
    }

    private EditText getPwdEdit() {
        return (EditText) findViewById(R.id.pwd_edit);
    }

    /**
     * Set in startAuthVerify from the platform profile and read in getThirdLoginData, so a
     * third-party reply is handled only after that profile step has run.
     */
    IUser mIUser;

    @Override
    protected XLoginPresenter createPresenter() {
        return new XLoginPresenter(new XLoginView() {

            @Override
            public void getThirdLoginData(ResultThirdPlatformLogin data) {
                // A null reply shows a retry message, a reply that is not successful shows its own
                // message, and only a successful one stores the user and closes the screen.
                if (data == null) {
                    errorText.setText("登录失败，请重试");
                } else {
                    if (data.isSuccess()) {
                        // The uid and key, name and head image from the server reply replace the
                        // platform values put into mIUser earlier.
                        mIUser.saveOfficeUidAndKey(data.getUid(), data.getKey());
                        mIUser.setScreenName(data.getUser_info().username);
                        mIUser.setProfileImageUrl(data.getUser_info().headimg);
                        // nick holds the platform screen name captured in startAuthVerify and is
                        // saved only when non-empty.
                        if (!TextUtils.isEmpty(nick)) {
                            SPUtils.setStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", nick);
                        }

                        //这里存好User 信息
                        UserMaker.makeFinalUser(mIUser);
                        SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", data.getU_score());

                        //获取一次在线token数据
                        new PreparePresenter().getOnlineTokenData();
                        //绑定推送别名
                        UserController.bindAlias();
                        CommonUtils.showToast(mActivity, "登录成功");
                        setResult(RESULT_LOGIN);
                        finish();
                    } else {
                        errorText.setText(data.getMsg());
                    }
                }
                // Runs for every outcome, so progress and loading views are cleared for null,
                // failed and successful replies alike.
                dismissCircleProgress();
                hideLoading();
            }

            @Override
            public void getLoginData(ResultUserLogin data) {
                dismissCircleProgress();
                // An errcode of 0 means success; a null reply or any other code shows the reply's
                // message or a fixed fallback code.
                if (data != null && data.getErrcode() == 0) {

                    toastShow("欢迎回来~");
                    // The stored user name comes from the phone field's current text, untrimmed.
                    data.getData().setUserName(getPhoneEdit().getText().toString());
                    UserMaker.makeFinalUser(data.getData());
                    SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", data.getData().getU_score());
                    //获取一次在线token数据
                    new PreparePresenter().getOnlineTokenData();
                    //绑定推送别名
                    UserController.bindAlias();
                    //清除登录方式的历史记录
                    SPUtils.setStringPreference(DashouApplication.context, LOGIN_HISTORY_KEY, LOGIN_HISTORY_KEY, "");
                    if (isFromRegist) {//如果是从注册过来的，则需要绑定手机号
                        // The no-argument Handler binds to the current thread's looper; any
                        // message from the dialog ends the screen with RESULT_LOGIN, whatever the
                        // message holds.
                        BindPhoneDialog bindPhoneDialog = new BindPhoneDialog(mActivity, new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                setResult(RESULT_LOGIN);
                                finish();
                            }
                        });
                        bindPhoneDialog.showDialog();
                    } else {
                        setResult(RESULT_LOGIN);
                        finish();
                    }
                } else {
                    errorText.setText(data != null ? data.getMsg() : "错误代码:0000001");
                }
            }

            @Override
            public void getDataFail(int connectError) {

            }

            @Override
            public void getDataFail(String msg) {
                // Shows the failure text and clears the progress started by the login button or by
                // startAuthVerify.
                toastShow(msg);
                dismissCircleProgress();
            }

            @Override
            public void showLoading() {
                showLoadingProgressBar();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }
        });
    }

    /**
     * 第三方平台授权，成功后获取平台用户信息并登录
     *
     * @param platform
     */
    public void startAuthVerify(final SHARE_MEDIA platform) {
        // Two-step flow: doOauthVerify authorizes, and its onComplete calls getPlatformInfo for
        // the profile map. An error or cancel at either step dismisses progress and shows a toast
        // with the platform appended.
        showCircleProgress();
        mShareAPI.doOauthVerify(mActivity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA action) {
            }

            //授权回调接口
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                mShareAPI.getPlatformInfo(mActivity, platform, new UMAuthListener() {
                    //授权开始的回调
                    @Override
                    public void onStart(SHARE_MEDIA platform) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        if (data != null) {
                            StringBuilder sb = new StringBuilder();
                            Set<String> keys = data.keySet();
                            for (String key : keys) {
                                sb.append(data.get(key).toString() + "\r\n");
                            }
                            // UserMaker.make builds the user from the raw profile map; screen_name
                            // and profile_image_url then overwrite name and image when present,
                            // and screen_name is also kept in nick.
                            mIUser = UserMaker.make(platform, data);

                            if (data != null && data.containsKey("screen_name")) {
                                nick = data.get("screen_name");
                                mIUser.setScreenName(data.get("screen_name"));
                            }

                            if (data != null && data.containsKey("profile_image_url")) {
                                mIUser.setProfileImageUrl(data.get("profile_image_url"));
                            }

                            // composeSpecifyData turns the user into the request map for the
                            // presenter, whose reply arrives in getThirdLoginData.
                            Map<String, String> m = mIUser.composeSpecifyData();
                            mvpPresenter.getThirdLoginData(m);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        dismissCircleProgress();
                        CommonUtils.showToast(mActivity, "授权失败" + platform);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        dismissCircleProgress();
                        CommonUtils.showToast(mActivity, "授权取消" + platform);
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                dismissCircleProgress();
                CommonUtils.showToast(mActivity, "授权失败" + platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                dismissCircleProgress();
                CommonUtils.showToast(mActivity, "授权取消" + platform);
            }
        });
    }

    /**
     * Null until a platform profile with screen_name arrives in startAuthVerify.
     */
    String nick = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_DONE with data means credentials came back, and they are used at once for a
        // password login; isFromRegist makes that login's success path show the phone-binding
        // dialog. Every other result is forwarded to the Umeng SDK so its authorization callbacks
        // can complete.
        if (resultCode == RegisterActivity.RESULT_DONE && data != null) {
            isFromRegist = true;
            mvpPresenter.getLoginData(data.getStringExtra("username"), data.getStringExtra("pwd"));
        } else {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

}
