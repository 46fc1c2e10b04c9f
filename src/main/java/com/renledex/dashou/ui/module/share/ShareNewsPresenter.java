/*
 * Sends the share score request. The current user's uid and the time in seconds are put into JSON
 * and passed through RSACoder.encryptByPublic, and the result is sent with the uid, the share type
 * and the id. On a reply with error 0 the server's message is shown as a toast using the
 * application context, because the activity may already be gone.
 */
package com.renledex.dashou.ui.module.share;

import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a finished share so the user earns its score. It has no view: the share screen closes
 * before the reply comes, so the reply is a toast.
 */
public class ShareNewsPresenter extends BasePresenter<Object> {

    /**
     * @param type  what was shared (see ShareNewsActivity)
     * @param value the id of what was shared
     */
    public void shareGetScore(int type, String value) {
        // Callers check UserMaker.isLogin first, so a current user is expected here.
        IUser user = UserMaker.getCurrentUser();
        try {
            JSONObject json = new JSONObject();
            json.put("uid", user.getOfficeUid());
            // Whole seconds. For example, 123456789 ms becomes 123456.
            json.put("time", System.currentTimeMillis() / 1000);
            // The uid and time travel twice: encrypted inside code, and the uid again as a plain
            // parameter.
            String code = RSACoder.encryptByPublic(json.toString());
            // apiStores and addSubscription come from BasePresenter. The reply arrives later,
            // after this method has returned.
            addSubscription(apiStores.shareGetScore(code, user.getOfficeUid(), type, value),
                    new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
                        @Override
                        public void onSuccess(XBaseModel model) {
                            // Any error value other than 0 shows nothing.
                            if (model != null && model.getError() == 0) {
                                CommonUtils.showToast(DashouApplication.context, model.getMsg());
                            }
                        }

                        // A failed request is ignored, so the user gets no message and no retry.
                        @Override
                        public void onFailure(int code, String msg) {
                        }

                        @Override
                        public void onCompleted() {
                        }
                    }));
        } catch (JSONException e) {
            // Only a JSON building error lands here, and it means no request is sent.
            e.printStackTrace();
        }
    }
}
