/*
 * Lets the user edit their nickname. The field is prefilled from stored preferences, and the user
 * submits with the button or the keyboard's Done action. The presenter receives an anonymous
 * XModifyUserView whose showLoading and hideLoading drive the circular progress indicator; only
 * the failure-message and modify-result callbacks do any work. On a successful response, the new
 * nickname is saved, returned to the caller as a RESULT_OK extra, and the screen finishes.
 */
package com.renledex.dashou.newframe.modules.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.ui.entity.ModifyUserModel;
import com.renledex.dashou.ui.entity.NickNameBean;

public class XModifyNicknameActvity extends MvpActivity<XModifyUserPresenter> {

    
    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_modify_nickname_actvity);
        initBackToolbar("修改昵称");

        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mEditText = (EditText) findViewById(R.id.editText);
        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyNameData();
            }
        });
        // The same string serves as preference file name and key. The default "" leaves the field
        // empty when nothing is stored and keeps length() below safe.
        String nickName = SPUtils.getStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", "");
        mEditText.setText(nickName);
        // Puts the cursor after the prefilled text so typing appends to it.
        mEditText.setSelection(nickName.length());
        
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action submits. Returning true consumes it, and any other action
                // returns false and gets default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    modifyNameData();
                    return true;
                }
                return false;
            }
        });

        // show the soft keyboard once the view is laid out
        mEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(mActivity,mEditText);
            }
        },200);
    }

    private void modifyNameData() {
        // Trimming means input made only of spaces counts as empty and is rejected with a toast
        // instead of being sent.
        String nick = mEditText.getText().toString().trim();
        if(TextUtils.isEmpty(nick)){
            toastShow("请输入昵称");
        }else {
            // mvpView here is the anonymous view from createPresenter, so this shows the circular
            // progress indicator.
            mvpPresenter.mvpView.showLoading();
            // Sends null as the first argument and the trimmed nickname as the second.
            mvpPresenter.modifyUserData(null,nick);
        }
    }

    @Override
    protected XModifyUserPresenter createPresenter() {
        return new XModifyUserPresenter(new XModifyUserView() {
            @Override
            public void getNicknameAvatarData(NickNameBean data) {

            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(mActivity, msg);
            }

            @Override
            public void bindThirdPlatform(XBaseModel data) {

            }

            @Override
            public void modifyUserData(ModifyUserModel data) {
                if (data != null) {
                    // Only errcode 1 is treated as success. Any other code leaves the screen open
                    // with the server message shown.
                    if (data.getErrcode() == 1) {
                        Intent intent = new Intent();
                        // The nickname is saved and returned only if the response carries a
                        // non-empty one. Otherwise RESULT_OK is still set, but with no extra.
                        if (!TextUtils.isEmpty(data.getNickname())) {
                            SPUtils.setStringPreference(mActivity, "KEY_NICK_NAME", "KEY_NICK_NAME", data.getNickname());
                            intent.putExtra("KEY_NICK_NAME", data.getNickname());
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    // The server message is toasted for both success and failure codes.
                    CommonUtils.showToast(mActivity, data.getMsg());
                }
                // Loading is hidden even when the response is null.
                hideLoading();

            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

        });
    }
}
