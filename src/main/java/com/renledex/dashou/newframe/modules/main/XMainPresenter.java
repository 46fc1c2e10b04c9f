/*
 * Loads the main screen's data and passes each result to the attached XMainView. Each public
 * method starts one request from apiStores and registers it with addSubscription. Its onSuccess
 * then forwards the model to the view method of the same name. onFailure and onCompleted are
 * empty, so a failed request leaves the view unchanged and nothing is reported. The view must be
 * given at construction, before any fetch method is called, because the callbacks call into
 * mvpView. The reply-list request also builds an RSA-encrypted token from the current user id and
 * time.
 */
package com.renledex.dashou.newframe.modules.main;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XMainPresenter extends BasePresenter<XMainView> {
    /**
     * Attaches the view at once so that any callback that fires later has a view to call.
     */
    public XMainPresenter(XMainView mvpView) {
        attachView(mvpView);
    }

    public void getUserScoreInfoData() {
        // Without a logged-in user no request is made and the view gets no callback at all.
        if (UserMaker.getCurrentUser() == null) return;
        addSubscription(apiStores.getUserScoreInfoData(), new SubscriberCallBack<>(new ApiCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo model) {
                mvpView.getUserScoreInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    public void getMyMsgNoticeData() {
        // Unlike the score and reply requests, this one runs whether or not a user is logged in.
        // The two fixed arguments are passed through unchanged.
        addSubscription(apiStores.getMyMsgNoticeData(1, 1), new SubscriberCallBack<>(new ApiCallback<XMyMsgNoticeModel>() {
            @Override
            public void onSuccess(XMyMsgNoticeModel model) {
                mvpView.getMyMsgNoticeData(model);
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
     * Needs a current user with a non-empty office uid. Otherwise the method returns without a
     * request.
     */
    public void getMyReplyListData(int page) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject params = new JSONObject();
                params.put("uid", user.getOfficeUid());
                // The time is in whole seconds: integer division drops the milliseconds, so
                // 1234567 ms becomes 1234.
                params.put("time", System.currentTimeMillis() / 1000);
                // The JSON text, holding uid and time, is encrypted with RSACoder's public-key
                // method. The request then sends it as the first argument, next to the plain uid,
                // the page and a fixed 1.
                String code = RSACoder.encryptByPublic(params.toString());
                addSubscription(apiStores.getMyReplyListData(code, user.getOfficeUid(), page, 1), new SubscriberCallBack<>(new ApiCallback<XMyCommentModel>() {
                    @Override
                    public void onSuccess(XMyCommentModel model) {
                        mvpView.getMyReplyListData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
            } catch (JSONException e) {
                // A JSONException from put stops the method before addSubscription, so no request
                // is sent.
                e.printStackTrace();
            }
        }
    }

    public void getCicleMainData(int page) {
        // Only the page varies between calls; the first two arguments are fixed.
        addSubscription(apiStores.getCicleMainData(5, 1, page), new SubscriberCallBack<>(new ApiCallback<XCircleMainModel>() {
            @Override
            public void onSuccess(XCircleMainModel model) {
                mvpView.getCicleMainData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    public void getHuodongListData(int currentPage) {
        // currentPage is passed straight to the API with no bounds check.
        addSubscription(apiStores.getHuodongListData(currentPage), new SubscriberCallBack<>(new ApiCallback<UserHuodongBean>() {
            @Override
            public void onSuccess(UserHuodongBean model) {
                mvpView.getHuodongListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }
}
