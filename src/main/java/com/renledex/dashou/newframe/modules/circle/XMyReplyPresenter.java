/*
 * Sends the fragment's list, reply and delete requests through apiStores and reports each result
 * back to the attached XMyReplyView. Every method follows one pattern. It reads the current user
 * and stops with no request and no callback if there is none or the office uid is empty. Otherwise
 * it builds a JSON object of that uid and the current time in seconds, passes it through
 * RSACoder.encryptByPublic, and sends the result with the uid and the method's arguments. Success
 * goes to the view method of the same name, failure to getDataFail with the message only, and
 * completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XMyReplyPresenter extends BasePresenter<XMyReplyView> {
    public XMyReplyPresenter(XMyReplyView XMyReplyView) {
        // The view is attached at construction, so mvpView is set before any request method runs.
        attachView(XMyReplyView);
    }

    public void getMyReplyListData(int mCurrentPage) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                // Milliseconds divided by 1000 give whole seconds, e.g. 12_345 ms becomes 12.
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = null;
                result = RSACoder.encryptByPublic(jsonObject.toString());
                // Requests page mCurrentPage with a fixed page size of 10.
                addSubscription(apiStores.getMyReplyListData(result, user.getOfficeUid(), mCurrentPage, 10), new SubscriberCallBack<>(new ApiCallback<XMyCommentModel>() {
                    @Override
                    public void onSuccess(XMyCommentModel model) {
                        mvpView.getMyReplyListData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The numeric code is dropped; only the message reaches the view.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion calls hideLoading, and the fragment's result handlers call it
                        // too.
                        mvpView.hideLoading();
                    }
                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void commentTopicData(String topicId, String uid, String subPid, String commentId, String content) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = null;
                result = RSACoder.encryptByPublic(jsonObject.toString());
                // uid here is the entry's uid passed by the fragment, sent alongside the caller's
                // office uid.
                addSubscription(apiStores.commentTopicData(result, user.getOfficeUid(), topicId, uid, subPid, commentId, content), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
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

    public void commentSubGameData(String gameId, String uid, String subPid, String commentId, String content, String userName, String isOld) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = null;
                result = RSACoder.encryptByPublic(jsonObject.toString());
                // userName and isOld are passed through as given; the fragment sends an empty
                // userName.
                addSubscription(apiStores.commentSubGameData(result, user.getOfficeUid(), gameId, uid, subPid, commentId, content, userName, isOld), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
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

    public void commentHuodongData(String sn, String uid, String subPid, String commentId, String content) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = null;
                result = RSACoder.encryptByPublic(jsonObject.toString());
                // sn identifies the activity entry; the other arguments match those of
                // commentTopicData.
                addSubscription(apiStores.commentHuodongData(result, user.getOfficeUid(), sn, uid, subPid, commentId, content), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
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

    public void deleteMyCommentRecord(String id, int type) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String result = null;
                result = RSACoder.encryptByPublic(jsonObject.toString());
                // type is forwarded as given; the fragment passes 2 for entries in this list.
                addSubscription(apiStores.deleteMyCommentRecord(result, user.getOfficeUid(), id, type), new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult model) {
                        mvpView.deleteMyCommentRecord(model);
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
