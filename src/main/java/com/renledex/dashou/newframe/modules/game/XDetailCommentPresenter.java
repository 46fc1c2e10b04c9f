/*
 * Sends the game comment requests for a detail screen and passes each parsed reply to the attached
 * XDetailCommentView. Each method builds an apiStores call and registers it through
 * addSubscription. Three of the four callbacks map success to a view method, failure to
 * getDataFail and completion to hideLoading. The two write operations need a logged-in user with a
 * non-empty office uid first, and sign each request with RSACoder applied to a JSON object holding
 * that uid and the current time in seconds.
 */
package com.renledex.dashou.newframe.modules.game;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XGoodCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XDetailCommentPresenter extends BasePresenter<XDetailCommentView> {

    /**
     * The view is attached at construction, so the callbacks can reach mvpView without a separate
     * attach step.
     */
    public XDetailCommentPresenter(XDetailCommentView mvpView) {
        attachView(mvpView);
    }


    /**
     * 游戏评论列表
     */
    public void getGameCommentListData(String gameid, String gametype, final int pageNum) {
        // Pages are fixed at 10 items, and pageNum is passed through unchanged, so the caller owns
        // the page counter.
        addSubscription(apiStores.getXGameCommentListData(gameid,gametype,pageNum,10), new SubscriberCallBack<>(new ApiCallback<XTopicDetailCommentModel>() {
            @Override
            public void onSuccess(XTopicDetailCommentModel model) {
                mvpView.getGameCommentListData(model);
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
     * 游戏精评列表
     */
    public void getGoodGameCommentListData(String gameid, String gametype, String uid, final int pageNum) {
        addSubscription(apiStores.getGoodGameCommentListData(gameid,gametype,uid,pageNum,10), new SubscriberCallBack<>(new ApiCallback<XGoodCommentModel>() {
            @Override
            public void onSuccess(XGoodCommentModel model) {
                mvpView.getGoodGameCommentListData(model);
            }

            // Failure and completion are ignored here, so only a successful reply reaches the
            // view.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    /**
     * 点赞
     */
    public void praiseGameCommentData(String topic_id) {
        IUser currentUser = UserMaker.getCurrentUser();
        // Without a user or an office uid there is nothing to sign, so the loading indicator is
        // hidden and no request is sent.
        if (null == currentUser || TextUtils.isEmpty(currentUser.getOfficeUid()))
        {
            mvpView.hideLoading();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", currentUser.getOfficeUid());
            // Time is in whole seconds: 12345678 ms becomes 12345, because the long division drops
            // the remainder.
            jsonObject.put("time",System.currentTimeMillis()/1000);
            // The encrypted uid-and-time string is sent as the sign parameter, next to the plain
            // uid.
            String sign = RSACoder.encryptByPublic(jsonObject.toString());
            addSubscription(apiStores.praiseGameCommentData(sign,currentUser.getOfficeUid(),topic_id), new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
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
            mvpView.hideLoading();
        }
    }


    /**
     * 发表游戏评论/回复
     */
    public void commentSubGameData(String pid, String replayto, String content, String images, String grade, String ip, String device) {
        IUser currentUser = UserMaker.getCurrentUser();
        // Returns early with no request when no user is logged in or the office uid is empty.
        if (null == currentUser || TextUtils.isEmpty(currentUser.getOfficeUid()))
        {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", currentUser.getOfficeUid());
            jsonObject.put("time",System.currentTimeMillis()/1000);
            String sign = RSACoder.encryptByPublic(jsonObject.toString());
            // Every argument is forwarded unchanged after the sign and the uid.
            addSubscription(apiStores.commentSubGameData(sign, currentUser.getOfficeUid(), pid, replayto, content, images, grade, ip,device), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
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
