/*
 * Asks the server in one request to text an SMS code, sending the picture captcha, the phone
 * number and the mode. The reply goes to the view's getPicMobileCodeData, a failure message goes
 * to getDataFail, and loading is hidden when the call completes.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

/**
 * Sends the phone number and picture captcha so the server texts an SMS code for the mode in type.
 */
public class XRegisterPresenter extends BasePresenter<XRegisterView> {

    public XRegisterPresenter(XRegisterView mvpView) {
        // The view is attached in the constructor, so mvpView is set before any request is sent.
        attachView(mvpView);
    }

    /**
     * mobile without spaces; type is the XRegisterActivity mode as a string.
     */
    public void getPicMobileCodeData(String captchaCode, String mobile, String type) {
        addSubscription(apiStores.getPicMobileCodeData(captchaCode, mobile, type), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
            @Override
            public void onSuccess(CheckMobileCodeModel model) {
                mvpView.getPicMobileCodeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is passed on; the numeric failure code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }
}
