/*
 * Runs the gift-code claim flow and the game reservation requests for the signed-in user.
 * startToQiang picks an endpoint from the type. Type 3 runs getGiftToken, then doActionQiangNew,
 * then processCode or processActionQiangNew2, then process. Type 4 goes straight to doActionQiang.
 * A verification-code dialog restarts the type 3 chain at getGiftToken with the typed code.
 * Results reach the caller through GiftControllerListener.onControllerBack, where the strings "1"
 * and "2" mark the code-dialog and phone-binding branches. State is shared statically: the
 * singleton, the last Context, the isQiang flag and one broadcast receiver that replays a claim
 * started while logged out.
 */
package com.renledex.dashou.ui.busi;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.gift.XGiftReceiveCodeDialog;
import com.renledex.dashou.newframe.modules.gift.XGiftReceivePicDialog;
import com.renledex.dashou.newframe.modules.mall.XUserEarnScoreActivity;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.dashou.ui.QiangBindPhoneDialog;
import com.renledex.dashou.ui.QiangNoInstalledDialog;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.GiftCartTokenData;
import com.renledex.dashou.ui.entity.GiftCartTokenModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.widget.QiangCodeDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

/**
 * Used as a process-wide singleton through instance(). addSubscription and apiStores, used in
 * processActionQiangNew2, are inherited from BasePresenter.
 */
public class GiftController extends BasePresenter {
    /**
     * Created lazily by instance() and set back to null by delGiftController, so the next
     * instance() call builds a fresh presenter.
     */
    static GiftController giftController;

    /**
     * Set only on the logged-out branch of startToQiang. It is later used to register and
     * unregister the receiver and as the Activity context when the receiver replays the claim.
     */
    static Context mContext;

