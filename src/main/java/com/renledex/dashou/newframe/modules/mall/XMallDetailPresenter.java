package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMallDetailModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one score-mall item and exchanges it. Both send the uid and time RSA-encrypted as
 * encrypt, as XMallUserPresenter does; a logged-out user sends empty ones.
 */
public class XMallDetailPresenter extends BasePresenter<XMallDetailView> {

    public XMallDetailPresenter(XMallDetailView mvpView) {
        attachView(mvpView);
    }

    private String encrypt(String uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            return RSACoder.encryptByHeaderPublic(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void getMallDetailData(String id) {
        IUser user = UserMaker.getCurrentUser();
        String uid = user != null ? user.getOfficeUid() : "";
        addSubscription(apiStores.getMallDetailData(user != null ? encrypt(uid) : "", uid, id), new SubscriberCallBack<>(new ApiCallback<XMallDetailModel>() {
            @Override
            public void onSuccess(XMallDetailModel model) {
                mvpView.getMallDetailData(model);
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
     * verifyCode is the captcha typed in the exchange dialog; key is the user's encrypted key.
     */
    public void exchangeMallData(String id, String verifyCode) {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || !UserMaker.isLogin()) {
            mvpView.hideLoading();
            return;
        }
        addSubscription(apiStores.exchangeMallData(encrypt(user.getOfficeUid()), user.getOfficeUid(), verifyCode, id,
                UserMaker.getEncryptUserKeyUnEncode(), GeTuiManager.getInstance().getClientId()), new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mvpView.exchangeMallData(result);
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
