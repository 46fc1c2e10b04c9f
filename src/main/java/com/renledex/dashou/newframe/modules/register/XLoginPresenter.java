/*
 * Sends account logins to the server for XLoginView. One method posts a phone number and password,
 * and the other forwards a prepared parameter map for a third-party platform login. Both subscribe
 * through addSubscription with a SubscriberCallBack, so results come back asynchronously to the
 * attached view: the parsed model on success, the message string on failure, and hideLoading when
 * the stream completes. The view is attached in the constructor, so mvpView is set before any
 * request can be made.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.ResultThirdPlatformLogin;
import com.renledex.dashou.ui.entity.ResultUserLogin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class XLoginPresenter extends BasePresenter<XLoginView> {

    public XLoginPresenter(XLoginView mvpView) {
        attachView(mvpView);
    }

    /**
     * The phone is URL-encoded as UTF-8 before it is handed to apiStores. Every Java platform
     * supports UTF-8, so the catch branch is not expected to run.
     */
    void getLoginData(String phone,String pwd){
        // Only the encrypted form of the password is passed on to the request.
        String newPwd = RSACoder.encryptByPublic(pwd);
        try {
            String account=URLEncoder.encode(phone, "UTF-8");
            addSubscription(apiStores.getXLoginData(account,newPwd),
                    new SubscriberCallBack<>(new ApiCallback<ResultUserLogin>() {
                        @Override
                        public void onSuccess(ResultUserLogin model) {
                            mvpView.getLoginData(model);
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
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * The map goes to the server exactly as the caller built it; no encoding or encryption is
     * applied here.
     */
    void getThirdLoginData(Map<String, String> map){

        addSubscription(apiStores.getThirdLoginData(map),
                new SubscriberCallBack<>(new ApiCallback<ResultThirdPlatformLogin>() {
                    @Override
                    public void onSuccess(ResultThirdPlatformLogin model) {
                        mvpView.getThirdLoginData(model);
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
