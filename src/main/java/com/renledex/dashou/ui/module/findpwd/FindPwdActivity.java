/*
 * First screen of password recovery. The user types a phone number, which is spaced while typing,
 * and the text shown in a captcha image, then asks the server to send a code to that phone.
 * prepareView wires the inputs so that text changes can toggle the submit button, and the
 * keyboard's Done key acts as a tap on it. A submit is validated locally, then the progress bar is
 * shown, the button is disabled and FindPwdPresenter.getMobileData is called. Results come back
 * through the FindPwdView built in createPresenter. A reply with code 1 passes its key as the
 * S_KEY extra to MobileCodeActivity and closes this screen.
 */
package com.renledex.dashou.ui.module.findpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.base.retrofit.ImageDownLoader;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;
import com.renledex.dashou.ui.module.findpwd.model.PicCodeModel;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

public class FindPwdActivity extends MvpActivity<FindPwdPresenter> {

    private EditText phoneEditText, checkCodeEditText;

    private TextView errorText;
    private View okBtn;
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pwd_activity);
        prepareView();
    }

    private void prepareView() {
        initWhiteBackToolbar("找回密码");

        phoneEditText = (EditText) findViewById(R.id.phone);
        checkCodeEditText = (EditText) findViewById(R.id.checkcode);
        phoneEditText.addTextChangedListener(new TextWatcher() {

            // Formats the phone number as "xxx xxxx xxxx" while typing
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) return;
                // Rebuilds the text keeping every non-space char, plus whatever sits at index 3 or
                // 8 where the separators belong. Whenever the rebuilt text reaches length 4 or 9
                // with a non-space last char, a space is inserted before that char. Example:
                // typing a fourth digit gives "1381"; at i=3 sb is "1381", length 4 ending in '1',
                // so it becomes "138 1".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (i == 3 || i == 8 || s.charAt(i) != ' ') {
                        sb.append(s.charAt(i));
                        if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                            sb.insert(sb.length() - 1, ' ');
                        }
                    }
                }
                // Rewrites only when the text differs. setText fires this watcher again, and on
                // that pass the rebuilt text matches the input, which ends the recursion.
                if (!sb.toString().equals(s.toString())) {
                    // The cursor starts one past the edit point and steps over a space at the edit
                    // position. In the "1381" example start is 3 and before is 0, and sb has a
                    // space at index 3, so index goes from 4 to 5, after "138 1". When one char
                    // was removed (before 1) it moves back one instead.
                    int index = start + 1;
                    if (start < sb.length() && sb.charAt(start) == ' ') {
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
                    phoneEditText.setText(sb.toString());
                    // Clamped to the rebuilt length so the selection never lands past the end of
                    // the text.
                    phoneEditText.setSelection(Math.min(index, sb.length()));
                }
                // The button is enabled only while both the phone and captcha fields hold text;
                // the captcha watcher below applies the same rule.
                if (s.length() > 0 && checkCodeEditText.getText().length() > 0) {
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
        checkCodeEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && phoneEditText.getText().length() > 0) {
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
        // Done or a hardware Enter on the captcha field triggers submit; other actions return
        // false so the editor's default handling still runs.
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

        img = (ImageView) findViewById(R.id.pic_code_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads the captcha, skipping both reads and writes of Picasso's memory
                // cache and the disk cache, so a new image is fetched from the server each time.
                ImageDownLoader.getPicasso(mActivity).load(AppConf.URL_PIC_CODE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(img);
            }
        });

        okBtn = findViewById(R.id.findBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMobileCode();
            }
        });
        // Starts disabled until the text watchers see content in both fields.
        okBtn.setEnabled(false);

        // Loads the first captcha with the same no-cache policies; img must already be assigned at
        // this point.
        ImageDownLoader.getPicasso(mActivity).load(AppConf.URL_PIC_CODE).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(img);

        errorText = (TextView) findViewById(R.id.error_text);
        phoneEditText.setFocusable(true);
        phoneEditText.setFocusableInTouchMode(true);
        phoneEditText.requestFocus();
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void getMobileCode() {
        // Spaces from the formatter are stripped before the length check and again before sending,
        // so "138 1234 5678" counts as 11 characters.
        if (phoneEditText.getText().toString().replaceAll(" ", "").length() == 11) {
            if (checkCodeEditText.getText().length() > 0) {
                mvpPresenter.mvpView.showLoading();
                // Disabled to block repeat submits while the request runs; hideLoading enables it
                // again.
                okBtn.setEnabled(false);
                // The captcha text is sent as typed, the phone without spaces, and the fixed "3"
                // is passed as the type argument.
                mvpPresenter.getMobileData(checkCodeEditText.getText().toString(), phoneEditText.getText().toString().replaceAll(" ", ""), "3");
            } else {
                errorText.setText("请输入图片验证码");
            }
        } else {
            errorText.setText("请输入11位绑定的电话号码");
        }
    }

    @Override
    protected FindPwdPresenter createPresenter() {
        return new FindPwdPresenter(new FindPwdView() {
            @Override
            public void getPicCodeDataSuccess(PicCodeModel model) {

            }

            // Clears the loading state, then shows the server message through getDataFail (toast
            // plus error text) whatever the code is. Only code 1 moves on, carrying the returned
            // key to MobileCodeActivity and finishing this screen so Back does not return to it.
            @Override
            public void getMobileCodeDataSuccess(CheckMobileCodeModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    mvpPresenter.mvpView.getDataFail(model.getMsg());
                    if(model.getCode() == 1) {
                        Intent intent = new Intent(mActivity, MobileCodeActivity.class);
                        intent.putExtra("S_KEY", model.getS_key());
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void getDataFail(String errorMessage) {
                CommonUtils.showToast(mActivity, errorMessage);
                errorText.setText(errorMessage);
            }

            @Override
            public void showLoading() {
                mCircleProgressBar.setVisibility(View.VISIBLE);
            }

            // Also re-enables the button disabled in getMobileCode. It runs from
            // getMobileCodeDataSuccess and from the presenter's onCompleted, and both calls set
            // the same state.
            @Override
            public void hideLoading() {
                mCircleProgressBar.setVisibility(View.GONE);
                okBtn.setEnabled(true);
            }
        });
    }
}
