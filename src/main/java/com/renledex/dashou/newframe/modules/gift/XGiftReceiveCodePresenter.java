/*
 * Presenter that issues the four network requests of the gift code dialog and forwards each reply
 * to the attached XGiftReceiveCodeView. Every method passes an apiStores call to addSubscription,
 * with a SubscriberCallBack wrapping an ApiCallback. On success the model goes to the matching
 * view method; on failure only the message goes to getDataFail(String), and the numeric code is
 * dropped; on completion loading is hidden. The view is attached in the constructor, so mvpView is
 * set before any request is made.
 */
package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XGiftReceiveSuccessModel;
import com.renledex.dashou.ui.entity.GiftCartTokenModel;
import com.renledex.dashou.ui.entity.ResultUserLogin;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

import java.util.Map;

public class XGiftReceiveCodePresenter extends BasePresenter<XGiftReceiveCodeView> {

    public XGiftReceiveCodePresenter(XGiftReceiveCodeView view) {
        attachView(view);
    }

    /**
     * map holds the token entries other than RAND and EXP_TIME. codes and tokens are the
     * URL-encoded encrypted payloads, code is the typed SMS code, and key is the re-derived key.
     */
    public void checkGiftReceiveCodeData(Map<String, String> map, String codes, String tokens, String code, String key, String phone) {
        addSubscription(apiStores.checkGiftReceiveCodeData(map, codes, tokens, code, key, phone), new SubscriberCallBack<>(new ApiCallback<XGiftReceiveSuccessModel>() {
            @Override
            public void onSuccess(XGiftReceiveSuccessModel model) {
                mvpView.checkGiftReceiveCodeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }


    /**
     * phone receives the dialog's type as a string, not a phone number.
     */
    public void sendMobileCodeData(String s_key, String phone) {
        addSubscription(apiStores.sendMobileCodeData(s_key, phone), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
            @Override
            public void onSuccess(CheckMobileCodeModel model) {
                mvpView.sendMobileCodeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }


    /**
     * The reply carries the encrypted entry list that the dialog decrypts and turns into the claim
     * request.
     */
    public void getGiftToken(String giftId) {
        addSubscription(apiStores.getGiftToken(giftId), new SubscriberCallBack<>(new ApiCallback<GiftCartTokenModel>() {
            @Override
            public void onSuccess(GiftCartTokenModel model) {
                mvpView.getGiftToken(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }
    /**
     * code is the six-digit entry; a reply code of -704 makes the dialog call getGiftToken next.
     */
    public void checkLoginMobileCodeData(String code, String key, String phone) {
        addSubscription(apiStores.checkLoginMobileCodeData(code, key, phone), new SubscriberCallBack<>(new ApiCallback<ResultUserLogin>() {
            @Override
            public void onSuccess(ResultUserLogin model) {
                mvpView.checkLoginMobileCodeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }
}
