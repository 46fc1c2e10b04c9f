/*
 * Drives the game detail screen's network calls. Each public method starts one request through
 * apiStores, registers it with addSubscription, and forwards the result to the attached
 * XDetailInfoView through an ApiCallback wrapped in a SubscriberCallBack. The game info and
 * similar games requests need only the game id. The favourite, booking and nickname/avatar
 * requests first need a current user with a non-empty office uid, and they send an RSA public-key
 * encrypted JSON of that uid and a timestamp in seconds. Most callbacks send failures to
 * getDataFail and completion to hideLoading, but the nickname/avatar request forwards only
 * success.
 */
package com.renledex.dashou.newframe.modules.game;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XDetailInfoPresenter extends BasePresenter<XDetailInfoView> {
    /**
     * The view is attached here, so mvpView is set before any request method can deliver a result
     * to it.
     */
    public XDetailInfoPresenter(XDetailInfoView mvpView) {
        attachView(mvpView);
    }

    public void getGameInfoData(String gameId, String userAgent  ) {
        // A null user agent is sent as an empty string, so the request always carries a value.
        if (userAgent == null) {
            userAgent = "";
        }
        addSubscription(apiStores.getGameInfoData(gameId,userAgent), new SubscriberCallBack<XGameInfoModel>(new ApiCallback<XGameInfoModel>() {
            @Override
            public void onSuccess(XGameInfoModel model) {
                mvpView.getGameInfoData(model);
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

    public void addGameFavData(String gameId, int type) {
        IUser user = UserMaker.getCurrentUser();
        // If no user is logged in or the office uid is empty, the method returns without making a
        // request, and the view gets no callback at all.
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject object = new JSONObject();
                object.put("uid", user.getOfficeUid());
                // The timestamp is in whole seconds; for example, 12345678 ms becomes 12345.
                object.put("time", System.currentTimeMillis() / 1000);

                // The whole JSON text of uid and time is encrypted. The plain uid, game id, type
                // and GeTui client id are also passed as separate arguments.
                String params = RSACoder.encryptByPublic(object.toString());

                addSubscription(apiStores.addGameFavData(params, user.getOfficeUid(), gameId, type, GeTuiManager.getInstance().getClientId()), new SubscriberCallBack<BaseResult>(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult model) {
                        mvpView.addGameFavData(model);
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
                // A JSONException from put skips the request and is only printed.
                e.printStackTrace();
            }
        }
    }

    public void getSimilarGameData(String gameId) {
        addSubscription(apiStores.getSimilarGameData(gameId), new SubscriberCallBack<List<SimilarGameData>>(new ApiCallback<List<SimilarGameData>>() {
            @Override
            public void onSuccess(List<SimilarGameData> model) {
                mvpView.getSimilarGameData(model);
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
     * Follows the same flow as addGameFavData, but the result goes to the view's
     * addGameBookingData.
     */
    public void addGameBookingData(String gameId, int type) {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject object = new JSONObject();
                object.put("uid", user.getOfficeUid());
                object.put("time", System.currentTimeMillis() / 1000);

                String params = RSACoder.encryptByPublic(object.toString());

                addSubscription(apiStores.addGameBookingData(params, user.getOfficeUid(), gameId, type, GeTuiManager.getInstance().getClientId()), new SubscriberCallBack<BaseResult>(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult model) {
                        mvpView.addGameBookingData(model);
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

    public void getNicknameAvatarData() {
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            try {
                JSONObject object = new JSONObject();
                object.put("uid", user.getOfficeUid());
                object.put("time", System.currentTimeMillis() / 1000);


                String params = RSACoder.encryptByPublic(object.toString());

                // Only the encrypted uid/time payload is sent for this call, with no plain uid or
                // game id.
                addSubscription(apiStores.getNicknameAvatarData(params), new SubscriberCallBack<NickNameBean>(new ApiCallback<NickNameBean>() {
                    @Override
                    public void onSuccess(NickNameBean model) {
                        mvpView.getNicknameAvatarData(model);
                    }

                    // Failures and completion are ignored here, so neither getDataFail nor
                    // hideLoading runs for this request.
                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                }));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
