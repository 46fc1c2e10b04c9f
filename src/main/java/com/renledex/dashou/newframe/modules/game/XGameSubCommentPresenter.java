/*
 * Sends like and reply requests for game comments on behalf of the logged-in user and reports the
 * responses to the attached XGameSubCommentView. Both calls first check for a user with an office
 * uid. They then encrypt a JSON token holding that uid and the current Unix time in seconds with
 * RSACoder's public key, and send it through apiStores together with the plain uid and the request
 * fields. Successful responses go to the view's matching method, failures go to getDataFail, and
 * completion hides the loading indicator the activity showed before calling.
 */
package com.renledex.dashou.newframe.modules.game;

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

public class XGameSubCommentPresenter extends BasePresenter<XGameSubCommentView> {

    public XGameSubCommentPresenter(XGameSubCommentView mvpView) {
        attachView(mvpView);
    }

    public void praiseGameCommentData(String commentId) {
        IUser user = UserMaker.getCurrentUser();
        // Without a logged-in user holding an office uid, no request is made and the loading
        // indicator the caller showed is hidden.
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())){
            mvpView.hideLoading();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", user.getOfficeUid());
            // Dividing milliseconds by 1000 gives whole seconds; for example, 1700000000123 ms
            // becomes 1700000000.
            jsonObject.put("time", System.currentTimeMillis()/1000);
            // The token is built fresh for each request, so it always carries the current time.
            String result = RSACoder.encryptByPublic(jsonObject.toString());

            addSubscription(apiStores.praiseGameCommentData(result, user.getOfficeUid(), commentId), new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
                @Override
                public void onSuccess(XBaseModel model) {
                    mvpView.praiseGameCommentData(model);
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
            // A JSON error means no request was sent, so the loading indicator is hidden here
            // instead of by onCompleted.
            mvpView.hideLoading();
        }
    }

    /**
     * pId and rootId come from the activity's choice of target row, and p_content is sent as
     * given; the activity passes an empty string.
     */
    public void commentSubGameData(String topicId, String toUid, String pId, String rootId, String content, String p_content,String is_old) {
        IUser user = UserMaker.getCurrentUser();
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())){
            // The activity has already shown the loading indicator before calling, so hide it here.
            mvpView.hideLoading();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", user.getOfficeUid());
            jsonObject.put("time", System.currentTimeMillis()/1000);
            String result = RSACoder.encryptByPublic(jsonObject.toString());

            // The token is built exactly as for a like, then sent with all reply fields in the
            // order the activity supplies them.
            addSubscription(apiStores.commentSubGameData(result, user.getOfficeUid(), topicId, toUid, pId, rootId, content, p_content,is_old), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
                @Override
                public void onSuccess(XTopicSendCommentModel model) {
                    mvpView.commentSubGameData(model);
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
