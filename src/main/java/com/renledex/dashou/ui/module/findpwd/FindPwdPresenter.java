/*
 * Presenter for the first recovery screen. It attaches the given FindPwdView, wraps each request
 * in a subscription via addSubscription, and routes the outcome back to that view. Successful
 * replies go to the matching success method and failures pass their message to getDataFail. Only
 * the phone-code request hides the loading state on completion.
 */
package com.renledex.dashou.ui.module.findpwd;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;
import com.renledex.dashou.ui.module.findpwd.model.PicCodeModel;

public class FindPwdPresenter extends BasePresenter<FindPwdView> {
    public FindPwdPresenter(FindPwdView view) {
        attachView(view);
    }

    //获取图片验证码接口
    public void getPicData() {
        // Requests captcha data. Its onCompleted is empty, so this call leaves the loading state
        // unchanged.
        addSubscription(apiStores.praisePicCodeData(), new SubscriberCallBack<>(new ApiCallback<PicCodeModel>() {

            @Override
            public void onSuccess(PicCodeModel model) {
                mvpView.getPicCodeDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    //获取手机验证码接口
    public void getMobileData(String code, String username, String type) {
        // username is the space-free phone number from FindPwdActivity, and code and type are
        // passed through unchanged.
        addSubscription(apiStores.praiseMobileCodeData(code, username, type), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {

            @Override
            public void onSuccess(CheckMobileCodeModel model) {
                mvpView.getMobileCodeDataSuccess(model);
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
