/*
 * Activity shown as a verification-code dialog for claiming a gift: the user types a six-digit SMS
 * code, which is checked as a login, and then the gift is claimed. Intent extras fill the gift
 * fields and the encrypted key skey. Each request derives its key from skey by decrypting it,
 * passing it through StringReverse.swapWords and encrypting it again. Server replies come back
 * through the anonymous XGiftReceiveCodeView built in createPresenter, and some replies start the
 * next request: a login reply with code -704 fetches a gift token, and the token reply submits the
 * gift claim.
 */
package com.renledex.dashou.newframe.modules.gift;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.StringReverse;
import com.renledex.dashou.base.view.TimeCheckerView;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XGiftReceiveSuccessModel;
import com.renledex.dashou.ui.busi.UserController;
import com.renledex.dashou.ui.entity.GiftCartTokenData;
import com.renledex.dashou.ui.entity.GiftCartTokenModel;
import com.renledex.dashou.ui.entity.ResultUserLogin;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.PreparePresenter;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MvpActivity calls createPresenter to supply mvpPresenter. The fields below hold the launch
 * extras so they can be passed on after a successful login.
 */
public class XGiftReceiveCodeDialog extends MvpActivity<XGiftReceiveCodePresenter> {

    /**
     * Intent extra name under which the caller passes the encrypted key that is read into skey.
     */
    public static final String S_KEY = "S_KEY";

