/*
 * Presenter for the screen that sets a password after registration, either alone or together with
 * a nickname. Each public method prepares two secrets before the network call. The plain password
 * is encrypted with RSACoder. The incoming s_key is decrypted, run through StringReverse.swapWords
 * and encrypted again. The prepared values go to apiStores, and the subscription callbacks pass
 * the parsed model, the failure message or the completion signal to the attached view. The
 * constructor attaches the view, so mvpView is set before either method can receive a reply.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.StringReverse;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XRegisterModel;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public class XSetRegisterPwdPresenter extends
		BasePresenter<XSetRegisterPwdView> {

	public XSetRegisterPwdPresenter(XSetRegisterPwdView xSetPwdView) {
		super();
		/**
         * 绑定view
         */
		attachView(xSetPwdView);

	}
	/**
	 * 注册密码和昵称
	 * @param nickName
	 * @param password
	 * @param s_keyInFo
	 */
	public void setRegisterPwdNickData(String nickName,String password,String s_keyInFo) {
		String exesessPass= RSACoder.encryptByPublic(password); //加密
		//				仍然要解密原来的s_key变成明文之后才能再加密
		String deS_key = RSACoder.decryptByPublic(s_keyInFo);//解密
		// The key is encrypted again only after swapWords, so the server receives the transformed
		// key rather than the one the caller passed in.
		String es_key = RSACoder.encryptByPublic(new StringReverse().swapWords(deS_key));

		// Arguments go in the order password, nickname, key; the loading indicator is hidden only
		// in onCompleted, not in onFailure.
		addSubscription(apiStores.setRegisterPwdNickData(exesessPass, nickName, es_key), new SubscriberCallBack<>(new ApiCallback<XRegisterModel>() {
			@Override
			public void onSuccess(XRegisterModel model) {
				mvpView.setRegisterPwdNickData(model);
			}
			
			@Override
			public void onFailure(int code, String msg) {
				// The numeric error code is dropped here; only the message reaches the view.
				mvpView.getDataFail(msg);
			}
			
			@Override
			public void onCompleted() {
				mvpView.hideLoading();
			}
		}));
	}
	/**
	 * 设置密码
	 * @param password
	 * @param s_keyInFo
	 * @param channel_key
	 */
	public void setPwdData(String password,String s_keyInFo,String channel_key) {
		String exesessPass= RSACoder.encryptByPublic(password); //加密
		//				仍然要解密原来的s_key变成明文之后才能再加密
		String deS_key = RSACoder.decryptByPublic(s_keyInFo);//解密
		String es_key = RSACoder.encryptByPublic(new StringReverse().swapWords(deS_key));

		// Unlike the nickname call, channel_key is passed through untouched as the third argument,
		// and the reply is parsed as a CheckMobileCodeModel.
		addSubscription(apiStores.setPwdData(exesessPass,es_key,channel_key), new SubscriberCallBack<>(new ApiCallback<CheckMobileCodeModel>() {
			@Override
			public void onSuccess(CheckMobileCodeModel model) {
				mvpView.setPwdData(model);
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
