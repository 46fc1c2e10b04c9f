/*
 * Sends a password reset request made of mobile number, verification code and new password through
 * apiStores, and passes the outcome to the MobileCodeView given to the constructor. The view is
 * attached before any request can run. Success hands the parsed CheckMobileCodeModel to the view,
 * failure passes on only the message, and completion hides the loading indicator.
 */
package com.renledex.dashou.ui.module.findpwd;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class ResetPwdPresenter extends BasePresenter<MobileCodeView> {

    public ResetPwdPresenter(MobileCodeView view) {
        attachView(view);
    }

    /**
     * 重置密码
     */
    public void resetPwdData(String mobileNo, String verifyCode, String pwd) {
        addSubscription(apiStores.resetPwdData(mobileNo, verifyCode, pwd), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
            @Override
            public void onSuccess(CheckMobileCodeModel model) {
                mvpView.checkMobileCodeDataSuccess(model);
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