    private TimeCheckerView getCodeText;
    private EditText checkCodeEditText;
    private View okBtn;
    private TextView errorText;
    /**
     * Encrypted key that every request sends in re-derived form; it is replaced whenever a new
     * code is sent successfully.
     */
    private String skey;
    int type;
    String giftId;
    String gameName;
    String gameid;
    int status;
    boolean isdown;
    boolean hasPwd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_receive_code_dialog);
        // Missing extras fall back to type 8, status 0 and download true; absent string extras
        // stay null, and giftId is later sent as it is.
        type = getIntent().getIntExtra("TYPE_KEY", 8);
        giftId = getIntent().getStringExtra("GIFT_ID_KEY");
        gameName = getIntent().getStringExtra("GAME_NAME_KEY");
        gameid = getIntent().getStringExtra("GAME_ID_KEY");
        status = getIntent().getIntExtra("GIFT_STATUS_KEY", 0);
        isdown = getIntent().getBooleanExtra("DOWNLOAD_KEY", true);
        skey = getIntent().getStringExtra(S_KEY);
        hasPwd = getIntent().getBooleanExtra("HAS_PWD_KEY", false);
        prepareView();
    }

    private void prepareView() {
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getCodeText = (TimeCheckerView) findViewById(R.id.get_code_text);
        // The send-code view starts disabled, and a 60 second countdown begins as soon as the
        // dialog opens; on timeout the view is reset to the send-code label.
        getCodeText.setEnabled(false);
        getCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Derive the request key: decrypt skey, swap it with StringReverse, then encrypt
                // it again.
                String key = RSACoder.decryptByPublic(skey);
                StringReverse stringReverse = new StringReverse();
                // This local skey shadows the field, so the field keeps its stored encrypted value
                // for the next request.
                String skey = stringReverse.swapWords(key);
                String pskey = RSACoder.encryptByPublic(skey);
                // type goes to the server as a decimal string; for example, 8 becomes "8".
                mvpPresenter.sendMobileCodeData(pskey, type + "");
            }
        });
        getCodeText.startTimer(60, new TimeCheckerView.ITimeChecker() {
            @Override
            public void timeout() {
                getCodeText.reset(getString(R.string.text_send_keycode));

            }
        });
        errorText = (TextView) findViewById(R.id.error_text);

        checkCodeEditText = ((EditText) findViewById(R.id.phone_code_edit));
        // OK is enabled only while the field holds exactly six characters; five or seven
        // characters leave it disabled. The watcher reads okBtn, which is assigned further down in
        // this method, so no text change may reach the watcher before that assignment.
        checkCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 6) {
                    okBtn.setEnabled(true);
                } else {
                    okBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        checkCodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard Done action or an Enter key submits through okBtn.performClick.
                // performClick runs the listener even while OK is disabled, so the length check in
                // getMobileCode is what rejects short input. Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    okBtn.performClick();
                    return true;
                }
                return false;
            }
        });

        okBtn = findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMobileCode();
            }
        });
        okBtn.setEnabled(false);
        checkCodeEditText.setFocusable(true);
        checkCodeEditText.setFocusableInTouchMode(true);
        checkCodeEditText.requestFocus();
        // Keep the soft keyboard open, with focus on the code field.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Starts the login check with the typed code. Six characters are required; otherwise an error
     * message is shown. With an empty skey nothing is sent and no message appears. Loading is
     * shown before the request and hidden by the view callbacks or by the presenter's completion
     * handler.
     */
    private void getMobileCode() {
        if (checkCodeEditText.getText().length() == 6) {
            if (!TextUtils.isEmpty(skey)) {
                mvpPresenter.mvpView.showLoading();
                String key = RSACoder.decryptByPublic(skey);
                StringReverse stringReverse = new StringReverse();
                String skey = stringReverse.swapWords(key);
                String pskey = RSACoder.encryptByPublic(skey);
                // Sends the typed code, the re-derived key and the type; the reply arrives in
                // checkLoginMobileCodeData below.
                mvpPresenter.checkLoginMobileCodeData(checkCodeEditText.getText().toString(), pskey, type + "");
            }
        } else {
            errorText.setText("请输入6位验证码");
        }
    }

    @Override
    protected XGiftReceiveCodePresenter createPresenter() {
        // These callbacks run on this activity and read and write its fields: skey, errorText,
        // getCodeText and the launch extras.
        return new XGiftReceiveCodePresenter(new XGiftReceiveCodeView() {
            @Override
            public void checkGiftReceiveCodeData(XGiftReceiveSuccessModel checkGiftReceiveCodeModel) {
                this.hideLoading();
                if (null != checkGiftReceiveCodeModel) {
                    // Error 0 means success: open the success dialog with the reply model and
                    // type, then close this dialog.
                    if (checkGiftReceiveCodeModel.getError() == 0) {
                        //弹出领取成功dialog
                        Intent intent = new Intent(mActivity, XGiftReceiveSuccessDialog.class);
                        intent.putExtra("DATA_KEY", checkGiftReceiveCodeModel);
                        intent.putExtra("TYPE_KEY", type);
                        startActivity(intent);
                        XGiftReceiveCodeDialog.this.finish();
                    } else {
                        errorText.setText(checkGiftReceiveCodeModel.getMsg());
                    }
                }
            }

            @Override
            public void checkLoginMobileCodeData(ResultUserLogin checkMobileCodeData) {
                this.hideLoading();
                if (null != checkMobileCodeData) {
                    // Code 1 means the login succeeded: store the user and their score, request
                    // the online device token, and bind the alias. The gift extras are broadcast
                    // only when GiftParams.canClick accepts status, and then the dialog closes.
                    if (checkMobileCodeData.getCode() == 1) {
                        UserMaker.makeFinalUser(checkMobileCodeData.getData());
                        SPUtils.setIntPreference(mActivity, "dashou_default", "user_score", checkMobileCodeData.getData().getU_score());
                        // 获取在线设备token
                        PreparePresenter preparePresenter = new PreparePresenter();
                        preparePresenter.getOnlineTokenData();
                        UserController.bindAlias();
                        if (GiftParams.canClick(status)) {
                            Intent intent = new Intent();
                            intent.setAction("com.renledex.dashou.XGiftReceiveBroadcastReceiver");
                            intent.putExtra("TYPE_KEY", type);
                            intent.putExtra("GIFT_ID_KEY", giftId);
                            intent.putExtra("GAME_NAME_KEY", gameName);
                            intent.putExtra("GAME_ID_KEY", gameid);
                            intent.putExtra("GIFT_STATUS_KEY", status);
                            intent.putExtra("DOWNLOAD_KEY", isdown);
                            sendBroadcast(intent);
                        }
                        XGiftReceiveCodeDialog.this.finish();
                    }
                    // This check runs after the code 1 branch as well. Code -704 starts the gift
                    // token request, and any other code, 1 included, writes the reply message to
                    // errorText.
                    if (checkMobileCodeData.getCode() == -704) {
                        // The token reply arrives in getGiftToken, which then submits the claim.
                        mvpPresenter.getGiftToken(giftId);
                    } else {
                        errorText.setText(checkMobileCodeData.getMsg());
                    }
                }


            }

            @Override
            public void sendMobileCodeData(CheckMobileCodeModel checkMobileCodeModel) {
                if (null != checkMobileCodeModel) {
                    if (checkMobileCodeModel.getCode() == 1) {
                        // A successful send replaces skey with the server's new key, so later
                        // requests derive their key from it, and restarts the 60 second countdown.
                        skey = checkMobileCodeModel.getS_key();
                        CommonUtils.showToast(mActivity, checkMobileCodeModel.getMsg());
                        getCodeText.startTimer(60, new TimeCheckerView.ITimeChecker() {
                            @Override
                            public void timeout() {
                                getCodeText.reset(getString(R.string.text_send_keycode));
                            }
                        });
                    } else {
                        errorText.setText(checkMobileCodeModel.getMsg());
                    }

                }
                // Loading is hidden whether or not a model arrived.
                this.hideLoading();
            }

            @Override
            public void getGiftToken(GiftCartTokenModel giftCartModel) {

                Gson gson = new Gson();
                if (null != giftCartModel) {
                    // Err_code 1 means the data field holds an encrypted JSON list of key/value
                    // entries.
                    if (giftCartModel.getErr_code() == 1) {
                        String cart = RSACoder.decryptByHeaderPublic(giftCartModel.getData());
                        List<GiftCartTokenData> giftCartTokenDatas = gson.fromJson(cart, new TypeToken<List<GiftCartTokenData>>() {
                        }.getType());
                        if (null != giftCartTokenDatas && !giftCartTokenDatas.isEmpty()) {
                            int size = giftCartTokenDatas.size();
                            Map<String, String> tokenData = new HashMap<String, String>();
                            // Entries keyed RAND or EXP_TIME stay out of tokenData. Every other
                            // key/value pair is copied into it, and a repeated key keeps its last
                            // value.
                            for (int i = 0; i < size; i++) {
                                GiftCartTokenData temp = giftCartTokenDatas.get(i);
                                if (temp.getK().equals("RAND") || temp.getK().equals("EXP_TIME")) {
                                    if (temp.getK().equals("RAND")) {
                                        double rand = Math.random();
                                        // rand lies in [0,1), so the value ranges from 10 to 19;
                                        // for example, 0.37 gives 13.7, which is cast to 13. Only
                                        // the list entry changes, not tokenData.
                                        int l = (int) ((1 + rand) * 10);
                                        giftCartTokenDatas.get(i).setV(l + "");
                                    }
                                } else {
                                    tokenData.put(giftCartTokenDatas.get(i).getK(), giftCartTokenDatas.get(i).getV());
                                }
                            }

                            // Sort descending by key, because the second argument is compared to
                            // the first; keys A and B end up in the order B, A.
                            Collections.sort(giftCartTokenDatas, new Comparator<GiftCartTokenData>() {
                                @Override
                                public int compare(GiftCartTokenData giftCartTokenData, GiftCartTokenData t1) {
                                    return t1.getK().compareTo(giftCartTokenData.getK());
                                }
                            });

                            // The sorted list, with its RAND value replaced, is serialized here
                            // and encrypted below as the token.
                            String j_cart = gson.toJson(giftCartTokenDatas);

                            long time = System.currentTimeMillis();
                            // A second payload holds the device id, the gift id and the current
                            // time in milliseconds, and is encrypted with the header key.
                            JSONObject jsondata = new JSONObject();
                            try {
                                jsondata.put("get_dev", DeviceUtils.getUniqueId(mActivity));
                                jsondata.put("id", giftId);
                                jsondata.put("time", time);
                                String encodeCode = RSACoder.encryptByHeaderPublic(jsondata.toString());

                                String token = RSACoder.encryptByHeaderPublic(j_cart);
                                String key = RSACoder.decryptByPublic(skey);
                                StringReverse stringReverse = new StringReverse();
                                String skey = stringReverse.swapWords(key);
                                String pskey = RSACoder.encryptByPublic(skey);
                                // Both encrypted strings are URL-encoded as UTF-8 before the claim
                                // request, whose reply arrives in checkGiftReceiveCodeData above.
                                // A JSON or encoding exception only prints a stack trace, so no
                                // request is sent.
                                mvpPresenter.checkGiftReceiveCodeData(tokenData, URLEncoder.encode(encodeCode, "UTF-8"), URLEncoder.encode(token, "UTF-8"), checkCodeEditText.getText().toString(), pskey, type + "");
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Presenter failures show their message as a toast; errorText is left unchanged.
                CommonUtils.showToast(mActivity, msg);
            }

            @Override
            public void getDataFail(int errorCode) {

            }

            @Override
            public void showLoading() {
                // Loading maps to the activity's circular progress indicator.
                XGiftReceiveCodeDialog.this.showCircleProgress();
            }

            @Override
            public void hideLoading() {
                XGiftReceiveCodeDialog.this.dismissCircleProgress();
            }
        });
    }

}
