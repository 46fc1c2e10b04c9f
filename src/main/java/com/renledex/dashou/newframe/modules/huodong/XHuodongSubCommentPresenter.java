package com.renledex.dashou.newframe.modules.huodong;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts replies and likes in an activity comment thread for the logged-in user.
 */
public class XHuodongSubCommentPresenter extends BasePresenter<XHuodongSubCommentView> {

    public XHuodongSubCommentPresenter(XHuodongSubCommentView mvpView) {
        attachView(mvpView);
    }

    /**
     * The uid and the time in seconds, encrypted with the public key.
     */
    private String getCode(IUser user) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", user.getOfficeUid());
        json.put("time", System.currentTimeMillis() / 1000);
        return RSACoder.encryptByPublic(json.toString());
    }

    public void commentHuodongData(String sn, String toUid, String pId, String replyId, String content) {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())) {
            mvpView.hideLoading();
            return;
        }
        try {
            addSubscription(apiStores.commentHuodongData(getCode(user), user.getOfficeUid(), sn, toUid, pId, replyId, content), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
                @Override
                public void onSuccess(XTopicSendCommentModel model) {
                    mvpView.commentHuodongData(model);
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
            mvpView.hideLoading();
        }
    }

    public void praiseHuodongCommentData(String id) {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())) {
            mvpView.hideLoading();
            return;
        }
        try {
            addSubscription(apiStores.praiseHuodongCommentData(getCode(user), user.getOfficeUid(), id), new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
                @Override
                public void onSuccess(XBaseModel model) {
                    mvpView.praiseHuodongCommentData(model);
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
            mvpView.hideLoading();
        }
    }
}
