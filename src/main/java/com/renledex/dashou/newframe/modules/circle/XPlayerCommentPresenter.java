/*
 * Presenter of the player comment page. Each method starts one request through the shared service
 * and routes its result to the matching view callback, its failure message to getDataFail, and its
 * completion to hideLoading. Results arrive on the main thread through addSubscription. Likes
 * carry a token built from the user's uid and the current time and encrypted with RSACoder, and
 * they are skipped when no user is logged in.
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
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the player comment page: the comment, its replies page by page, and likes.
 */
public class XPlayerCommentPresenter extends BasePresenter<XPlayerCommentView> {

    public XPlayerCommentPresenter(XPlayerCommentView mvpView) {
        // The view is attached at construction, so callbacks have a target until detachView.
        attachView(mvpView);
    }

    public void getPlayerCommentDetailData(String id, String comment_id) {
        // comment_id may be null when the page was opened with only an id.
        addSubscription(apiStores.getPlayerCommentDetailData(id, comment_id), new SubscriberCallBack<>(new ApiCallback<XTopicDetailModel>() {
            @Override
            public void onSuccess(XTopicDetailModel model) {
                mvpView.getPlayerCommentDetailData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The activity uses this path to roll back a failed load-more page.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Ends the spinner once the request completes.
                mvpView.hideLoading();
            }
        }));
    }

    public void getPlayerCommentListData(String id, String game_id, String is_old, int page) {
        addSubscription(apiStores.getPlayerCommentListData(id, game_id, is_old, page), new SubscriberCallBack<>(new ApiCallback<XTopicDetailCommentModel>() {
            @Override
            public void onSuccess(XTopicDetailCommentModel model) {
                mvpView.getPlayerCommentListData(model);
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
     * Likes a game comment as the logged-in user; without one, only the loading is hidden.
     */
    public void praiseGameCommentData(String commentId) {
        IUser user = UserMaker.getCurrentUser();
        // Without a logged-in user, or with an empty uid, no request is made; the view gets only
        // hideLoading, never praiseGameCommentData.
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())) {
            mvpView.hideLoading();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", user.getOfficeUid());
            // Seconds, not milliseconds: 12345678 ms becomes 12345.
            jsonObject.put("time", System.currentTimeMillis() / 1000);
            // The encrypted JSON is sent along with the plain uid and the comment id.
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
            // A failure to build the JSON still ends the spinner that the view started before
            // calling.
            e.printStackTrace();
            mvpView.hideLoading();
        }
    }
}
