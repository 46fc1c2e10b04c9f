/*
 * Collects a password, plus a nickname in register mode, and sends it with the s_key handed over
 * by the code screen. The mode read from the intent picks the title, whether the nickname field
 * shows, which presenter request runs and which callback answers. A register success signs the new
 * account in and stores its score and nickname. Other modes finish once the server returns code 1.
 * Any failure message appears in errorText and the screen stays open for another try.
 */
package com.renledex.dashou.newframe.modules.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XRegisterModel;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

/**
 * 设置密码: last step after the SMS code. Registering (type 4) sends nickname and password,
 * every other mode sets the password of the account named by the s_key.
 */
public class XSetRegisterPwdActivity extends MvpActivity<XSetRegisterPwdPresenter> implements XSetRegisterPwdView {

    private EditText nicknameEdit;
    private EditText pwdEdit;
    private TextView errorText;
    int type;
    String skey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_set_register_pwd_activity);
        type = getIntent().getIntExtra(XRegisterActivity.TYPE_KEY, 0);
        skey = getIntent().getStringExtra(XUnbundActivity.S_KEY);
        String title = getIntent().getStringExtra(XRegisterActivity.TITTLE_KEY);
        // A title extra wins; without one, register mode shows 注册 and every other mode 设置密码.
        initWhiteBackToolbar(TextUtils.isEmpty(title) ? (type == XRegisterActivity.TYPE_REGISTER ? "注册" : "设置密码") : title);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        errorText = (TextView) findViewById(R.id.error_text);
        nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
        // The nickname is asked for only when registering; hidden, the field stays empty and is
        // never checked.
        nicknameEdit.setVisibility(type == XRegisterActivity.TYPE_REGISTER ? View.VISIBLE : View.GONE);
        pwdEdit = (EditText) findViewById(R.id.pwd_edit);
        TextView usernameText = (TextView) findViewById(R.id.user_name_text);
        String username = getIntent().getStringExtra(XUnbundActivity.USERNAME_KEY);
        // An absent or empty username hides the label instead of showing it with no name.
        if (TextUtils.isEmpty(username)) {
            usernameText.setVisibility(View.GONE);
        } else {
            usernameText.setText("用户名：" + username);
        }
        findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String nickname = nicknameEdit.getText().toString().trim();
        // Both values are trimmed, so surrounding spaces do not count: "  ab12  " becomes four
        // characters and is refused as too short.
        String pwd = pwdEdit.getText().toString().trim();
        if (type == XRegisterActivity.TYPE_REGISTER && TextUtils.isEmpty(nickname)) {
            errorText.setText("请输入昵称");
        } else if (pwd.length() < 6) {
            errorText.setText("密码至少要六位");
        } else if (!TextUtils.isEmpty(skey)) {
            mvpPresenter.mvpView.showLoading();
            if (type == XRegisterActivity.TYPE_REGISTER) {
                mvpPresenter.setRegisterPwdNickData(nickname, pwd, skey);
            } else {
                // Other modes send the mode as a string along with the password and key.
                mvpPresenter.setPwdData(pwd, skey, "" + type);
            }
        }
    }

    @Override
    protected XSetRegisterPwdPresenter createPresenter() {
        return new XSetRegisterPwdPresenter(this);
    }

    @Override
    public void setRegisterPwdNickData(XRegisterModel model) {
        if (model != null) {
            // Registered: the new account is signed in as after a password login.
            if (model.getError() == 0 && model.getData() != null) {
                toastShow(model.getMsg());
                // The reply's user data takes the username from the intent before it becomes the
                // current user.
                model.getData().setUserName(getIntent().getStringExtra(XUnbundActivity.USERNAME_KEY));
                UserMaker.makeFinalUser(model.getData());
                // The score is stored under user_score in dashou_default, and the nickname is read
                // again from the field, trimmed.
                SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", model.getData().getU_score());
                SPUtils.setStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", nicknameEdit.getText().toString().trim());
                // The token request and UserController.bindAlias both run after makeFinalUser has
                // set the new user.
                new PreparePresenter().getOnlineTokenData();
                UserController.bindAlias();
                finish();
            } else {
                errorText.setText(model.getMsg());
            }
        }
    }

    @Override
    public void setPwdData(CheckMobileCodeModel model) {
        if (model != null) {
            // Code 1 means the password was set, so the screen closes with the server message.
            if (model.getCode() == 1) {
                toastShow(model.getMsg());
                finish();
            } else {
                errorText.setText(model.getMsg());
            }
        }
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    @Override
    public void getDataFail(int code) {
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        dismissCircleProgress();
    }
}
