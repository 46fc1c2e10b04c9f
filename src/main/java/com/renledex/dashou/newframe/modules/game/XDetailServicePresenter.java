/*
 * Loads the detail-service data for a gift type and game id and reports the result to its
 * XDetailServiceView. The constructor attaches the view, so the view is in place before any
 * request. getDetailServiceData subscribes through addSubscription. On success it hands the model
 * to the view, on failure it passes the message to getDataFail, and on completion it hides the
 * loading state.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XDetailServiceModel;

public class XDetailServicePresenter extends BasePresenter<XDetailServiceView> {
    public XDetailServicePresenter(XDetailServiceView view) {
        attachView(view);
    }

    public void getDetailServiceData(String giftType,int game_id){
        addSubscription(apiStores.getDetailServiceData(giftType,game_id),
                new SubscriberCallBack<>(new ApiCallback<XDetailServiceModel>() {
                    @Override
                    public void onSuccess(XDetailServiceModel model) {
                        mvpView.getDetailServiceData(model);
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
