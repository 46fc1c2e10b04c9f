/*
 * Second recovery screen, where the user enters the code sent to the phone. The code is checked by
 * the server together with a key derived from the S_KEY extra received from FindPwdActivity. That
 * key is decrypted with RSACoder, its words are swapped by StringReverse, and it is encrypted
 * again before MobileCodePresenter.checkMobileCodeData sends it. Replies return through the
 * MobileCodeView from createPresenter: code 1 opens ResetPwdActivity with the new key and username
 * and closes this screen, and other codes show the server message.
 */
package com.renledex.dashou.ui.module.findpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.StringReverse;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

/**
 * 输入手机验证码
 */

public class MobileCodeActivity extends MvpActivity<MobileCodePresenter> {

    private EditText checkCodeEditText;

    private TextView errorText;
    private View okBtn;

    /**
     * Key from the previous screen's reply, read once in onCreate; it is null when the extra is
     * absent.
     */
    private String skey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_code_activity);
        skey = getIntent().getStringExtra("S_KEY");
        prepareView();
    }

    private void prepareView() {
        initWhiteBackToolbar("找回密码");
        errorText = (TextView) findViewById(R.id.error_text);
        checkCodeEditText = (EditText) findViewById(R.id.phone_code_edit);
        checkCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables the button here; the exact length of 6 is checked only on
                // submit.
                if (s.length() > 0) {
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
        // Done or a hardware Enter triggers submit; other actions return false so default editor
        // handling runs.
        checkCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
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

        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMobileCode();
            }
        });
        // Starts disabled until the code field has text.
        okBtn.setEnabled(false);

        checkCodeEditText.setFocusable(true);
        checkCodeEditText.setFocusableInTouchMode(true);
        checkCodeEditText.requestFocus();
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void getMobileCode() {
        // Requires exactly 6 characters; shorter or longer input shows the error. With an empty or
        // null key, nothing is sent and no message is shown.
        if (checkCodeEditText.getText().length() == 6) {
            if (!TextUtils.isEmpty(skey)) {
                // The button stays enabled during this request. The progress bar is cleared only
                // by the presenter's onCompleted.
                mvpPresenter.mvpView.showLoading();
                // The received key is decrypted with the public key, its words are swapped, and it
                // is re-encrypted with the public key. The result, not the received key, is what
                // goes to the server.
                String password = RSACoder.decryptByPublic(skey);
                password = RSACoder.encryptByPublic(new StringReverse().swapWords(password));
                mvpPresenter.checkMobileCodeData(checkCodeEditText.getText().toString(), password);
            }
        } else {
            errorText.setText("请输入6位验证码");
        }
    }

    @Override
    protected MobileCodePresenter createPresenter() {
        return new MobileCodePresenter(new MobileCodeView() {
            @Override
            public void checkMobileCodeDataSuccess(CheckMobileCodeModel checkMobileCodeModel) {
                if (checkMobileCodeModel != null) {
                    if(checkMobileCodeModel.getCode() == 1) {
                        //进入重置密码页面
                        Intent intent = new Intent(mActivity, ResetPwdActivity.class);
                        // Uses the constants ResetPwdActivity reads in onCreate, so the extra
                        // names match on both sides.
                        intent.putExtra(ResetPwdActivity.S_KEY, checkMobileCodeModel.getS_key());
                        intent.putExtra(ResetPwdActivity.USERNAME_KEY, checkMobileCodeModel.getUsername());
                        startActivity(intent);
                        finish();
                    } else {
                        // Non-1 replies show the server message both as a toast and in the error
                        // text.
                        CommonUtils.showToast(mActivity, checkMobileCodeModel.getMsg());
                        errorText.setText(checkMobileCodeModel.getMsg());
                    }
                }
            }

            // Failures only toast; the error text is left unchanged.
            @Override
            public void getDataFail(String message) {
                CommonUtils.showToast(mActivity, message);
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
