/*
 * Requests one page of a game's gift list and forwards the reply to XDetailGiftView. Success goes
 * to getGameGiftListData, failure to getDataFail and completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XDetailGiftListModel;

public class XDetailGiftPresenter extends BasePresenter<XDetailGiftView> {

    public XDetailGiftPresenter(XDetailGiftView mvpView) {
        attachView(mvpView);
    }

    /**
     * 游戏礼包列表
     */
    public void getGameGiftListData(String gameid, final int page) {
        // The page number is sent as given; the fragment keeps the counter and rolls it back on
        // failure.
        addSubscription(apiStores.getGiftListData(gameid,page), new SubscriberCallBack<>(new ApiCallback<XDetailGiftListModel>() {
            @Override
            public void onSuccess(XDetailGiftListModel model) {
                mvpView.getGameGiftListData(model);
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
