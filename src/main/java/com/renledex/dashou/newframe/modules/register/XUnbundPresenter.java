/*
 * Presenter for the unbind screen that turns view requests into apiStores calls and routes the
 * results back. Both network methods forward the caller's key and channel unchanged, so the caller
 * must already have transformed the key. On success the model goes to the matching view method, on
 * failure only the message goes to getDataFail, and on completion the loader is hidden.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class XUnbundPresenter extends BasePresenter<XUnbundView> {
	public XUnbundPresenter(XUnbundView xUnbundView) {
		super();
		/**
         * 绑定view
         */
		attachView(xUnbundView);

	}
	/**
	 * 校验手机验证码
	 */
	public void checkMobileCodeData(String phonecode ,String s_key, String channel_key) {
		// Uses the registration code-check endpoint; the reply goes to checkMobileCodeDataSuccess
		// whatever its code is, which leaves the success decision to the view.
		addSubscription(apiStores.checkRegisterMobileCodeData(phonecode, s_key, channel_key), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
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
	/**
	 * Requests a new SMS code for the given key and channel; the view decides from the model's
	 * code whether the resend worked.
	 */
	public void sendMobileCodeData(String s_key, String channel_key) {
	    addSubscription(apiStores.sendMobileCodeData(s_key, channel_key),
                new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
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
    public void unbindMobileData() {
    }
}
