/*
 * Last recovery screen: it shows the username received from MobileCodeActivity and lets the user
 * enter a new password twice. A tap on the reset button, or Done on the confirmation field, checks
 * that both trimmed entries are non-empty and equal. It then derives a key from the S_KEY extra
 * the same way MobileCodeActivity does and hands both entries and that key to
 * ResetPwdPresenter.resetPwdData. The reply arrives through a MobileCodeView: its message is
 * toasted for any code, and code 1 closes the screen.
 */
package com.renledex.dashou.ui.module.findpwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.StringReverse;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

/**
 * 重置密码页面
 */

public class ResetPwdActivity extends MvpActivity<ResetPwdPresenter> {

    /**
     * Extra name MobileCodeActivity uses to pass the username.
     */
    public static final String USERNAME_KEY = "USERNAME_KEY";

    private EditText pwdEditText, checkPwdEditText;

    private ImageView pwdSeeBtn;

    private TextView errorText;

    private TextView usernameText;

    private View okBtn;

    /**
     * Read from the intent in onCreate; it is null when the extra is absent.
     */
    private String username;

    private String skey;

    /**
     * Extra name for the key. Its value equals the literal "S_KEY" that FindPwdActivity and
     * MobileCodeActivity use for the earlier key.
     */
    public static final String S_KEY = "S_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_activity);
        username = getIntent().getStringExtra(USERNAME_KEY);
        skey = getIntent().getStringExtra(S_KEY);
        // prepareView must run first because it assigns usernameText. A null username is shown as
        // "null" after the label by string concatenation.
        prepareView();
        usernameText.setText("用户名：" + username);
    }

    private void prepareView() {
        initWhiteBackToolbar("设置密码");

        errorText = (TextView) findViewById(R.id.error_text);
        usernameText = (TextView) findViewById(R.id.user_name_text);

        pwdEditText = (EditText) findViewById(R.id.passwordEt);
        checkPwdEditText = (EditText) findViewById(R.id.ckepasswordEt);

        pwdSeeBtn = (ImageView) findViewById(R.id.pwd_see_btn);
        pwdSeeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches only the confirmation field between two input types and swaps the eye
                // icon to match. The first password field keeps its type.
                if (checkPwdEditText.getInputType() != 144) {
                    checkPwdEditText.setInputType(144);
                    pwdSeeBtn.setImageResource(R.mipmap.x_ic_user_pwd_unsee);
                } else {
                    checkPwdEditText.setInputType(129);
                    pwdSeeBtn.setImageResource(R.mipmap.x_ic_user_pwd_see);
                }
            }
        });

        okBtn = findViewById(R.id.resetBtn);
        okBtn.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event="重置密码",module="SETTING_RESET_PASSWORD")
            public void onClick(View v) {
                super.onClick(v);

                // Both entries are trimmed, so edge spaces are dropped from what is compared and
                // sent, and a field of only spaces counts as empty.
                String pwd = pwdEditText.getText().toString().trim();
                String checkPwd = checkPwdEditText.getText().toString().trim();

                // Checks run in order and stop at the first failure, each writing one message to
                // errorText.
                if (TextUtils.isEmpty(pwd)) {
                    errorText.setText("请输入密码");
                    return;
                }

                if (TextUtils.isEmpty(checkPwd)) {
                    errorText.setText("请输入确认密码");
                    return;
                }

                if (!pwd.equals(checkPwd)) {
                    errorText.setText("确认密码不正确，请重新输入");
                    return;
                }

                // Same key transformation as MobileCodeActivity. With an empty or null key,
                // nothing is sent and no message is shown.
                if (!TextUtils.isEmpty(skey)) {
                    String password = RSACoder.decryptByPublic(skey);
                    password = RSACoder.encryptByPublic(new StringReverse().swapWords(password));
                    // Both entries go to the presenter, and by this point they are equal after
                    // trimming.
                    mvpPresenter.resetPwdData(pwd, checkPwd, password);
                }
            }
        });

        pwdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses untrimmed lengths, so spaces alone enable the button; the click handler
                // then rejects them after trimming.
                if (s.length() > 0 && checkPwdEditText.getText().length() > 0) {
                    okBtn.setEnabled(true);
                } else {
                    okBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        checkPwdEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0 && pwdEditText.getText().length() > 0) {
                    okBtn.setEnabled(true);
                } else {
                    okBtn.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // Done or a hardware Enter on the confirmation field triggers the reset tap; other actions
        // return false.
        checkPwdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    okBtn.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });

        pwdEditText.setFocusable(true);
        pwdEditText.setFocusableInTouchMode(true);
        pwdEditText.requestFocus();
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    protected ResetPwdPresenter createPresenter() {
        // The presenter takes a MobileCodeView. Its success callback toasts the server message for
        // any code and finishes only on code 1, while failures go to both a toast and errorText.
        return new ResetPwdPresenter(new MobileCodeView() {
            @Override
            public void checkMobileCodeDataSuccess(CheckMobileCodeModel checkMobileCodeModel) {
                if (checkMobileCodeModel != null) {
                    CommonUtils.showToast(mActivity, checkMobileCodeModel.getMsg());
                    if (checkMobileCodeModel.getCode() == 1) {
                        finish();
                    }
                }
            }

            @Override
            public void getDataFail(String message) {
                CommonUtils.showToast(mActivity, message);
                errorText.setText(message);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
