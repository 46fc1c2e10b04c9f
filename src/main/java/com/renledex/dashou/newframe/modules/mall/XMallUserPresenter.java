/*
 * Requests one page of the current user's exchange records. It builds a JSON object holding the
 * office uid and the current time in seconds and encrypts it with RSACoder.encryptByHeaderPublic.
 * The encrypted value, the uid and the page number go to apiStores. Success goes to
 * getMallUserListData, failure to getDataFail(String), and completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMallUserListModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XMallUserPresenter extends BasePresenter<XMallUserView> {

    public XMallUserPresenter(XMallUserView mvpView) {
        attachView(mvpView);
    }

    public void getMallUserListData(int page) {
        IUser user = UserMaker.getCurrentUser();
        // Without a user or an office uid, no request is sent and no view callback fires.
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                // Unix time in whole seconds, carried inside the encrypted payload.
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String reqDataString = jsonObject.toString();
                String info = RSACoder.encryptByHeaderPublic(reqDataString);
                addSubscription(apiStores.getMallUserListData(info, user.getOfficeUid(), page), new SubscriberCallBack<>(new ApiCallback<XMallUserListModel>() {
                    @Override
                    public void onSuccess(XMallUserListModel model) {
                        mvpView.getMallUserListData(model);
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
                // A JSON error is only logged; the view receives no callback for this request.
                e.printStackTrace();
            }
        }
    }
}
