/*
 * Sends the current user's profile requests for nickname and avatar and passes each server reply
 * to the attached XModifyUserView. The two profile methods first need a current user with a
 * non-empty office uid. They then build a JSON object holding that uid and a timestamp in seconds,
 * pass its text through RSACoder.encryptByPublic, and hand the API observable with a
 * SubscriberCallBack to addSubscription. The platform binding methods skip that step and send
 * their parameter map unchanged. A success goes to the view callback of the matching name, and
 * unbinding is also reported through bindThirdPlatform.
 */
package com.renledex.dashou.newframe.modules.user;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.ModifyUserModel;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class XModifyUserPresenter extends BasePresenter<XModifyUserView> {

    /**
     * The view is attached here, so every callback below can use mvpView as soon as the presenter
     * exists.
     */
    public XModifyUserPresenter(XModifyUserView XModifyUserView) {
        attachView(XModifyUserView);
    }

    public void getNicknameAvatarData() {
        IUser iUser = UserMaker.getCurrentUser();
        // Without a user or uid the method returns before any request, so the view gets no
        // callback at all.
        if (iUser == null || TextUtils.isEmpty(iUser.getOfficeUid())) return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", iUser.getOfficeUid());
            // Milliseconds are divided down to whole seconds, e.g. 12345 ms becomes 12.
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            String params = RSACoder.encryptByPublic(jsonObject.toString());
            SubscriberCallBack<NickNameBean> subscriber = new SubscriberCallBack<>(new ApiCallback<NickNameBean>() {
                @Override
                public void onSuccess(NickNameBean model) {
                    mvpView.getNicknameAvatarData(model);
                }

                // Failures and completion are ignored, so only a successful reply reaches the
                // view.
                @Override
                public void onFailure(int code, String msg) {

                }

                @Override
                public void onCompleted() {

                }
            });
            addSubscription(apiStores.getNicknameAvatarData(params), subscriber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void modifyUserData(File file, String nickname) {
        IUser iUser = UserMaker.getCurrentUser();
        if (iUser == null || TextUtils.isEmpty(iUser.getOfficeUid())) return;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", iUser.getOfficeUid());
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            // The nickname key is added only when a nickname is given, so a null or empty nickname
            // is left out of the encrypted payload.
            if (!TextUtils.isEmpty(nickname))
                jsonObject.put("nickname", nickname);
            String params = RSACoder.encryptByPublic(jsonObject.toString());
            // The image part stays null when no file is passed, and that null goes to
            // modifyUserData as is.
            RequestBody requestFile = null;
            if (file != null)
                requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            // The encrypted parameter text travels as its own plain-text part alongside the
            // optional image.
            RequestBody paramnicknamesData = RequestBody.create(MediaType.parse("text/plain"), params);
            SubscriberCallBack<ModifyUserModel> subscriber = new SubscriberCallBack<>(new ApiCallback<ModifyUserModel>() {
                @Override
                public void onSuccess(ModifyUserModel model) {
                    mvpView.modifyUserData(model);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Failure and completion both reach the view, which gets an error message and
                    // then hides its loading state.
                    mvpView.getDataFail(msg);
                }

                @Override
                public void onCompleted() {
                    mvpView.hideLoading();
                }
            });
            addSubscription(apiStores.modifyUserData(requestFile, paramnicknamesData), subscriber);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The map goes to the API without the uid, timestamp or encryption that the methods above add.
     */
    void bindThirdPlatform(Map<String, String> params) {
        SubscriberCallBack<XBaseModel> subscriber = new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                mvpView.bindThirdPlatform(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
        addSubscription(apiStores.bindThirdPlatform(params), subscriber);
    }

    void unbindThirdPlatform(Map<String, String> params) {
        SubscriberCallBack<XBaseModel> subscriber = new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
            @Override
            public void onSuccess(XBaseModel model) {
                // Unbinding reports success through the same bindThirdPlatform view callback as
                // binding.
                mvpView.bindThirdPlatform(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        });
        addSubscription(apiStores.unbindThirdPlatform(params), subscriber);
    }
}
