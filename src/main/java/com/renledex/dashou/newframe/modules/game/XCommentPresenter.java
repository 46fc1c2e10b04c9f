/*
 * Runs the two network calls of the game comment screen and hands each result to the attached
 * XCommentView. To post, it encrypts a JSON of the office uid and the time in seconds with
 * RSACoder. This sign goes with the plain uid, the game id, the IS_OLD value, the content, the
 * score string and the user's profile image URL.
 */
package com.renledex.dashou.newframe.modules.game;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XCommentGameSendModel;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of XCommentActivity: the default hint of the comment box and the posting of a rated
 * game comment.
 */
public class XCommentPresenter extends BasePresenter<XCommentView> {

    public XCommentPresenter(XCommentView view) {
        attachView(view);
    }

    /**
     * The hint reply is forwarded only on success; failures are dropped, so the box keeps its own
     * hint.
     */
    public void getCommentHintData(int type) {
        addSubscription(apiStores.getCommentHintData(type), new SubscriberCallBack<>(new ApiCallback<XCommentHintModel>() {
            @Override
            public void onSuccess(XCommentHintModel model) {
                mvpView.getCommentHintData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    /**
     * Nothing is sent without a logged-in user with an office uid.
     */
    public void commentGameData(String gameId, String isOld, String content, String score) {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", user.getOfficeUid());
            // Seconds, not milliseconds: 12345 ms becomes 12.
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            String sign = RSACoder.encryptByPublic(jsonObject.toString());
            // The score arrives already scaled by the caller and is passed on as given.
            addSubscription(apiStores.commentGameData(sign, user.getOfficeUid(), gameId, isOld, content, score, user.getProfileImageUrl()),
                    new SubscriberCallBack<>(new ApiCallback<XCommentGameSendModel>() {
                        @Override
                        public void onSuccess(XCommentGameSendModel model) {
                            mvpView.commentGameData(model);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            mvpView.getDataFail(msg);
                        }

                        @Override
                        public void onCompleted() {
                            // hideLoading runs when the request completes, not on success alone.
                            mvpView.hideLoading();
                        }
                    }));
        } catch (JSONException e) {
            // A JSON failure is only logged; no callback reaches the view.
            e.printStackTrace();
        }
    }
}
