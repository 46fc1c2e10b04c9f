/*
 * Sends comment requests for the signed-in user: it loads a page of their comment history, posts
 * comments of three kinds and deletes one record. Every method follows the same steps: read the
 * current user, build a JSON object with the office uid and the current time in seconds, encrypt
 * it with RSACoder.encryptByPublic, and pass that token with the plain uid and the call's
 * arguments to an apiStores request registered through addSubscription. Each callback sends a
 * success model to the matching XMyCommentListView method, a failure message to getDataFail and
 * completion to hideLoading. With no user, or an empty office uid, nothing is sent and the view is
 * not called.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMyCommentHistoryListModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mvpView and apiStores are inherited from BasePresenter, because this class declares no fields of
 * its own.
 */
public class XMyCommentListPresenter extends BasePresenter<XMyCommentListView> {

    /**
     * The view is attached here, so mvpView is already set when any request's callback runs.
     */
    public XMyCommentListPresenter(XMyCommentListView mvpView) {
        attachView(mvpView);
    }

    /**
     * Sends the page number as given, with a fixed count of 10 per page, and hands the history
     * model to the view.
     */
    public void getMyCommentListData(int mCurrentPage){
        final IUser user = UserMaker.getCurrentUser() ;
        // The uid goes both into the encrypted token and in plain form, so an empty uid stops the
        // call before any request is built.
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                // The time is in whole seconds, so 1,700,000,000,123 ms becomes 1,700,000,000.
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = RSACoder.encryptByPublic(jsonObject.toString());
                // The subscription is handed to addSubscription rather than kept here, so this
                // presenter holds no reference to it.
                addSubscription(apiStores.getMyCommentHistoryListData(result,user.getOfficeUid(),mCurrentPage,10), new SubscriberCallBack<>(new ApiCallback<XMyCommentHistoryListModel>() {

                    @Override
                    public void onSuccess(XMyCommentHistoryListModel model) {
                        mvpView.getMyCommentListData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The numeric code is dropped, and the view receives only the message
                        // text.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        // onCompleted is where loading is hidden on success, because onSuccess
                        // itself does not hide it.
                        mvpView.hideLoading();
                    }
                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * All five strings are sent to commentTopicData unchanged, and the result goes to the view's
     * commentTopicData.
     */
    public void commentTopicData(String topic_id, String content, String float_layer, String gid, String sub_game_id){
        final IUser user = UserMaker.getCurrentUser() ;
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.commentTopicData(result,user.getOfficeUid(),topic_id,content,float_layer,gid,sub_game_id), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {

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
     * Takes the same arguments as commentTopicData plus is_topic and comment_id, all sent
     * unchanged in this order.
     */
    public void commentSubGameData(String topic_id, String content,
                                          String float_layer, String gid,
                                          String sub_game_id, String is_topic,
                                          String comment_id){
        final IUser user = UserMaker.getCurrentUser() ;
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.commentSubGameData(result,user.getOfficeUid(),
                        topic_id,content,float_layer,gid, sub_game_id, is_topic,
                        comment_id), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {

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

    /**
     * Takes the same parameters as commentTopicData but uses the commentHuodongData request and
     * view callback.
     */
    public void commentHuodongData(String topic_id, String content,
                                          String float_layer, String gid,
                                          String sub_game_id){
        final IUser user = UserMaker.getCurrentUser() ;
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.commentHuodongData(result,user.getOfficeUid(),
                        topic_id,content,float_layer,gid,sub_game_id),
                        new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {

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
            }
        }
    }

    /**
     * The comment id and the caller's index are both forwarded to the delete request, and the
     * plain BaseResult goes to the view.
     */
    public void deleteMyCommentRecord(String commentid,int index){
        final IUser user = UserMaker.getCurrentUser() ;
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.deleteMyCommentRecord(result, user.getOfficeUid(), commentid, index), new SubscriberCallBack<>(new ApiCallback<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        mvpView.deleteMyCommentRecord(baseResult);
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

}
