/*
 * Sends a finished download's details to the server and passes the reply to a view.
 * downloadReceiverData builds a JSON body from the version and game ids and encrypts it with
 * RSACoder's public key. It then subscribes to apiStores.downloadReceiverData with that body, the
 * user's uid and the goods id, and forwards a successful model to the attached view.
 */
package com.renledex.dashou.download;

import android.text.TextUtils;

import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.DownloadScoreModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.providers.DownLoadBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadReceiverPresenter extends BasePresenter<DownloadReceiverView> {

    /**
     * The view is attached here because the success callback reads mvpView.
     */
    public DownloadReceiverPresenter(DownloadReceiverView mvpView) {
        attachView(mvpView);
    }

    /**
     * Every branch puts device id, time in whole seconds (millis / 1000) and both ids. "uid" is
     * included only for a user whose office uid is non-empty. A JSONException is printed and null
     * is returned.
     */
    public JSONObject getParams(int versionId, String gameId) {
        IUser user = UserMaker.getCurrentUser();
        if (null == user || TextUtils.isEmpty(user.getOfficeUid())) {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("device", DeviceUtils.getUniqueId(DashouApplication.context));
                object.put("time", System.currentTimeMillis() / 1000);
                object.put("version_id", versionId);
                object.put("game_id", gameId);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return object;
        } else {
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("uid", user.getOfficeUid());
                object.put("device", DeviceUtils.getUniqueId(DashouApplication.context));
                object.put("time", System.currentTimeMillis() / 1000);
                object.put("version_id", versionId);
                object.put("game_id", gameId);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

            return object;
        }
    }

    public void downloadReceiverData(DownLoadBean value) {
        // A null result from getParams means no request is sent at all.
        JSONObject object = getParams(value.getVersionId(), value.getGameId());
        if (null != object) {
            IUser user = UserMaker.getCurrentUser();
            // Stays "" when there is no current user. Otherwise it takes the office uid as-is,
            // even if getParams left "uid" out.
            String uid = "";
            if (null != user) uid = user.getOfficeUid();
            // Only the JSON body is encrypted. The uid and goods id go to the API call
            // unencrypted.
            String data = RSACoder.encryptByPublic(object.toString());
            addSubscription(apiStores.downloadReceiverData(data, uid,value.getGoodsId()),
                    new SubscriberCallBack<>(new ApiCallback<DownloadScoreModel>() {
                        @Override
                        public void onSuccess(DownloadScoreModel model) {
                            mvpView.downloadReceiverData(model);
                        }

                        // Failures and completion are ignored, so the view hears only about
                        // successes.
                        @Override
                        public void onFailure(int errorCode, String msg) {
                        }

                        @Override
                        public void onCompleted() {
                        }
                    }));
        }
    }


}