    /**
     * Not synchronized: the first call creates the object and every later call returns it until
     * delGiftController clears it.
     */
    public static GiftController instance() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }

    /**
     * The order matters. destroyGiftLoginResultView dereferences mContext, so it must run before
     * mContext is cleared, or an active receiver would cause a null dereference.
     */
    public static void delGiftController() {
        if (giftController != null) {
            giftController.detachView();
            giftController = null;

            destroyGiftLoginResultView();
            mContext = null;
        }
    }

    /**
     * Set to true for type 3 and false for type 4 before any request is sent. The asynchronous
     * success handlers read it to choose the dialog title. Because it is static, it reflects the
     * most recent startToQiang call, not necessarily the one whose response is arriving.
     */
    private static boolean isQiang = false;

    /**
     * Either starts the logged-out path or sends the claim request. synchronized covers only this
     * synchronous part, because every network step finishes later on callbacks.
     */
    synchronized public void startToQiang(Context context, int type, final String giftId, final GiftControllerListener gL,
                                          String gameName, String gameId, boolean isDownLoadGame) {
            if (!UserMaker.isLogin()) {//未登录：打开领号页面并注册广播，收到广播后继续领号
            // Stored so that initGiftLoginResultView can register against it and the receiver can
            // later replay the claim with an Activity context.
            mContext = context;
            // The extra keys here are the same keys XGiftReceiveBroadcastReceiver reads back, so a
            // replay receives the same gift, game and type.
            Intent intent = new Intent(context, XGiftReceivePicDialog.class);
            intent.putExtra("GIFT_ID_KEY", giftId);
            intent.putExtra("GAME_NAME_KEY", gameName);
            intent.putExtra("GAME_ID_KEY", gameId);
            intent.putExtra("GIFT_STATUS_KEY", type);
            intent.putExtra("DOWNLOAD_KEY", isDownLoadGame);
            context.startActivity(intent);

            // Registering on every logged-out attempt does no harm: initGiftLoginResultView only
            // registers when no receiver exists yet.
            initGiftLoginResultView();
            return;
        }

        // The progress callback is fired only on the logged-in path, after the early return above.
        if(gL!=null){
            gL.onShowProgress();
        }

        HttpParams params = new HttpParams();
        String dashouUrl = "";
        // Only types 3 and 4 are accepted. For example, type 5 reports (false, null) and sends
        // nothing, and isQiang keeps its previous value.
        if (type == 3) {
            dashouUrl = AppConf.URL_GIFT_QIANGHAO_1_1;
            isQiang = true;

        } else if (type == 4) {
            dashouUrl = AppConf.URL_GIFT_TAOHAO;
            isQiang = false;
        } else {
            if (gL != null) {
                gL.onControllerBack(false, null);
            }
            return;
        }

        // Login is checked again here. startActivityForResult with request code 22 requires
        // context to be an Activity, or the cast throws.
        if (!UserMaker.isLogin()) {
            ((Activity)context).startActivityForResult(new Intent(context, XLoginActivity.class), 22);

            if (gL != null) {
                gL.onControllerBack(false, "请先登录");
            }
        } else {
            // The gift id is the only parameter at this point. For type 3 this same params object
            // is what getGiftToken sends to the token endpoint.
            params.put("id", giftId);

            if (isQiang) {
                // The dialog is shown only when the game is missing and isDownLoadGame is true.
                // With isDownLoadGame false, the claim goes ahead even if the game is not
                // installed.
                if (!IntentUtils.isGameInstall(context, gameName) && isDownLoadGame) {
                    QiangNoInstalledDialog qiangNoInstalledDialog = new QiangNoInstalledDialog(context, gameName, gameId, isDownLoadGame);
                    qiangNoInstalledDialog.showDialog();

                    if (gL != null) {
                        gL.onControllerBack(false, "");
                    }

                    return;
                }

                // requestPermission casts context to Activity and returns false while
                // READ_PHONE_STATE is missing. The claim is not resumed after the user grants it,
                // so the caller must start it again.
                if(requestPermission((Activity)context)) {
                    getGiftToken(dashouUrl, params, gL, context, giftId, null);
                } else if (gL != null) {
                    gL.onControllerBack(false, null);
                }
            } else {
                if(requestPermission((Activity)context)) {
                    // encrypt is passed as null, so doActionQiang skips encryption and only adds
                    // get_dev before the GET request.
                    doActionQiang(dashouUrl, context, params, null, gL);
                } else if (gL != null) {
                    gL.onControllerBack(false, null);
                }
            }
        }
    }

    /**
     * Fetches a token list from URL_MAKE_ENCRYPT_1 and decrypts it. The list is rebuilt into
     * request headers plus a cookie JSON, and a user JSON is built and handed to doActionQiangNew.
     * code is null on the first pass and holds the typed verification code when doActionCode calls
     * back in.
     */
    private void getGiftToken(String dashouUrl, HttpParams params, GiftControllerListener gL, Context context, String giftId, String code) {
        DasHttp.get(AppConf.URL_MAKE_ENCRYPT_1, params, false, new DasHttpCallBack<GiftCartTokenModel>(GiftCartTokenModel.class) {
            @Override
            public void doFinish(boolean success, boolean cancel, GiftCartTokenModel object) {
                // A transport failure shows the network error toast and reports (false, null). No
                // later step runs.
                if (!success) {
                    CommonUtils.showToast(context, R.string.network_error);
                    if (gL != null) {
                        gL.onControllerBack(false, null);
                    }
                    return;
                }

                if (object != null) {
                    switch (object.getErr_code()) {
                        case 1:
                            // Only the non-empty data test adds anything to the switch case. If
                            // data is empty, the case reaches break without calling the listener.
                            if (object != null && object.getErr_code() == 1 && !TextUtils.isEmpty(object.getData())) {
                                // The decrypted text is parsed by Gson as a
                                // List<GiftCartTokenData>, read through getK and getV.
                                String data = RSACoder.decryptByHeaderPublic(object.getData());

                                Gson gson = new Gson();
                                List<GiftCartTokenData> dataList =
                                        gson.fromJson(data, new TypeToken<List<GiftCartTokenData>>() {
                                        }.getType());

                                if (dataList != null && !dataList.isEmpty()) {//随机生成
                                    int size = dataList.size();
                                    // The headers are cleared first because doActionCode passes
                                    // this same params object back in. Without the clear, headers
                                    // from an earlier pass would stay on the retried request.
                                    params.getHeaders().clear();

                                    for (int i = 0; i < size; i++) {
                                        GiftCartTokenData gct = dataList.get(i);

                                        // Worked example for RAND: Math.random() returning 0.37
                                        // gives 13.7, and the cast gives 13. RAND and EXP_TIME
                                        // stay only in the list; every other key also becomes a
                                        // header.
                                        if (gct.getK().equals("RAND") || gct.getK().equals("EXP_TIME")) {//RAND 随机生成(10-19)，EXP_TIME 原样返回
                                            if (gct.getK().equals("RAND")) {
                                                dataList.get(i).setV("" + ((int) (Math.random() * 10 + 10)));
                                            }
                                        } else {
                                            params.putHeaders(dataList.get(i).getK(), dataList.get(i).getV());
                                        }
                                    }

                                    // The comparator compares right to left, so the list sorts by
                                    // key in descending string order. For example, keys A, RAND
                                    // and EXP_TIME end up as RAND, EXP_TIME, A.
                                    Collections.sort(dataList, new Comparator<GiftCartTokenData>() {
                                        public int compare(GiftCartTokenData left, GiftCartTokenData right) {
                                            return right.getK().compareTo(left.getK());
                                        }
                                    });
                                }
                                // The whole list is serialized, including RAND and EXP_TIME. This
                                // string becomes the codeKey argument.
                                String mCookie = gson.toJson(dataList);

                                String encryptParams = "";
                                // Holds the user id, device id, gift id and a millisecond
                                // timestamp. On JSONException, encryptParams stays empty and
                                // doActionQiangNew then omits the encrypt parameter.
                                JSONObject urlParams = new JSONObject();
                                try {
                                    urlParams.put("uid", UserMaker.getCurrentUser().getOfficeUid());
                                    urlParams.put("get_dev", DeviceUtils.getUniqueId(context));
                                    urlParams.put("id", giftId);
                                    urlParams. put("time", System.currentTimeMillis());//毫秒
                                    encryptParams = urlParams.toString();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A null code sends the next step through processCode. The code
                                // from the dialog sends it straight to processActionQiangNew2.
                                doActionQiangNew(dashouUrl, context, params, encryptParams, mCookie, giftId, code, gL);
                            }
                            break;
                        default:
                            // Any err_code other than 1 passes the server's err_msg to the
                            // listener unchanged.
                            if (gL != null) {
                                gL.onControllerBack(false, object.getErr_msg());
                            }
                            break;
                    }
                } else {
                    if (gL != null) {
                        gL.onControllerBack(false, "抢号失败请重试");
                    }
                }
            }
        });
    }


    /**
     * @param encrypt     地址栏参数（json），加密后传递
     * @param codeKey     cookie数组的json字符串，加密后传递
     * @param giftId      礼包id
     * @param code        验证码 （没有时传空）
     */
    private void doActionQiangNew(String dashouUrl, Context context, HttpParams params, String encrypt, String codeKey, String giftId, String code, GiftControllerListener gL) {
        // These hold the URL-encoded ciphertexts that are also put into params. They are forwarded
        // as separate arguments for the Retrofit-style call in processActionQiangNew2.
        String encrypt1 = "";// 加密后的地址栏参数
        String codeKey1 = "";//cookie数组加密后的字符串
        String key1 = "";

        // The user key is always URL-encoded and added as "key", whether or not the other two
        // values were produced.
        key1 = UserMaker.getEncryptUserKey();
        if (!TextUtils.isEmpty(encrypt)) {
            //加密用户信息
            encrypt = RSACoder.encryptByHeaderPublic(encrypt);
            if (!TextUtils.isEmpty(encrypt)) {
                try {
                    // The ciphertext is URL-encoded so that it keeps its exact characters when
                    // sent as a request value.
                    encrypt1 = URLEncoder.encode(encrypt, "UTF-8");
                    params.put("encrypt", encrypt1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(codeKey)) {
            // If URL encoding throws, codeKey1 still holds the raw ciphertext and is forwarded,
            // while the "codekey" param is left unset.
            codeKey1 = RSACoder.encryptByHeaderPublic(codeKey);
            if (!TextUtils.isEmpty(codeKey1)) {
                try {
                    codeKey1 = URLEncoder.encode(codeKey1, "UTF-8");
                    params.put("codekey", codeKey1);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            key1 = URLEncoder.encode(key1, "UTF-8");
            params.put("key", key1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // An empty or null code means a first attempt, which asks processCode whether a
        // verification code is needed. A non-empty code goes straight to the claim call.
        if (TextUtils.isEmpty(code)) {
            processCode(dashouUrl, context, params, encrypt1, codeKey1, key1, giftId, gL);
        } else {
            processActionQiangNew2(dashouUrl, context, params, encrypt1, codeKey1, key1, code, giftId, gL);
        }
    }

    /**
     * Reports (false, "1") so the caller can end its progress state, then shows the code dialog.
     * The entered code restarts the chain at getGiftToken, so tokens, RAND and the timestamp are
     * generated again, not reused.
     */
    private void doActionCode(final String finalUrl, final Context context, final HttpParams params, final String encrypt, final String codeKey, final String key, final String giftId, final GiftControllerListener gL) {
        if (gL != null) {
            gL.onControllerBack(false, "1");
        }

        QiangCodeDialog dialog = new QiangCodeDialog(context);
        dialog.setCodeListener(new QiangCodeDialog.onCodeListener() {
            @Override
            public void qCode(String code) {
                getGiftToken(finalUrl, params, gL, context, giftId, code);
            }
        }).showDialog();
    }

    /**
     * Posts the prepared params to URL_GIFT_QIANGHAO_1 as a pre-check. Error 1 opens the code
     * dialog. Any other answer, including a null body, continues to the claim call with an empty
     * code.
     */
    private void processCode(final String finalUrl, final Context context, final HttpParams params, final String encrypt, final String codeKey, final String key, final String giftId, final GiftControllerListener gL) {
        if(gL!=null){
            gL.onShowProgress();
        }

        DasHttp.post(AppConf.URL_GIFT_QIANGHAO_1, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
            @Override
            public void doFinish(boolean success, boolean cancel, BaseResult object) {
                if (!success) {
                    CommonUtils.showToast(context, R.string.network_error);
                    if (gL != null) {
                        gL.onControllerBack(false, null);
                    }
                    return;
                }

                if (object != null && object.error == 1) {
                    doActionCode(finalUrl, context, params, encrypt, codeKey, key, giftId, gL);
                } else {
                    processActionQiangNew2(finalUrl, context, params, encrypt, codeKey, key, "", giftId, gL);
                }
            }
        });
    }

    /**
     * The header map is passed to prossQiangHao without the cookie, app_version and XHL entries.
     * The encrypted values and the code travel as separate arguments. A success goes to process; a
     * failure shows the network error toast and reports (false, null).
     */
    private void processActionQiangNew2(final String dashouUrl, final Context context, final HttpParams params, final String encrypt, final String codeKey, final String key, final String code, final String giftId, final GiftControllerListener gL) {
        Map<String, String> mm = params.getHeaders();
        mm.remove("cookie");
        mm.remove("app_version");
        mm.remove("XHL");

        if(gL!=null){
            gL.onShowProgress();
        }

        addSubscription(apiStores.prossQiangHao( mm, encrypt, codeKey, key, code), new SubscriberCallBack<BaseResult>(new ApiCallback<BaseResult>() {

            @Override
            public void onSuccess(BaseResult model) {
                process(model, dashouUrl, context, params, encrypt, codeKey, key, giftId, gL);
            }

            @Override
            public void onFailure(int code, String msg) {
                CommonUtils.showToast(context, R.string.network_error);
                if (gL != null) {
                    gL.onControllerBack(false, null);
                }
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * Turns the claim result into UI and one listener call. Success shows the code dialog; error 2
     * shows phone binding; error -1 reopens the code dialog. A null body, an expired key, error 99
     * and any other error each get their own handling below.
     */
    private void process(BaseResult object, final String finalUrl, final Context context, final HttpParams params, final String encrypt, final String codeKey, final String key, final String giftId, final GiftControllerListener gL) {
        if (object != null && object.isSuccess()) {
            String str = "抢号成功";
            if (isQiang) {
                str = "抢号成功";
            } else {
                str = "淘号成功";
            }

            // The message is decrypted with decryptByPublic, not the header variant used for the
            // token data. The same plain code is displayed, copied and returned to the listener.
            final String msg = RSACoder.decryptByPublic(object.getMsg());
            ConfirmationDialog dialog = new ConfirmationDialog(context, new ConfirmationDialogCallback() {
                @Override
                public void onSureClick() {
                    CommonUtils.copyText(context, msg);
                    CommonUtils.showToast(context, "复制成功~");

                    // The hosting screen is closed only when it is the XGiftReceiveCodeDialog
                    // activity. Any other host stays open after the dialog.
                    if (context instanceof XGiftReceiveCodeDialog) {
                        AppCompatActivity activity = (AppCompatActivity) context;
                        activity.finish();
                    }
                }

                @Override
                public void cancelClick() {
                    if (context instanceof XGiftReceiveCodeDialog) {
                        AppCompatActivity activity = (AppCompatActivity) context;
                        activity.finish();
                    }
                }
            }, Html.fromHtml("<font>兑换码：</font><font color=#06c3c1>" + msg + "</font>"));

            // The expiry date comes from the response, and the title comes from isQiang as it
            // stands when the response arrives.
            dialog.showDialog("复制", true, object.getExpiry_date(), str);

            if (gL != null) {
                gL.onControllerBack(true, msg);
            }
        } else if (object != null && object.error == 2) {//绑定手机号码
            new QiangBindPhoneDialog(context).showDialog();
            if (gL != null) {
                gL.onControllerBack(false, "2");
            }
        } else if (object != null && object.error == -1) { //输入验证码
            doActionCode(finalUrl, context, params, encrypt, codeKey, key, giftId, gL);
        } else {
            // A null body gets the common_net_cannot_work message and no toast.
            if (object == null) {
                if (gL != null) {
                    gL.onControllerBack(false, context.getString(R.string.common_net_cannot_work));
                }
                return;
            }

            // The expired-key check runs before the error 99 test. It opens login with a plain
            // startActivity, not with request code 22.
            if (object.isKeyExpire()) {
                context.startActivity(new Intent(context, XLoginActivity.class));

                if (gL != null) {
                    gL.onControllerBack(false, object.getMsg());
                }
            } else {
                // Error 99 shows a dialog that leads to XUserEarnScoreActivity; every other error
                // shows the server message as a toast. Both branches report (false, null).
                if (object.error != 99) {
                    CommonUtils.showToast(context, object.getMsg());
                } else {
                    ConfirmationDialog dialog = new ConfirmationDialog(context, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            Intent intent = new Intent(context, XUserEarnScoreActivity.class);
                            context.startActivity(intent);

                            if (context instanceof XGiftReceiveCodeDialog) {
                                AppCompatActivity activity = (AppCompatActivity) context;
                                activity.finish();
                            }
                        }

                        @Override
                        public void cancelClick() {
                            if (context instanceof XGiftReceiveCodeDialog) {
                                AppCompatActivity activity = (AppCompatActivity) context;
                                activity.finish();
                            }
                        }
                    }, object.getMsg());
                    dialog.showDialog("赚积分");
                }

                if (gL != null) {
                    gL.onControllerBack(false, null);
                }
            }
        }
    }

    @Deprecated
    private void processActionQiangNew(final String dashouUrl, final Context context, final HttpParams params, final String encrypt, final String codeKey, final String key, final String giftId, final GiftControllerListener gL) {
        if(gL!=null){
            gL.onShowProgress();
        }
        DasHttp.post(dashouUrl, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
            @Override
            public void doFinish(boolean success, boolean cancel, BaseResult object) {
                if (!success) {
                    CommonUtils.showToast(context, R.string.network_error);
                    if (gL != null) {
                        gL.onControllerBack(false, null);
                    }
                    return;
                }
            }
        });
    }

    /**
     * The type 4 path. It adds the device id, encrypts encrypt with encryptByPublic when one is
     * given, then sends a GET to dashouUrl. The response handling follows process, except that
     * error -1 only shows a toast and returns, so the listener gets no onControllerBack there.
     */
    private void doActionQiang(final String dashouUrl, final Context context, final HttpParams params, String encrypt, final GiftControllerListener gL) {
        params.put("get_dev", DeviceUtils.getUniqueId(context));

        if (!TextUtils.isEmpty(encrypt)) {
            try {
                encrypt = URLEncoder.encode(RSACoder.encryptByPublic(encrypt), "UTF-8");
                params.put("encrypt", encrypt);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        DasHttp.get(dashouUrl, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
            @Override
            public void doFinish(boolean success, boolean cancel, BaseResult object) {
                if (!success) {
                    CommonUtils.showToast(context, R.string.network_error);
                    if (gL != null) {
                        gL.onControllerBack(false, null);
                    }
                    return;
                }

                // The test runs before the success check, so the -1 branch neither shows a code
                // dialog nor notifies the listener.
                if (object != null && object.error == -1) {
                    CommonUtils.showToast(context, object.getMsg());
                    return;
                }

                if (object != null && object.isSuccess()) {
                    String str = "抢号成功";
                    if (isQiang) {
                        str = "抢号成功";
                    } else {
                        str = "淘号成功";
                    }

                    final String msg = RSACoder.decryptByPublic(object.getMsg());
                    ConfirmationDialog dialog = new ConfirmationDialog(context, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            CommonUtils.copyText(context, msg);
                            CommonUtils.showToast(context, "复制成功~");

                            if (context instanceof XGiftReceiveCodeDialog) {
                                AppCompatActivity activity = (AppCompatActivity) context;
                                activity.finish();
                            }
                        }

                        @Override
                        public void cancelClick() {
                            if (context instanceof XGiftReceiveCodeDialog) {
                                AppCompatActivity activity = (AppCompatActivity) context;
                                activity.finish();
                            }
                        }
                    }, Html.fromHtml("<font>兑换码：</font><font color=#06c3c1>" + msg + "</font>"));

                    dialog.showDialog("复制", true, object.getExpiry_date(), str);

                    if (gL != null) {
                        gL.onControllerBack(true, msg);
                    }
                } else if (object != null && object.error == 2) {
                    new QiangBindPhoneDialog(context).showDialog();
                    if (gL != null) {
                        gL.onControllerBack(false, "2");
                    }
                } else {
                    if (object == null) {
                        if (gL != null) {
                            gL.onControllerBack(false, context.getString(R.string.common_net_cannot_work));
                        }
                        return;
                    }

                    if (object.isKeyExpire()) {
                        context.startActivity(new Intent(context, XLoginActivity.class));

                        if (gL != null) {
                            gL.onControllerBack(false, object.getMsg());
                        }
                    } else {
                        if (object.error != 99) {
                            CommonUtils.showToast(context, object.getMsg());
                        } else {
                            ConfirmationDialog dialog = new ConfirmationDialog(context, new ConfirmationDialogCallback() {
                                @Override
                                public void onSureClick() {
                                    Intent intent = new Intent(context, XUserEarnScoreActivity.class);
                                    context.startActivity(intent);

                                    if (context instanceof XGiftReceiveCodeDialog) {
                                        AppCompatActivity activity = (AppCompatActivity) context;
                                        activity.finish();
                                    }
                                }

                                @Override
                                public void cancelClick() {
                                    if (context instanceof XGiftReceiveCodeDialog) {
                                        AppCompatActivity activity = (AppCompatActivity) context;
                                        activity.finish();
                                    }
                                }
                            }, object.getMsg());
                            dialog.showDialog("赚积分");
                        }

                        if (gL != null) {
                            gL.onControllerBack(false, null);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reserves a game for the user. A user with no office uid is only sent to login, with no
     * listener call. Otherwise uid, game_id and the GeTui client id are sent. Success passes the
     * server message; any failed body reports common_net_cannot_work, even when the server sent
     * its own message.
     */
    public final void startToOrderGame(final Context context, String game_id, final GiftControllerListener iLis) {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())) {
            context. startActivity(new Intent(context, XLoginActivity.class));
            return;
        }

        if (!UserMaker.isLogin()) {
            // The login screen is launched only when iLis is non-null, because the call sits
            // inside the null check.
            if (iLis != null) {
                iLis.onControllerBack(false, "请先登录");
                ((Activity)context). startActivityForResult(new Intent(context, XLoginActivity.class), 22);
            }
        } else {
            HttpParams params = new HttpParams();
            params.put("uid", user.getOfficeUid());
            params.put("game_id", game_id);

            // The push client id is sent with the reservation; it is read from GeTuiManager on
            // each call.
            params.put("client_id", GeTuiManager.getInstance().getClientId());

            DasHttp.get(AppConf.URL_GIFT_TO_ORDER, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {

                @Override
                public void doFinish(boolean success, boolean cancel, BaseResult object) {
                    if (!success) {
                        if (iLis != null) {
                            iLis.onControllerBack(false, context.getResources().getString(R.string.network_error));
                        }
                        return;
                    }

                    if (object != null && object.isSuccess()) {
                        if (iLis != null) {
                            iLis.onControllerBack(true, object.getMsg());
                        }
                    } else {
                        if (iLis != null) {
                            iLis.onControllerBack(false, context.getString(R.string.common_net_cannot_work));
                        }
                    }
                }
            });
        }
    }

    /**
     * Works like startToOrderGame but calls URL_GIFT_CANCEL_ORDER. A failed response with a body
     * passes the server message, and only a null body falls back to common_net_cannot_work.
     */
    public final void cancelOrderGame(final Context context, String game_id, final GiftControllerListener iLis) {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())) {
            context. startActivity(new Intent(context, XLoginActivity.class));
            return;
        }

        if (!UserMaker.isLogin()) {
            if (iLis != null) {
                iLis.onControllerBack(false, "请先登录");
                ((Activity)context). startActivityForResult(new Intent(context, XLoginActivity.class), 22);
            }
        } else {
            HttpParams params = new HttpParams();
            params.put("uid", user.getOfficeUid());
            params.put("game_id", game_id);

            params.put("client_id", GeTuiManager.getInstance().getClientId());

            DasHttp.get(AppConf.URL_GIFT_CANCEL_ORDER, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {

                @Override
                public void doFinish(boolean success, boolean cancel, BaseResult object) {
                    if (!success) {
                        if (iLis != null) {
                            iLis.onControllerBack(false, context.getResources().getString(R.string.network_error));
                        }
                        return;
                    }

                    if (object != null && object.isSuccess()) {
                        if (iLis != null) {
                            iLis.onControllerBack(true, object.getMsg());
                        }
                    } else {
                        if (iLis != null) {
                            iLis.onControllerBack(false, object != null ? object.getMsg() : context.getString(R.string.common_net_cannot_work));
                        }
                    }
                }
            });
        }
    }

    /**
     * Static, so one registration serves all instances. null means nothing is registered, and
     * initGiftLoginResultView relies on that.
     */
    static XGiftReceiveBroadcastReceiver mXGiftReceiveBroadcastReceiver;

    /**
     * Replays a claim from the values carried in the broadcast. It goes through instance(), not
     * the enclosing object, so it still works after the singleton has been recreated.
     */
    public class XGiftReceiveBroadcastReceiver extends BroadcastReceiver {

        public static final String BROADCAST_ACTION = "com.renledex.dashou.XGiftReceiveBroadcastReceiver";

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts without a gift id are ignored.
            if (!TextUtils.isEmpty(intent.getStringExtra("GIFT_ID_KEY"))) {
                intent.getIntExtra("TYPE_KEY", 8);
                String giftId = intent.getStringExtra("GIFT_ID_KEY");
                String gameName = intent.getStringExtra("GAME_NAME_KEY");
                String gameId = intent.getStringExtra("GAME_ID_KEY");
                // Missing extras default to download true and type 0. Type 0 then reaches
                // startToQiang's rejection branch, provided the user is logged in.
                boolean isDownLoadGame = intent.getBooleanExtra("DOWNLOAD_KEY", true);
                int type = intent.getIntExtra("GIFT_STATUS_KEY", 0);

                // mContext is used instead of the receiver's context because the claim path casts
                // to Activity. The listener does nothing, so a replayed result shows only through
                // dialogs and toasts.
                GiftController.instance().startToQiang(mContext, type, giftId, new GiftControllerListener() {
                    @Override
                    public void onControllerBack(boolean success, String obj) {

                    }

                    @Override
                    public void onShowProgress() {

                    }
                }, gameName, gameId, isDownLoadGame);
            }
        }
    }

    /**
     * mContext must already be set, as startToQiang does just before calling this. The receiver is
     * registered on the application context.
     */
    public void initGiftLoginResultView() {
        if (mXGiftReceiveBroadcastReceiver == null) {
            mXGiftReceiveBroadcastReceiver = new XGiftReceiveBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(XGiftReceiveBroadcastReceiver.BROADCAST_ACTION);
            // from API 33 a receiver of the app's own (non-system) broadcasts must say it is not exported
            if (Build.VERSION.SDK_INT >= 33) {
                mContext.getApplicationContext().registerReceiver(mXGiftReceiveBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.getApplicationContext().registerReceiver(mXGiftReceiveBroadcastReceiver, filter);
            }
        }
    }

    /**
     * Static so that delGiftController can call it. It reads mContext, so it must run before
     * mContext is cleared.
     */
    public static void destroyGiftLoginResultView() {
        if (mXGiftReceiveBroadcastReceiver != null) {
            // registered on the application, as mContext may since have become another screen
            mContext.getApplicationContext().unregisterReceiver(mXGiftReceiveBroadcastReceiver);
            mXGiftReceiveBroadcastReceiver = null;
        }
    }

    /**
     * Returns true only when READ_PHONE_STATE is already granted. Otherwise, on API 23 and above,
     * it asks for the permission with request code 100, shows a toast and returns false without
     * waiting for the user's answer.
     */
    public boolean requestPermission(Activity activity) {
        int hasPermission = ContextCompat.checkSelfPermission(activity,  Manifest.permission.READ_PHONE_STATE);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            //没有权限，向用户请求权限
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(activity,  new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            }
            CommonUtils.showToast( activity, "领礼包需要获取手机设备号，请打开APP获取手机设备号的权限");
            return false;
        }else{
           return true;
        }
    }
}
