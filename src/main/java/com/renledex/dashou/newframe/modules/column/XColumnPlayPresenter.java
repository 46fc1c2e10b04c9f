/*
 * Requests a column's detail and sends likes for it on behalf of the fragment that attaches its
 * view. getTopicDetailData forwards the parsed detail model to the view. praiseTopicData first
 * needs a signed-in user with an office uid, then sends an RSA-encrypted token built from that uid
 * and the time in seconds. Every request reports failures through getDataFail and ends with
 * hideLoading.
 */
package com.renledex.dashou.newframe.modules.column;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XColumnPlayPresenter extends BasePresenter<XColumnPlayView> {
    public XColumnPlayPresenter(XColumnPlayView mvpView) {
        attachView(mvpView);
    }

    /**
     * 查看详情
     *
     * @param id
     * @param comment_id
     */
    public void getTopicDetailData(String id, String comment_id) {
        // The same call serves first load, refresh, retry and load-more; no page value is sent.
        addSubscription(apiStores.getTopicDetailData(id, comment_id), new SubscriberCallBack<>(
                new ApiCallback<XTopicDetailModel>() {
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
     * 赞（专栏）
     *
     * @param id
     */
    public void praiseTopicData(String id) {
        final IUser currentUser = UserMaker.getCurrentUser();
        // Each path that sends no request (a missing user, an empty office uid or a JSONException)
        // calls hideLoading, so the indicator the fragment showed before calling is dismissed.
        if (null != currentUser && !TextUtils.isEmpty(currentUser.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", currentUser.getOfficeUid());
                // Integer division keeps whole seconds; for example 9,876,543 ms becomes 9876.
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String token = RSACoder.encryptByPublic(jsonObject.toString());
                // The office uid goes both inside the encrypted token and as a plain argument
                // beside the topic id.
                addSubscription(apiStores.praiseTopicData(token, currentUser.getOfficeUid(), id),
                        new SubscriberCallBack<>(new ApiCallback<XBaseModel>() {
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
        } else {
            mvpView.hideLoading();
        }
    }
}
