/*
 * Requests invite data for a given type and routes the outcome to the attached XMyInviteView.
 * Success goes to getMyInviteData, a failure message to getDataFail and completion to hideLoading.
 * A signed-in user with a non-empty office uid sends an RSA-encrypted JSON token of uid and time
 * in seconds, along with the plain uid. Otherwise the request still goes out, with empty strings
 * for both, so the page also loads for guests.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMyInviteModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XMyInvitePresenter extends BasePresenter<XMyInviteView> {

    public XMyInvitePresenter(XMyInviteView view) {
        attachView(view);
    }

    public void getMyInviteData(int type) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000L);
                // Unlike the token in the adapter's share link, this one is not URL-encoded before
                // being handed to apiStores.
                String suid = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.getMyInviteData(suid, user.getOfficeUid(), type), new SubscriberCallBack<>(
                        new ApiCallback<XMyInviteModel>() {
                            @Override
                            public void onSuccess(XMyInviteModel model) {
                                mvpView.getMyInviteData(model);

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
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Guest path: same request and callbacks, with both identity arguments empty.
            addSubscription(apiStores.getMyInviteData("", "", type), new SubscriberCallBack<>(
                    new ApiCallback<XMyInviteModel>() {
                        @Override
                        public void onSuccess(XMyInviteModel model) {
                            mvpView.getMyInviteData(model);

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
}
