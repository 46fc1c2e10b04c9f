/*
 * Extends XUnbundPresenter with the unbind request. The request carries the logged-in user's
 * office uid and encrypted user key along with the code, key and mode. The reply goes to the
 * view's unbindMobileData, a failure message goes to getDataFail, and loading is hidden on
 * completion.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

/**
 * SMS-code step of XRegisterActivity's modes: the code check and resend of XUnbundPresenter, and
 * for the unbind mode the unbind request, which checks the code itself.
 */
public class XRegisterCodePresenter extends XUnbundPresenter {

    public XRegisterCodePresenter(XUnbundView view) {
        super(view);
    }

    /**
     * s_key must already be in re-encrypted form. Nothing is sent without a logged-in user.
     */
    public void unbindMobileData(String vercode, String s_key, String type) {
        IUser user = UserMaker.getCurrentUser();
        // The early return hides the loading the activity showed, because no callback would run to
        // hide it.
        if (user == null || !UserMaker.isLogin()) {
            mvpView.hideLoading();
            return;
        }
        addSubscription(apiStores.unbindMobileData(user.getOfficeUid(), UserMaker.getEncryptUserKeyUnEncode(), vercode, s_key, type),
                new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
                    @Override
                    public void onSuccess(CheckMobileCodeModel model) {
                        mvpView.unbindMobileData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the message reaches the view; the numeric failure code is dropped.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                }));
    }
}
