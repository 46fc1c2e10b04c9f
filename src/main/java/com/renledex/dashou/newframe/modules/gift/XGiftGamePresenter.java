/*
 * Fetches data for the gift game screen and passes the results to the attached XGiftGameView. Each
 * request is registered with addSubscription and wrapped in a SubscriberCallBack whose ApiCallback
 * forwards success to the matching view method. The gift list and favorite requests also report
 * failures through getDataFail and hide loading on completion. The game info request reports only
 * success.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.GiftDetailInfo;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XGiftGamePresenter extends BasePresenter<XGiftGameView> {


    /**
     * Attaches the view at construction, before any request is made.
     */
    public XGiftGamePresenter(XGiftGameView xGiftGameView) {
        attachView(xGiftGameView);
    }

    /**
     * Requests page pn of the gifts for fid.
     */
    void getGiftGameData(String fid, int pn){
        addSubscription(apiStores.getGiftGameData(fid, pn),new SubscriberCallBack<>(new ApiCallback<GiftDetailInfo>() {
            @Override
            public void onSuccess(GiftDetailInfo model) {
                mvpView.getGiftGameData(model);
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

    public void getGameInfoData(String gameId, String packageName) {
        // A null package name is sent as an empty string.
        if (packageName == null) { packageName = ""; }
        addSubscription(apiStores.getGameInfoData(gameId, packageName),new SubscriberCallBack<>(new ApiCallback<XGameInfoModel>() {
            @Override
            public void onSuccess(XGameInfoModel model) {
                mvpView.getGameInfoData(model);
            }

            // Failure and completion are ignored, so for this request the view neither hears of an
            // error nor has its loading hidden.
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
            }
        }));
    }

    public void addGameFavData(String gameId, final int reqParam) {
        IUser iUser = UserMaker.getCurrentUser();
        // Nothing is sent, and the view is not told, when there is no current user or the user has
        // no office uid.
        if (iUser != null && !TextUtils.isEmpty(iUser.getOfficeUid())) {
            try {
                // The sign is the JSON {uid, time} encrypted by RSACoder with the public key. Time
                // is the current epoch time in whole seconds.
                JSONObject object = new JSONObject();
                object.put("uid", iUser.getOfficeUid());
                object.put("time", System.currentTimeMillis() / 1000);
                String sign = RSACoder.encryptByPublic(object.toString());
                String uid = iUser.getOfficeUid();
                String game_id = gameId;
                int operate = reqParam;
                String clientId = GeTuiManager.getInstance().getClientId();

                addSubscription(apiStores.addGameFavData(sign,uid,game_id,operate,clientId),new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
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
                // A JSON error only prints a stack trace, and no request is made.
                e.printStackTrace();
            }
        }
    }

}
