/*
 * Screen for unbinding a phone. It shows the currently bound number, formats a typed number into
 * 3-4-4 groups, requests and checks an SMS code, and opens the password screen once the code is
 * confirmed. The s_key from the starting intent is never sent as it is: every request first
 * decrypts it, passes it through StringReverse.swapWords and encrypts it again. Input drives the
 * flow. A complete 11-digit number triggers a resend click, and a 6-character code triggers a
 * check. The presenter's replies come back through the anonymous XUnbundView built in
 * createPresenter, which branches on each model's code.
 */
package com.renledex.dashou.newframe.modules.register;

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
import com.renledex.dashou.base.view.TimeCheckerView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class XUnbundActivity extends MvpActivity<XUnbundPresenter> {
    /**
     * Intent extra keys; the type extra is read and written under the literal "TYPE_KEY" rather
     * than through a constant.
     */
    public static final String S_KEY = "S_KEY";
    public static final String USERNAME_KEY = "USERNAME_KEY";
    public static final String PHONE_KEY = "PHONE_KEY";

    private EditText phoneEdit;
    private EditText checkCodeEditText;//验证码
    /**
     * Encrypted key taken from the launching intent; the code check is skipped while it is null or
     * empty, but the resend click does not test it.
     */
    private String skey;
    private View okBtn;
    private TextView errorText;
    private TimeCheckerView getCodeText;//获取短信验证码
    private TextView currentPhoneText;
    /**
     * Channel type from the intent, 0 when the extra is absent, sent with each request as a
     * decimal string.
     */
    int type;
    String currentPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_unbund_activity);
        type = getIntent().getIntExtra("TYPE_KEY", 0);
        skey = getIntent().getStringExtra(S_KEY);
        currentPhone =  getIntent().getStringExtra(PHONE_KEY);
        // prepareView must run before the next line because it assigns currentPhoneText; a missing
        // phone extra shows up as the text null.
        prepareView();
        currentPhoneText.setText("当前已绑定手机号：" + currentPhone);
    }
    /**
     * 绑定view
     */
    private void prepareView() {
        initWhiteBackToolbar("解除绑定");
        currentPhoneText = (TextView)findViewById(R.id.current_phone_text);

        getCodeText = ((TimeCheckerView) findViewById(R.id.get_code_text));
        // The view starts disabled; the phone watcher enables it once the field holds text.
        getCodeText.setEnabled(false);//获取验证码文本不可交互
        // Each resend transforms the key afresh; the typed phone number is not part of the
        // request.
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重发一次验证码
                String deS_key = RSACoder.decryptByPublic(skey);
                String es_key = RSACoder.encryptByPublic(new StringReverse().swapWords(deS_key));
                mvpPresenter.sendMobileCodeData(es_key, type+"");
            }
        });
        // A countdown starts as soon as the screen opens, and its timeout resets the view to the
        // send-code label; a successful resend in sendMobileCodeData starts it again.
        getCodeText.startTimer(60, new TimeCheckerView.ITimeChecker() {
            @Override
            public void timeout() {
                getCodeText.reset(getString(R.string.text_send_keycode));
            }
        });
        errorText = (TextView)findViewById(R.id.error_text);
        //请输入手机号码
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int startPos, int before, int i2) {
                // Empty text returns early, before both the formatting step and the enable step.
                if (charSequence == null || charSequence.length() == 0)
                    return;
                // Rebuilds the text with spaces dropped, except those at indexes 3 and 8. A space
                // is inserted whenever the builder reaches 4 or 9 characters without one at the
                // end, which gives 3-4-4 groups: typing 1381 yields "138 1", and eleven digits
                // yield 13 characters.
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < charSequence.length(); i++) {
                    if (i != 3 && i != 8 && charSequence.charAt(i) == ' ') {
                        continue;
                    } else {
                        sb.append(charSequence.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9)
                                && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                if (!sb.toString().equals(charSequence.toString())) {
                    // The cursor starts one past the edit position and shifts across an inserted
                    // or removed space. For example, typing the fourth digit of 1381 gives
                    // startPos 3 and before 0; sb is "138 1" with a space at 3, so index becomes
                    // 5, the end.
                    int index = startPos + 1;
                    if (startPos < sb.length() && sb.charAt(startPos) == ' ') {
                        if (before == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (before == 1) {
                            index--;
                        }
                    }
                    // setText fires this watcher again. That nested pass sees text that is already
                    // formatted and runs the enable and auto-send steps, so without the return
                    // below they would run twice for one edit.
                    phoneEdit.setText(sb.toString());
                    // Math.min keeps the cursor inside the new text when a deletion shortens it.
                    phoneEdit.setSelection(Math.min(index, sb.length()));
                    return;
                }
                if (charSequence.length() > 0 && phoneEdit.getText().length() > 0) {
                    getCodeText.setEnabled(true);//获取验证码文本开始交互
                } else {
                    getCodeText.setEnabled(false);//获取验证码文本不可交互
                }

                //用户输入内容格式化之后监听输入手机的长度是否够正确的手机号码的长度，够了获取短信验证码
                if (phoneEdit.getText().toString().replaceAll(" ", "").length() == 11 && phoneEdit.getText().length() == 13) {
                    mvpPresenter.mvpView.showLoading();
                    getCodeText.setEnabled(false);//获取验证码文本交互
                    getCodeText.performClick();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //请输入手机验证码
        checkCodeEditText = (EditText) findViewById(R.id.phone_code_edit);
        checkCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text enables the confirm button; okBtn is assigned later in prepareView, but
                // this listener only fires on edits after setup has finished.
                if (charSequence.length() > 0) {
                    okBtn.setEnabled(true);
                }
                // A sixth character starts the code check automatically, with the same key
                // transform the resend uses.
                if (checkCodeEditText.getText().length() == 6) {
                    if (!TextUtils.isEmpty(skey)) {
                        mvpPresenter.mvpView.showLoading();
                        String deS_key = RSACoder.decryptByPublic(skey);
                        String es_key = RSACoder.encryptByPublic(new StringReverse().swapWords(deS_key));
                        mvpPresenter.checkMobileCodeData(checkCodeEditText.getText().toString(), es_key, type + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        checkCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Keyboard Done or a hardware Enter is routed to the confirm button; returning
                // true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    okBtn.performClick();
                    flag = true;
                }
                return flag;
            }
        });
//        确认按钮
        okBtn = findViewById(R.id.okBtn);
        // Confirm shows the loader and hands over to the presenter's unbindMobileData, which takes
        // no arguments.
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.unbindMobileData();
            }
        });
        // Focuses the code field and asks the window to keep the soft keyboard visible, so the
        // user can type the code right away.
        checkCodeEditText.setFocusable(true);
        checkCodeEditText.setFocusableInTouchMode(true);
        checkCodeEditText.requestFocus();
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
    //校验短信验证码
    private void getMobileCode() {
        // Same check as the code watcher, except that a length other than 6 writes a prompt into
        // errorText instead of doing nothing.
        if (checkCodeEditText.getText().length() == 6) {
            if (!TextUtils.isEmpty(skey)) {
                mvpPresenter.mvpView.showLoading();
                String deS_key = RSACoder.decryptByPublic(skey);
                String es_key = RSACoder.encryptByPublic(new StringReverse().swapWords(deS_key));
                mvpPresenter.checkMobileCodeData(checkCodeEditText.getText().toString(), es_key, type + "");
            }
        } else {
            errorText.setText("请输入6位验证码");
        }
    }

    @Override
    protected XUnbundPresenter createPresenter() {
        // The callbacks read server codes differently: unbind and code check treat 1 as success,
        // while resend treats 0 as success; a null model is ignored in each case.
        return new XUnbundPresenter(
                new XUnbundView() {
                    @Override
                    public void unbindMobileData(CheckMobileCodeModel model) {
                        if (model != null) {
                            if (model.getCode() == 1) {
                                CommonUtils.showToast(mActivity, model.getMsg());
                                finish();
                            } else {
                                errorText.setText(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void sendMobileCodeData(CheckMobileCodeModel model) {
                        if (model != null) {
                            if (model.getCode() == 0) {//重新获取验证码成功
                                CommonUtils.showToast(mActivity, model.getMsg());
                                // Restarts the countdown after a successful resend, with the same
                                // reset on timeout as at startup.
                                getCodeText.startTimer(60, new TimeCheckerView.ITimeChecker() {
                                    @Override
                                    public void timeout() {
                                        getCodeText.reset(getString(R.string.text_send_keycode));
                                    }
                                });
                            } else {
                                errorText.setText(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void checkMobileCodeDataSuccess(CheckMobileCodeModel model) {
                        if (model != null) {
                            if (model.getCode() == 1) {
                                CommonUtils.showToast(mActivity, model.getMsg());
                                // Passes on the new s_key and username from the reply together
                                // with the same type, then finishes so the back key does not
                                // return to this screen.
                                Intent intent = new Intent(mActivity, XSetRegisterPwdActivity.class);
                                intent.putExtra(S_KEY, model.getS_key());
                                intent.putExtra("TYPE_KEY", type);
                                intent.putExtra(USERNAME_KEY, model.getUsername());
                                startActivity(intent);
                                finish();
                            } else {
                                errorText.setText(model.getMsg());
                            }
                        }
                    }

                    // Failures that carry only a code are ignored; the presenter here reports
                    // failures through the message variant.
                    @Override
                    public void getDataFail(int code) {

                    }

                    @Override
                    public void getDataFail(String msg) {
                        CommonUtils.showToast(mActivity, msg);
                    }

                    @Override
                    public void showLoading() {
                        // Toggles the inherited progress bar; the presenter hides it again from
                        // each request's onCompleted.
                        mCircleProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideLoading() {
                        mCircleProgressBar.setVisibility(View.GONE);
                    }
                }
        );
    }
}
