/*
 * Sends the column comment requests for one screen: loading a page of comments, posting a comment
 * or reply, and liking a comment. Each call registers an API observable through addSubscription
 * with a callback. On success the callback hands the parsed model to the attached view, on failure
 * it sends the message to getDataFail, and on completion it calls hideLoading. Posting and liking
 * first check for a signed-in user with an office uid. They then build an RSA-encrypted token from
 * that uid and the current time in seconds, so no such request goes out without a user.
 */
package com.renledex.dashou.newframe.modules.column;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XColumnPlayCommentPresenter extends BasePresenter<XColumnPlayCommentView> {
    /**
     * The view is attached in the constructor, so mvpView is set before any request method can
     * deliver a callback.
     */
    public XColumnPlayCommentPresenter(XColumnPlayCommentView mvpView) {
        attachView(mvpView);
    }

    /**
     * 获取专栏评论列表
     *
     * @param id
     * @param page
     */
    public void getTopicDetailCommentData(String id, int page) {
        // This presenter keeps no paging state; page is sent exactly as the caller gives it.
        addSubscription(apiStores.getTopicDetailCommentData(id, page), new SubscriberCallBack<>(
                new ApiCallback<XTopicDetailCommentModel>() {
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
     * 专栏视频评论
     *
     * @param comment_id
     * @param content
     */
    public void commentTopicData(String uid, String comment_id, final String content, String replyauthor, String replyauthorid) {
        // Without a current user, or with an empty office uid, no request is sent and no view
        // callback runs.
        final IUser currentUser = UserMaker.getCurrentUser();
        if (null != currentUser && !TextUtils.isEmpty(currentUser.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", currentUser.getOfficeUid());
                // The time field holds whole seconds: for example 12,345,678 ms becomes 12345 once
                // integer division drops the remainder.
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                // The token is the encrypted JSON text holding both uid and time, and the same
                // office uid is also sent in plain form as the second argument.
                String token = RSACoder.encryptByPublic(jsonObject.toString());
                addSubscription(apiStores.commentTopicData(token, currentUser.getOfficeUid(), uid, comment_id, content, replyauthor, replyauthorid), new SubscriberCallBack<>(
                        new ApiCallback<XTopicSendCommentModel>() {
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
                // A JSONException from put ends the method after logging the stack trace, with no
                // request made.
                e.printStackTrace();
            }
        }
    }

    /**
     * 专栏评论赞
     *
     * @param id
     * @param comment_id
     */
    public void praiseTopicCommentData(String comment_id, String id) {
        final IUser currentUser = UserMaker.getCurrentUser();
        // Each branch that sends no request calls hideLoading itself, so a loading indicator shown
        // before this call is dismissed even when the user is missing or JSON building fails.
        if (null != currentUser && !TextUtils.isEmpty(currentUser.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", currentUser.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String token = RSACoder.encryptByPublic(jsonObject.toString());
                // comment_id and id go to the API in the same order as this method's parameters.
                addSubscription(apiStores.praiseTopicCommentData(token, currentUser.getOfficeUid(), comment_id, id),
                        new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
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
