/*
 * Presenter for the code-entry screen. checkMobileCodeData sends the code and the transformed key,
 * passes a reply to checkMobileCodeDataSuccess or a failure message to getDataFail, and calls
 * hideLoading on completion.
 */
package com.renledex.dashou.ui.module.findpwd;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class MobileCodePresenter extends BasePresenter<MobileCodeView> {
    public MobileCodePresenter(MobileCodeView view) {
        attachView(view);
    }

    /**
     * code is the six-character entry, and s_key is the re-encrypted key built in
     * MobileCodeActivity.getMobileCode.
     */
    public void checkMobileCodeData(String code, String s_key) {
        addSubscription(apiStores.checkMobileCodeData(code, s_key), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {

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
