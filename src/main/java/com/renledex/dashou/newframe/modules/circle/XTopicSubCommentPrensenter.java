/*
 * Sends reply and praise requests for a topic comment and passes the results to the attached
 * XTopicSubCommentView. Each request builds a JSON object from the current user's office uid and
 * the time in seconds and encrypts it with RSACoder's public-key method. That string goes to
 * apiStores along with the uid and the request fields. addSubscription runs the call, and
 * SubscriberCallBack routes success to the view's matching method, failure to getDataFail and
 * completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.circle;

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

public class XTopicSubCommentPrensenter extends BasePresenter<XTopicSubCommentView> {
    public XTopicSubCommentPrensenter(XTopicSubCommentView mvpView) {
        attachView(mvpView);
    }

    /**
     * No request is sent and the view gets no callback when there is no current user or the office
     * uid is empty; the remaining arguments go to the API unchanged.
     */
    public void commentTopicData(String topicId, String commentId, String content, String toUid, final String replyId) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", user.getOfficeUid());
                // Seconds, not milliseconds: 12,345,678 ms becomes 12,345.
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String str = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.commentTopicData(str, user.getOfficeUid(), topicId, commentId, content, toUid, replyId), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
                    @Override
                    public void onSuccess(XTopicSendCommentModel model) {
                        mvpView.commentTopicData(model);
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
        }
    }

    /**
     * Same flow as commentTopicData, but hideLoading is also called when the user check fails or
     * the JSON cannot be built, so the loading state is cleared on the paths that send no request.
     */
    public void praiseTopicCommentData(String topicId, String commentId) {
        final IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String str = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.praiseTopicCommentData(str, user.getOfficeUid(), topicId, commentId), new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
                    @Override
                    public void onSuccess(XBaseModel model) {
                        mvpView.praiseTopicCommentData(model);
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

        } else {
            mvpView.hideLoading();
        }
    }
}
