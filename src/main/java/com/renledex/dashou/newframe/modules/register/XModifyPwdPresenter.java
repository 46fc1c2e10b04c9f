/*
 * Encrypts the old and new passwords with RSACoder.encryptByPublic and posts both to
 * apiStores.modifyPwdData. The reply is routed to XModifyPwdView: the model on success, the
 * message on failure, and hideLoading on completion.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class XModifyPwdPresenter extends BasePresenter<XModifyPwdView> {


    public XModifyPwdPresenter(XModifyPwdView mvpView) {
        attachView(mvpView);
    }
    /**
     * Performs no validation of its own; the activity checks the input before calling, and
     * whatever strings arrive go straight to the encryptor.
     */
    public void modifyPwdData(String oldPassword ,String newPassword ){

       String oldRsaPwd = RSACoder.encryptByPublic(oldPassword);
        String newRsaPwd = RSACoder.encryptByPublic(newPassword);

        addSubscription(apiStores.modifyPwdData(oldRsaPwd,newRsaPwd),
                new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
                    @Override
                    public void onSuccess(CheckMobileCodeModel model) {
                        mvpView.modifyPwdData(model);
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
