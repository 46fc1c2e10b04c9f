/*
 * Collects a phone number and a picture captcha, then asks the server through the presenter to
 * send an SMS code. The captcha image at one fixed URL is fetched with all caching turned off, so
 * each load brings a new picture. As the user types, the phone field is reformatted with spaces,
 * and the send button is enabled only while both fields have text. On success the gift extras
 * received from the caller, plus the server's S_KEY, are forwarded to XGiftReceiveCodeDialog and
 * this screen closes.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.view.TimeCheckerView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.base.retrofit.ImageDownLoader;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

public class XGiftReceivePicDialog extends MvpActivity<XGiftReceivePicPresenter> {
    public static final String DOWNLOAD_KEY = "DOWNLOAD_KEY";
    public static final String GIFT_ID_KEY = "GIFT_ID_KEY";
    public static final String GAME_NAME_KEY = "GAME_NAME_KEY";
    public static final String GAME_ID_KEY = "GAME_ID_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";
    public static final String GIFT_STATUS_KEY = "GIFT_STATUS_KEY";
    String giftId;
    String gameName;
    String gameid;
    int type;
    int status;
    boolean isdown;

    private ImageView picCodeImg;
    private TextView errorText;
    private TimeCheckerView btnText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_receive_pic_dialog);
        giftId = getIntent().getStringExtra(GIFT_ID_KEY);
        gameName = getIntent().getStringExtra(GAME_NAME_KEY);
        gameid = getIntent().getStringExtra(GAME_ID_KEY);
        // Missing extras fall back to status 0 and isdown true, and both are passed on unchanged
        // on success.
        status = getIntent().getIntExtra(GIFT_STATUS_KEY, 0);
        isdown = getIntent().getBooleanExtra(DOWNLOAD_KEY, true);
        // Type is set to 8 whatever the caller sent. It goes to the server as a string and is
        // forwarded under TYPE_KEY.
        type = 8;
        prepareView();
    }

    private void prepareView() {

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        picCodeImg = (ImageView) findViewById(R.id.pic_code_img);
        picCodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image reloads it. Memory and network caches are neither read nor
                // written, so the same URL gives a new image each time instead of the old one.
                ImageDownLoader
                        .getPicasso(mActivity).load(AppConf.URL_PIC_CODE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE,
                                MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE,
                                NetworkPolicy.NO_STORE)
                        .into(picCodeImg);
            }
        });
        // This is the first captcha load, with the same no-cache policies as the tap reload.
        ImageDownLoader
                .getPicasso(mActivity).load(AppConf.URL_PIC_CODE)
                .memoryPolicy(MemoryPolicy.NO_CACHE,
                        MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE,
                        NetworkPolicy.NO_STORE)
                .into(picCodeImg);
        errorText = (TextView) findViewById(R.id.error_text);
        btnText = (TimeCheckerView) findViewById(R.id.btn_text);
        // The button starts disabled. The two text watchers below turn it on only while both
        // fields have text.
        btnText.setEnabled(false);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMobileCode();
            }
        });
        getPhoneEdit().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charsequence, int start, int s1, int count) {
                // Empty input returns before the formatting and the button check.
                if (charsequence == null || charsequence.length() == 0) {
                    return;
                }

                // Reformat the number as "xxx xxxx xxxx"
                StringBuilder builder = new StringBuilder();
                // Spaces are kept only at positions 3 and 8. When the built text reaches length 4
                // or 9 without ending in a space, one is inserted before the last char. For
                // "13812345678": "1381" becomes "138 1", "138 12345" becomes "138 1234 5", and the
                // result is "138 1234 5678".
                for (int index = 0; index < charsequence.length(); index++) {
                    if ((index == 3 || index == 8) || charsequence.charAt(index) != ' ') {
                        builder.append(charsequence.charAt(index));
                        if (builder.length() == 4 || builder.length() == 9) {
                            if (builder.charAt(builder.length() - 1) != ' ') {
                                builder.insert(builder.length() - 1, ' ');
                            }
                        }
                    }
                }


                // setText below fires this watcher again. The formatted text reformats to itself,
                // so the second pass skips this block and the loop stops.
                if (!builder.toString().equals(charsequence.toString())) {
                    // The cursor goes just after the edited char (start + 1). If a space now sits
                    // at start, it moves past the space when nothing was removed (s1 == 0), or
                    // back before it on deletion. Otherwise it steps back one when one char was
                    // replaced. Typing the fourth digit of "1381" (start 3, s1 0) gives "138 1"
                    // and index 5, just after the '1'.
                    int index = start + 1;
                    if (start < builder.length() && builder.charAt(start) == ' ') {
                        if (s1 == 0) {
                            index++;
                        } else {
                            index--;
                        }
                    } else {
                        if (s1 == 1) {
                            index--;
                        }
                    }

                    getPhoneEdit().setText(builder.toString());
                    // The cursor is clamped to the text length, since the formatted text can be
                    // shorter than the computed index.
                    getPhoneEdit().setSelection(Math.min(index, builder.length()));
                }
                // This check uses the raw lengths, so a field holding only spaces still counts as
                // filled.
                if (charsequence.length() > 0 && getCodeEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                } else {
                    btnText.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        getCodeEdit().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0 && getPhoneEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                } else {
                    btnText.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The phone field takes focus, and the keyboard is asked to stay visible, so the user can
        // type at once.
        getPhoneEdit().setFocusable(true);
        getPhoneEdit().setFocusableInTouchMode(true);
        getPhoneEdit().requestFocus();
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The spaces from the formatter are stripped, and exactly 11 digits are needed. The captcha
     * must be non-empty. Each failed check only writes an error message and sends nothing.
     */
    private void getMobileCode() {
        if (getPhoneEdit().getText().toString().replaceAll(" ", "").length() == 11) {
            if (getCodeEdit().getText().length() > 0) {
                mvpPresenter.mvpView.showLoading();
                // The button is disabled to block repeat sends. It is enabled again by the success
                // or failure callbacks in createPresenter.
                btnText.setEnabled(false);
                mvpPresenter.getPicMobileCodeData(getCodeEdit().getText()
                        .toString(), getPhoneEdit().getText().toString()
                        .replaceAll(" ", ""), type + "");
            } else {
                errorText
                        .setText("请输入图片验证码");
            }
        } else {
            errorText
                    .setText("请输入11位电话号码");
        }

    }

    /**
     * The view is looked up on every call instead of being kept in a field.
     */
    private EditText getPhoneEdit() {
        return (EditText) findViewById(R.id.phone_edit);
    }

    private EditText getCodeEdit() {
        return (EditText) findViewById(R.id.code_edit);
    }

    /**
     * The view answers to this activity's widgets. It hides the progress bar, and it re-enables
     * the button after any reply if both fields still have text.
     */
    @Override
    protected XGiftReceivePicPresenter createPresenter() {
        return new XGiftReceivePicPresenter(new XGiftReceivePicView() {
            @Override
            public void getPicMobileCodeData(CheckMobileCodeModel data) {
                mvpPresenter.mvpView.hideLoading();
                if (data != null) {
                    // Code 1 means the SMS was sent. Any other code shows the server message in
                    // the error line, and a null model shows nothing.
                    if (data.getCode() == 1) {
                        toastShow(data.getMsg());
                        Intent intent = new Intent(mActivity,
                                XGiftReceiveCodeDialog.class);
                        intent.putExtra(TYPE_KEY,
                                type);
                        intent.putExtra(GIFT_ID_KEY,
                                giftId);
                        intent.putExtra(GAME_NAME_KEY,
                                gameName);
                        intent.putExtra(GAME_ID_KEY,
                                gameid);
                        intent.putExtra(GIFT_STATUS_KEY,
                                status);
                        intent.putExtra(DOWNLOAD_KEY,
                                isdown);
                        // S_KEY is the server key from this reply. The next screen needs it along
                        // with the original gift extras.
                        intent.putExtra("S_KEY",
                                data.getS_key());
                        startActivity(intent);
                        // This screen finishes so that going back skips the captcha step.
                        finish();
                    } else {
                        errorText.setText(data.getMsg());
                    }
                }
                if (getPhoneEdit().getText().toString().replaceAll(" ", "")
                        .length() > 0
                        && getCodeEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                }
            }

            @Override
            public void getDataFail(String msg) {
                // On failure the input is kept, the button is enabled again if both fields have
                // text, and the message is shown as a toast.
                if (getPhoneEdit().getText().toString().replaceAll(" ", "")
                        .length() > 0
                        && getCodeEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                }
                toastShow(msg);
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void showLoading() {
                showLoadingProgressBar();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }
}
