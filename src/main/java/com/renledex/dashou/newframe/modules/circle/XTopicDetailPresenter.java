/*
 * Sends topic-detail requests for an attached XTopicDetailView and routes each response back to
 * it. Every public method registers one apiStores call with addSubscription. The call is wrapped
 * in a SubscriberCallBack whose ApiCallback passes a success model to the matching view method,
 * passes a failure message to getDataFail, and calls hideLoading on completion. The three write
 * actions run only when there is a current user with a non-empty office uid. They build a JSON
 * object of that uid and the current time in seconds, encrypt it with RSACoder's public key, and
 * send the result together with the plain uid.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XTopicDetailPresenter extends BasePresenter<XTopicDetailView> {

    /**
     * Attaches the view at construction, so mvpView is set before any request callback can use it.
     */
    public XTopicDetailPresenter(XTopicDetailView mvpView) {
        attachView(mvpView);
    }

    /**
     * Read-only request, sent without any user check; topic_id and user_agent are passed to the
     * API unchanged.
     */
    public void getTopicDetailData(String topic_id, String user_agent) {

        addSubscription(apiStores.getTopicDetailData(topic_id,user_agent), new SubscriberCallBack<>(new ApiCallback<XTopicDetailModel>() {
            @Override
            public void onSuccess(XTopicDetailModel model) {
                mvpView.getTopicDetailData(model);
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
     * Loads the comment list for a topic; jid is forwarded as given, and the model goes to
     * getTopicDetailCommentData.
     */
    public void getTopicDetailCommentData(String topic_id, int jid) {

        addSubscription(apiStores.getTopicDetailCommentData(topic_id,jid), new SubscriberCallBack<>(new ApiCallback<XTopicDetailCommentModel>() {
            @Override
            public void onSuccess(XTopicDetailCommentModel model) {
                mvpView.getTopicDetailCommentData(model);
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
     * Posts a comment, forwarding reply_id and p_id unchanged. Without a logged-in user or office
     * uid nothing is sent and the view gets no callback at all.
     */
    public void commentTopicData(String content, String user_agent, String topic_id, String reply_id, String p_id) {

        IUser iuser = UserMaker.getCurrentUser();
        String encrypted = null;
        if (iuser != null && !TextUtils.isEmpty(iuser.getOfficeUid())){
            try {
                JSONObject json = new JSONObject();
                json.put("uid", iuser.getOfficeUid());

                // Seconds, not milliseconds: integer division drops the remainder, e.g. 12345678
                // ms becomes 12345.
                json.put("time", System.currentTimeMillis() / 1000L);
                // The encrypted uid-and-time payload goes out as the first request argument, next
                // to the plain uid.
                encrypted = RSACoder.encryptByPublic(json.toString());

                addSubscription(apiStores.commentTopicData(encrypted, iuser.getOfficeUid(), content, user_agent, topic_id, reply_id, p_id), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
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
                // A JSON failure here only prints the trace; unlike the two praise methods,
                // hideLoading is not called.
                e.printStackTrace();
            }
        }
    }
    /**
     * Likes a reply under a topic; on success the view's praiseTopicCommentData receives the base
     * model.
     */
    public void praiseTopicCommentData(String topic_id, String reply_id) {

        IUser iuser = UserMaker.getCurrentUser();
        String encrypted = null;
        if (iuser != null && !TextUtils.isEmpty(iuser.getOfficeUid())){
            try {
                JSONObject json = new JSONObject();
                json.put("uid", iuser.getOfficeUid());

                json.put("time", System.currentTimeMillis() / 1000L);
                encrypted = RSACoder.encryptByPublic(json.toString());

                addSubscription(apiStores.praiseTopicCommentData(encrypted, iuser.getOfficeUid(), topic_id, reply_id), new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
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
                // Hides loading here because no request was registered, so no onCompleted will
                // arrive to do it.
                mvpView.hideLoading();
            }
        }else {
            // No user or empty office uid: nothing is sent, but the loading indicator is still
            // dismissed.
            mvpView.hideLoading();
        }
    }

    /**
     * Likes the topic itself, using the same encrypted uid-and-time token as the other write
     * actions; success goes to praiseTopicData.
     */
    public void praiseTopicData(String topic_id) {

        IUser iuser = UserMaker.getCurrentUser();
        String encrypted = null;
        if (iuser != null && !TextUtils.isEmpty(iuser.getOfficeUid())){
            try {
                JSONObject json = new JSONObject();
                json.put("uid", iuser.getOfficeUid());

                json.put("time", System.currentTimeMillis() / 1000L);
                encrypted = RSACoder.encryptByPublic(json.toString());

                addSubscription(apiStores.praiseTopicData(encrypted, iuser.getOfficeUid(), topic_id), new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
                    @Override
                    public void onSuccess(XBaseModel model) {
                        mvpView.praiseTopicData(model);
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
        }else {
            mvpView.hideLoading();
        }
    }


}
