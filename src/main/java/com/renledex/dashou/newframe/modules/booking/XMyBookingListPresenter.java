/*
 * Loads pages of the booking and download lists and records a booking change for the logged-in
 * user, sending each result to the attached XMyBookingListView. Every request first needs a
 * current user with a non-empty office uid. Successes go to the matching view method, failures to
 * getDataFail and completion to hideLoading. The constructor attaches the view, so it must exist
 * before any call.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMyBookingListModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视图代理
 */
public class XMyBookingListPresenter extends BasePresenter<XMyBookingListView> {
    public XMyBookingListPresenter(XMyBookingListView mvpView) {
        attachView(mvpView);
    }

    /**
     * Passes 1 as the list-type argument and delivers the result to getDownloadListData.
     */
    public void getDownloadListData(int page) {
        IUser user = UserMaker.getCurrentUser();
        // Without such a user nothing is sent and no view callback runs, including hideLoading.
        if(user != null && !TextUtils.isEmpty(user.getOfficeUid()))
            addSubscription(apiStores.getMyBookingListData(1,user.getOfficeUid(),page), new SubscriberCallBack<>(new ApiCallback<XMyBookingListModel>() {
                @Override
                public void onSuccess(XMyBookingListModel model) {
                    mvpView.getDownloadListData(model);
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
     * Makes the same request with 0 as the list-type argument and delivers the result to
     * getMyBookingListData.
     */
    public void getMyBookingListData(int page) {
        IUser user = UserMaker.getCurrentUser();
        if(user != null && !TextUtils.isEmpty(user.getOfficeUid()))
            addSubscription(apiStores.getMyBookingListData(0,user.getOfficeUid(),page), new SubscriberCallBack<>(new ApiCallback<XMyBookingListModel>() {
                @Override
                public void onSuccess(XMyBookingListModel model) {
                    mvpView.getMyBookingListData(model);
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

    public void addGameBookingData(String gameId, int status){
        IUser user = UserMaker.getCurrentUser();
        if(user != null && !TextUtils.isEmpty(user.getOfficeUid()))
            try {
                // The signature is the RSA public-key encryption of a JSON object holding the uid
                // and the current time.
                JSONObject param = new JSONObject();
                param.put("uid", user.getOfficeUid());
                // The time is in whole seconds, so 12,345 ms becomes 12.
                param.put("time", System.currentTimeMillis() / 1000);
                String sign = RSACoder.encryptByPublic(param.toString());
                // Sends the signature, uid, game id, status and the push client id in one call.
                addSubscription(apiStores.addGameBookingData(sign, user.getOfficeUid(),gameId,status, GeTuiManager.getInstance().getClientId()), new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult dataResultList) {
                        mvpView.addGameBookingData(dataResultList);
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
                // If the JSON cannot be built, nothing is sent and the view is not notified.
                e.printStackTrace();
            }
    }


}
