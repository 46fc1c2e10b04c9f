/*
 * Sends the favorite-list and favorite-change requests for the logged-in user and routes each
 * reply back to the attached XCollectGameView. On success, the reply goes to the matching view
 * method. On failure, only the message is passed to getDataFail, and on completion hideLoading is
 * called. Both methods do nothing when there is no current user or the office uid is empty, and in
 * that case no view callback fires.
 */
package com.renledex.dashou.newframe.modules.collect;

import android.text.TextUtils;

import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.GeTuiManager;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XCollectGameListModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONException;
import org.json.JSONObject;

public class XCollectGamePresenter extends BasePresenter<XCollectGameView> {

    public XCollectGamePresenter(XCollectGameView view) {
        attachView(view);
    }
    public void getCollectGameListData(int currentPage){
        IUser currentUser = UserMaker.getCurrentUser();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getOfficeUid())) {
            // The page number is forwarded unchanged. The fragment decides between replacing and
            // appending by its own mCurrentPage, not by anything in the reply.
            addSubscription(apiStores.getCollectGameListData(currentUser.getOfficeUid(), currentPage),
                    new SubscriberCallBack<>(new ApiCallback<XCollectGameListModel>() {
                        @Override
                        public void onSuccess(XCollectGameListModel result) {
                            mvpView.getCollectGameListData(result);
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

    }
    public void addGameFavData(String game_id,int type){
        IUser currentUser = UserMaker.getCurrentUser();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getOfficeUid())) {
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("uid", currentUser.getOfficeUid());
                // Time is in whole seconds since the epoch; the integer division drops the
                // milliseconds.
                jsonObj.put("time", System.currentTimeMillis()/1000);
                // The JSON holding uid and time is passed through RSACoder.encryptByPublic. It is
                // sent with the uid, game id, type and the GeTui client id.
                String key = RSACoder.encryptByPublic(jsonObj.toString());
                addSubscription(apiStores.addGameFavData(key,currentUser.getOfficeUid(), game_id, type,GeTuiManager.getInstance().getClientId()),
                        new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
                            @Override
                            public void onSuccess(BaseResult result) {
                                mvpView.addGameFavData(result);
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
                // A JSONException only prints the stack trace: no request is made and the view
                // gets no callback.
                e.printStackTrace();
            }

        }
    }

}
