/*
 * Presenter for the user screen: each public method starts one `apiStores` request through
 * `addSubscription`. On success, the parsed model goes to the matching `XUserView` callback.
 * Failure and completion handlers are empty, so the view is never told when a request fails.
 * Account-bound methods first check the current user and quietly return without one. The nickname
 * and reply-list requests also send an RSA-encrypted JSON of the office uid and a seconds
 * timestamp.
 */
package com.renledex.dashou.newframe.modules.main.user;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMallTypeModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;

import org.json.JSONException;
import org.json.JSONObject;

public class XUserPresenter extends BasePresenter<XUserView> {

    /**
     * The view is attached once here, and every callback below delivers to it as `mvpView`.
     */
    public XUserPresenter(XUserView userView) {
        attachView(userView);
    }

    /**
     * 获取商城类型数据
     */
    public void getMallTypeData() {
        // Sent with no login check; only a successful reply reaches the view.
        addSubscription(apiStores.getMallTypeData(),
                new SubscriberCallBack<>(new ApiCallback<XMallTypeModel>() {
                    @Override
                    public void onSuccess(XMallTypeModel model) {
                        mvpView.getMallTypeData(model);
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
     * 获取用户积分数据
     */
    public void getUserScoreInfoData() {
        // The score request carries no user data; the current-user check only decides whether it
        // is sent at all.
        IUser profile = UserMaker.getCurrentUser();
        if (profile != null) {
            addSubscription(apiStores.getUserScoreInfoData(),
                    new SubscriberCallBack<>(new ApiCallback<UserInfo>() {
                        @Override
                        public void onSuccess(UserInfo userInfo) {
                            mvpView.getUserScoreInfoData(userInfo);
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

    /**
     * 获取昵称，头像等信息
     */
    public void getNicknameAvatarData() {
        IUser profile = UserMaker.getCurrentUser();
        if (profile != null) {
            // An empty office uid skips the request entirely, as does a JSON error below.
            if (TextUtils.isEmpty(profile.getOfficeUid())) {
                return;
            }
            // The payload has the same shape as the activity's `getParams_2`: uid plus time in
            // whole seconds (e.g. 9999 ms becomes 9).
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("uid", profile.getOfficeUid());
                object.put("time", System.currentTimeMillis() / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            // The encrypted string is the only argument of this request.
            String result = RSACoder.encryptByPublic(object.toString());
            addSubscription(apiStores.getNicknameAvatarData(result),
                    new SubscriberCallBack<>(new ApiCallback<NickNameBean>() {
                        @Override
                        public void onSuccess(NickNameBean bean) {
                            mvpView.getNicknameAvatarData(bean);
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

    /**
     * 获取消息列表数据
     */
    public void getMyMsgNoticeData() {
        // Always sent with the fixed arguments (1, 1) and without checking for a user.
        addSubscription(apiStores.getMyMsgNoticeData(1, 1),
                new SubscriberCallBack<>(new ApiCallback<XMyMsgNoticeModel>() {
                    @Override
                    public void onSuccess(XMyMsgNoticeModel bean) {
                        mvpView.getMyMsgNoticeData(bean);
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
     * 获取我的回复列表数据
     *
     * @param page 页数
     */
    public void getMyReplyListData(int page) {
        // Needs both a current user and a non-empty office uid before anything is sent.
        IUser profile = UserMaker.getCurrentUser();
        if (profile != null) {
            if (TextUtils.isEmpty(profile.getOfficeUid())) {
                return;
            }
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("uid", profile.getOfficeUid());
                object.put("time", System.currentTimeMillis() / 1000);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            String result = RSACoder.encryptByPublic(object.toString());
            // Sends the encrypted payload, the plain office uid, the caller's page unchanged, and
            // a fixed 1.
            addSubscription(apiStores.getMyReplyListData(result, profile.getOfficeUid(), page, 1),
                    new SubscriberCallBack<>(new ApiCallback<XMyCommentModel>() {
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
        }
    }

    /**
     * 签到
     */
    public void signData() {
        IUser profile = UserMaker.getCurrentUser();
        if (profile != null) {
            // Sign-in requires an office uid, although the request itself passes no user data.
            if (TextUtils.isEmpty(profile.getOfficeUid())) {
                return;
            }
            addSubscription(apiStores.signData(),
                    new SubscriberCallBack<>(new ApiCallback<AwardHintModel>() {
                        @Override
                        public void onSuccess(AwardHintModel model) {
                            mvpView.signData(model);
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

    /**
     * 获取活动列表
     *
     * @param page 页数
     */
    public void getHuodongListData(int page) {
        // The page is forwarded unchanged and no login check is made.
        addSubscription(apiStores.getHuodongListData(page),
                new SubscriberCallBack<>(new ApiCallback<UserHuodongBean>() {
                    @Override
                    public void onSuccess(UserHuodongBean bean) {
                        mvpView.getHuodongListData(bean);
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
