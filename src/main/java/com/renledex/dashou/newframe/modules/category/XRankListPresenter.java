/*
 * Issues the network requests for the rank list screen and forwards each result to the attached
 * XRankListView. List pages are requested by id and page number. Booking and profile requests
 * first need a signed-in user with a non-empty office uid, and they carry an RSA-encrypted token
 * built from that uid and the current time in seconds. Without such a user, those two methods
 * return without sending anything.
 */
package com.renledex.dashou.newframe.modules.category;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XRankListModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XRankListPresenter extends BasePresenter<XRankListView> {
    /**
     * The view is attached in the constructor, so mvpView is set before any request can call back
     * into it.
     */
    public XRankListPresenter(XRankListView mvpView) {
        attachView(mvpView);
    }
    public void getRankListData(String rid, int page){
       // Success passes the model on, failure passes the message to getDataFail(String), and
       // completion hides loading.
       addSubscription(apiStores.getRankListData(rid, page), new SubscriberCallBack<>(new ApiCallback<XRankListModel>() {
            @Override
            public void onSuccess(XRankListModel model) {
                mvpView.getRankListData(model);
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

    public void addGameBookingData(String mGameId,int mIsOperation){
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The token is the JSON {uid, time} encrypted with RSACoder's public key; time is
                // whole seconds, e.g. 5,250 ms becomes 5 through long division.
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String encrypt = RSACoder.encryptByPublic(jsonObject.toString());
                // Besides the token, the request sends the plain uid, the game id, the fragment's
                // operation flag (0 or 1) and the client id from GeTuiManager.
                addSubscription(apiStores.addGameBookingData(encrypt,user.getOfficeUid(), mGameId, mIsOperation, GeTuiManager.getInstance().getClientId()),new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult model) {
                        mvpView.addGameBookingData(model);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }
                }));
            } catch (JSONException e) {
                // If building the JSON fails, no request is sent and nothing is reported to the
                // view.
                e.printStackTrace();
            }
        }
    }

    public void getNicknameAvatarData(){
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("uid", user.getOfficeUid());
                jsonObject.put("time", System.currentTimeMillis() / 1000);
                String encrypt = RSACoder.encryptByPublic(jsonObject.toString());
                // Failure and completion are ignored, so a failed profile request leaves the
                // fragment's stored profile unchanged.
                addSubscription(apiStores.getNicknameAvatarData(encrypt),new SubscriberCallBack<>(new ApiCallback<NickNameBean>() {
                    @Override
                    public void onSuccess(NickNameBean model) {
                        mvpView.getNicknameAvatarData(model);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                }));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
