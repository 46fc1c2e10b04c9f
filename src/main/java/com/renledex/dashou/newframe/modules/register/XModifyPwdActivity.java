/*
 * Lets a signed-in user change their password by typing the old and the new one. Two text watchers
 * keep the submit button enabled only while both fields hold text. A click validates the trimmed
 * values, then shows a progress circle and calls XModifyPwdPresenter.modifyPwdData. The anonymous
 * XModifyPwdView built in createPresenter receives the reply: code 1 shows the server message and
 * closes the screen, and any other code puts the message into errorText. The forgotten-password
 * link opens XRegisterActivity in find-password mode and closes this screen.
 */
package com.renledex.dashou.newframe.modules.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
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
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class XModifyPwdActivity extends MvpActivity<XModifyPwdPresenter> {


    private TextView btnText;
    private TextView errorText;
    private TextView forgetPwdText;
    private ImageView pwdSeeBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_modify_pwd_activity);
        prepareView();

    }

    /**
     * Runs once from onCreate after the layout is set, so every findViewById here resolves against
     * x_modify_pwd_activity.
     */
    private void prepareView() {
        initWhiteBackToolbar("修改密码");
        forgetPwdText = (TextView) findViewById(R.id.forget_pwd_text);
        forgetPwdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //忘记密码
                Intent intent = new Intent(mActivity, XRegisterActivity.class);
                intent.putExtra(XRegisterActivity.TYPE_KEY, XRegisterActivity.TYPE_FIND_PWD);
                startActivity(intent);
                // Finishing here means Back from the recovery flow does not return to this screen.
                finish();

            }
        });
        pwdSeeBtn = (ImageView) findViewById(R.id.pwd_see_btn);
        errorText = (TextView) findViewById(R.id.error_text);
        btnText = (TextView) findViewById(R.id.btn_text);
        btnText = (TextView) findViewById(R.id.btn_text);
        // Starts disabled because both fields are empty on first display; the watchers below turn
        // it on.
        btnText.setEnabled(false);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = getOldPwdEdit().getText().toString().trim();
                String newPwd = getNewPwdEdit().getText().toString().trim();
                // These checks use trimmed text while the watchers use raw length. An old password
                // of only spaces enables the button but is rejected here, and a new password "
                // abc12 " trims to five characters and fails the six-character minimum.
                if (TextUtils.isEmpty(oldPwd)) {
                    errorText.setText("请输入原密码");
                    return;
                } else if (newPwd.length() < 6) {
                    errorText.setText("新密码至少要六位");
                    return;
                }

                // The progress circle stays up until the view callback dismisses it on a reply, or
                // until hideLoading runs on completion.
                showCircleProgress();
                mvpPresenter.modifyPwdData(oldPwd, newPwd);
            }
        });

        getNewPwdEdit().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action or a hardware Enter key on the new-password field submits
                // through the same click handler, so the validation above still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    btnText.performClick();
                    return true;
                }
                return false;
            }
        });
        getNewPwdEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Button state depends on both fields, so each watcher checks the other field too;
                // clearing either field disables the button.
                if (s.length() <= 0 || getOldPwdEdit().getText().length() <= 0)
                    btnText.setEnabled(false);
                else
                    btnText.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getOldPwdEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0 || getNewPwdEdit().getText().length() <= 0)
                    btnText.setEnabled(false);
                else
                    btnText.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        pwdSeeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-password field's input type decides the current state, and both fields
                // are switched together. For example, a hidden field becomes visible and the icon
                // changes to the unsee image.
                if (getNewPwdEdit().getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    getNewPwdEdit().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    getOldPwdEdit().setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pwdSeeBtn.setImageResource(R.mipmap.x_ic_user_pwd_unsee);
                } else {
                    getNewPwdEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    getOldPwdEdit().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pwdSeeBtn.setImageResource(R.mipmap.x_ic_user_pwd_see);
                }
            }
        });
        getOldPwdEdit().setFocusable(true);
        getOldPwdEdit().setFocusableInTouchMode(true);
        getOldPwdEdit().requestFocus();
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Looked up on every call instead of cached in a field; both getters depend on the content
     * view already being set.
     */
    private EditText getOldPwdEdit() {
        return (EditText) findViewById(R.id.old_pwd_edit);
    }

    private EditText getNewPwdEdit() {
        return (EditText) findViewById(R.id.new_pwd_edit);
    }


    @Override
    protected XModifyPwdPresenter createPresenter() {

        return new XModifyPwdPresenter(new XModifyPwdView() {


            @Override
            public void modifyPwdData(CheckMobileCodeModel model) {
                // A null model leaves the screen and the error text unchanged, but the progress
                // circle is still dismissed below.
                if (model != null) {
                    if (model.getCode() == 1) {
                        CommonUtils.showToast(mActivity, model.getMsg());
                        finish();
                    } else {
                        errorText.setText(model.getMsg());
                    }
                }
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(String msg) {
                // Only a toast is shown; the error text and the button state are left as they
                // were.
                CommonUtils.showToast(mActivity,msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(int code) {

            }
        });
    }
}
