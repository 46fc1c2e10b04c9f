/*
 * Takes the six-digit SMS code, lets the user resend it, and submits it, picking the unbind
 * request or the code check from the mode in the intent. Requests go through the presenter, which
 * calls back into this activity through XUnbundView. Each callback treats code 1 as success and
 * otherwise shows the server message in errorText. The s_key from the intent is shared state:
 * every request sends it through swapKey, and a successful resend replaces it. After a successful
 * check, the mode and hasPwd decide which screen opens next before this one finishes.
 */
package com.renledex.dashou.newframe.modules.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.StringReverse;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.base.view.TimeCheckerView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.module.findpwd.ResetPwdActivity;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

/**
 * 输入短信验证码: second step of XRegisterActivity. The code sent there is checked here; register,
 * set password and (when HAS_PWD_KEY) bind phone then go on to XSetRegisterPwdActivity, find
 * password to ResetPwdActivity; the unbind mode unbinds here.
 */
public class XRegisterCodeActivity extends MvpActivity<XRegisterCodePresenter> implements XUnbundView {

    private EditText codeEdit;
    private TextView errorText;
    private TimeCheckerView getCodeText;
    private View okBtn;
    /**
     * Mode from XRegisterActivity.TYPE_KEY, 0 when the extra is absent. It is sent to the server
     * as a string and picks both the request and the next screen.
     */
    int type;
    /**
     * Read only in bind mode: when true, a successful check still goes on to the password screen.
     */
    boolean hasPwd;
    /**
     * s_key from the server; a resend replaces it.
     */
    String skey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_register_code_activity);
        type = getIntent().getIntExtra(XRegisterActivity.TYPE_KEY, 0);
        hasPwd = getIntent().getBooleanExtra(XRegisterActivity.HAS_PWD_KEY, false);
        // When this is null or empty, checkCode sends nothing, even though the button still
        // enables at six digits.
        skey = getIntent().getStringExtra(XUnbundActivity.S_KEY);
        prepareView();
    }

    private void prepareView() {
        initWhiteBackToolbar("输入验证码");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        errorText = (TextView) findViewById(R.id.error_text);
        getCodeText = (TimeCheckerView) findViewById(R.id.get_code_text);
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter.mvpView.showLoading();
                // The resend sends the current key in swapped form; on code 1, sendMobileCodeData
                // stores the reply's new key.
                mvpPresenter.sendMobileCodeData(swapKey(), "" + type);
            }
        });
        // The code was sent by the previous screen, so the resend countdown starts at once.
        startTimer();

        codeEdit = (EditText) findViewById(R.id.phone_code_edit);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled at exactly six characters only, so deleting a digit
                // disables it again.
                okBtn.setEnabled(s.length() == 6);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        okBtn = findViewById(R.id.okBtn);
        okBtn.setEnabled(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCode();
            }
        });
        codeEdit.requestFocus();
        // Keeps the keyboard shown on entry so the code can be typed at once.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void startTimer() {
        // The countdown is sixty seconds. On timeout the view is reset to the send-code text so it
        // can be tapped again, and each successful resend restarts it.
        getCodeText.startTimer(60, new TimeCheckerView.ITimeChecker() {
            @Override
            public void timeout() {
                getCodeText.reset(getString(R.string.text_send_keycode));
            }
        });
    }

    /**
     * The s_key goes back as the server expects it: decrypted, words swapped, encrypted again.
     */
    private String swapKey() {
        // The swapped form is never stored; each request derives a fresh value from the current
        // skey.
        return RSACoder.encryptByPublic(new StringReverse().swapWords(RSACoder.decryptByPublic(skey)));
    }

    private void checkCode() {
        String code = codeEdit.getText().toString();
        // Any other length, for example five digits, shows the hint and sends nothing.
        if (code.length() != 6) {
            errorText.setText("请输入6位验证码");
        } else if (!TextUtils.isEmpty(skey)) {
            mvpPresenter.mvpView.showLoading();
            // Unbind mode sends the code inside the unbind request itself; every other mode only
            // asks the server to check it.
            if (type == XRegisterActivity.TYPE_UNBIND_PHONE) {
                mvpPresenter.unbindMobileData(code, swapKey(), "" + type);
            } else {
                mvpPresenter.checkMobileCodeData(code, swapKey(), "" + type);
            }
        }
    }

    @Override
    protected XRegisterCodePresenter createPresenter() {
        return new XRegisterCodePresenter(this);
    }

    @Override
    public void unbindMobileData(CheckMobileCodeModel model) {
        if (model != null) {
            // On success the screen closes with the server message. Any other code leaves the
            // message in errorText so the user can retry.
            if (model.getCode() == 1) {
                toastShow(model.getMsg());
                finish();
            } else {
                errorText.setText(model.getMsg());
            }
        }
    }

    @Override
    public void sendMobileCodeData(CheckMobileCodeModel model) {
        if (model != null) {
            if (model.getCode() == 1) {
                // Later checks use this newer key, which belongs to the latest SMS.
                skey = model.getS_key();
                toastShow(model.getMsg());
                startTimer();
            } else {
                errorText.setText(model.getMsg());
            }
        }
    }

    @Override
    public void checkMobileCodeDataSuccess(CheckMobileCodeModel model) {
        if (model != null) {
            if (model.getCode() == 1) {
                toastShow(model.getMsg());
                // A forgotten password is reset on the find-password screen; binding a phone ends
                // here unless the account still needs a password.
                if (type == XRegisterActivity.TYPE_FIND_PWD) {
                    Intent intent = new Intent(mActivity, ResetPwdActivity.class);
                    intent.putExtra(ResetPwdActivity.S_KEY, model.getS_key());
                    intent.putExtra(ResetPwdActivity.USERNAME_KEY, model.getUsername());
                    startActivity(intent);
                } else if (type != XRegisterActivity.TYPE_BIND_PHONE || hasPwd) {
                    Intent intent = new Intent(mActivity, XSetRegisterPwdActivity.class);
                    // The next screen gets the key from this reply rather than skey, along with
                    // the mode and the username it displays.
                    intent.putExtra(XUnbundActivity.S_KEY, model.getS_key());
                    intent.putExtra(XRegisterActivity.TYPE_KEY, type);
                    intent.putExtra(XUnbundActivity.USERNAME_KEY, model.getUsername());
                    startActivity(intent);
                }
                // Finishes in every success case, so going back from the next screen skips this
                // step.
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
