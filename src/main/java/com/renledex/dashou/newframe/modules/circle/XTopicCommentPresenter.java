/*
 * Sends the requests of the topic comment screen and hands each reply to the attached
 * XTopicCommentView. commentTopicData signs a JSON of the office uid and the time in seconds with
 * RSACoder and posts the text. commentTopicImgStrData needs the id of an existing comment, so
 * pictures can only follow a successful text post. Both posting calls hide the loading on
 * completion and pass failures to getDataFail. The hint request forwards only a successful reply.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.huodong.XHuodongCommentPresenter;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Posts a comment on a topic or video, then its pictures, and loads the hint of the comment box.
 */
public class XTopicCommentPresenter extends BasePresenter<XTopicCommentView> {

    /**
     * The view is attached at construction, so every callback below can reach mvpView.
     */
    public XTopicCommentPresenter(XTopicCommentView mvpView) {
        attachView(mvpView);
    }

    /**
     * A comment on the topic itself, so it answers no one (to_uid, p_id and reply_id 0). Without a
     * logged-in user only the loading is hidden.
     */
    public void commentTopicData(String articleId, String content) {
        IUser user = UserMaker.getCurrentUser();
        // No request is made without a user, so the loading the caller may have shown is hidden
        // here; otherwise it would stay up.
        if (user == null || TextUtils.isEmpty(user.getOfficeUid())) {
            mvpView.hideLoading();
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("uid", user.getOfficeUid());
            // The time is in seconds, not milliseconds: 12345 ms becomes 12.
            json.put("time", System.currentTimeMillis() / 1000);
            // The signed uid and time go as the first argument, and the uid is also sent in the
            // clear beside it.
            String code = RSACoder.encryptByPublic(json.toString());
            addSubscription(apiStores.commentTopicData(code, user.getOfficeUid(), articleId, "0", "0", "0", content), new SubscriberCallBack<>(new ApiCallback<XTopicSendCommentModel>() {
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
            // A failed JSON build sends nothing, so only the progress is hidden and no error
            // message reaches the view.
            e.printStackTrace();
            mvpView.hideLoading();
        }
    }

    /**
     * Adds the pictures (local paths) to the comment commentId.
     */
    public void commentTopicImgStrData(String commentId, List<String> imgList) {
        // The comment id goes as a plain-text multipart part, next to the file parts that
        // XHuodongCommentPresenter.filesToMultipartBodyPartsStr builds from the local paths.
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), commentId);
        addSubscription(apiStores.commentTopicImgStrData(id, XHuodongCommentPresenter.filesToMultipartBodyPartsStr(imgList)), new SubscriberCallBack<>(new ApiCallback<XCommentHuodongSendModel>() {
            @Override
            public void onSuccess(XCommentHuodongSendModel model) {
                mvpView.commentTopicImgData(model);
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
     * Asks for the default hint of the given comment type. Failure and completion are ignored, so
     * the box keeps its layout hint and no loading is touched.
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
}
