/*
 * Sends one request for an SMS code, built from a captcha answer, a phone number and a type,
 * through the shared API subscription. The callbacks pass a success model to the view's
 * getPicMobileCodeData, a failure message to getDataFail(String), and completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class XGiftReceivePicPresenter extends BasePresenter<XGiftReceivePicView> {
    public XGiftReceivePicPresenter(XGiftReceivePicView mvpView) {
        // The view is attached in the constructor, so mvpView is set before any request can
        // answer.
        attachView(mvpView);
    }

    /**
     * The arguments go to the API as given. Callers strip spaces from the phone number first.
     */
    public void getPicMobileCodeData(String pic_code, String mobile, String type) {
        addSubscription(apiStores.getPicMobileCodeData(pic_code, mobile, type), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
            @Override
            public void onSuccess(CheckMobileCodeModel model) {
                mvpView.getPicMobileCodeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Loading is also hidden on completion, besides the hide in the view's success
                // handler.
                mvpView.hideLoading();
            }
        }));
    }
}
