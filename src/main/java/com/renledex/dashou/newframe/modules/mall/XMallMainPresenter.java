/*
 * Turns the three mall requests into XMallMainView callbacks. Each method subscribes to an
 * apiStores request through addSubscription and forwards the reply to the view attached in the
 * constructor. Only the section list reports failures and ends the loading state. The score and
 * notice calls stay silent on failure and never touch the loading, so the screen's spinner depends
 * on the section request alone.
 */
package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;
import com.renledex.dashou.newframe.modules.models.XMallNoticeModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XMallMainPresenter extends BasePresenter<XMallMainView> {

    public XMallMainPresenter(XMallMainView mvpView) {
        attachView(mvpView);
    }

    /**
     * page and pageSize are passed on unchanged; the mall screen always asks for page 1.
     * onCompleted is the only place here that hides the mall page's loading.
     */
    public void getMallMainListData(int page, int pageSize) {
        addSubscription(apiStores.getMallMainListData(page, pageSize), new SubscriberCallBack<>(new ApiCallback<XMallMainModel>() {
            @Override
            public void onSuccess(XMallMainModel model) {
                mvpView.getMallMainListData(model);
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
     * The user's points for the header, as on the user centre; logged out, nothing is asked.
     */
    public void getUserScoreInfoData() {
        // With no current user nothing is sent and the view gets no callback, so the header keeps
        // the score already stored.
        if (UserMaker.getCurrentUser() != null) {
            addSubscription(apiStores.getUserScoreInfoData(), new SubscriberCallBack<>(new ApiCallback<UserInfo>() {
                @Override
                public void onSuccess(UserInfo model) {
                    mvpView.getUserScoreInfoData(model);
                }

                @Override
                public void onFailure(int code, String msg) {
                }

                @Override
                public void onCompleted() {
                }
            }));
        }
    }

    /**
     * The uid and time go RSA-encrypted as encrypt, as in XMallUserPresenter; a logged-out user
     * sends both empty. A failure leaves the header without notices.
     */
    public void getMallNoticeData() {
        IUser user = UserMaker.getCurrentUser();
        String uid = "";
        String encrypt = "";
        if (user != null) {
            uid = user.getOfficeUid();
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", uid);
                // Time is in whole seconds; for example, 1500000000123 ms becomes 1500000000.
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                encrypt = RSACoder.encryptByHeaderPublic(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        addSubscription(apiStores.getMallNoticeData(encrypt, uid), new SubscriberCallBack<>(new ApiCallback<XMallNoticeModel>() {
            @Override
            public void onSuccess(XMallNoticeModel model) {
                mvpView.getMallNoticeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        }));
    }
}
