/*
 * Presenter for the gift detail screen that requests gift details and game info through apiStores
 * and reports the results to the attached XGiftDetailView. Gift detail success, failure and
 * completion all reach the view, while game info reports only success.
 */
package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.GiftDetailBean;

public class XGiftDetailPresenter extends BasePresenter<XGiftDetailView> {

    public XGiftDetailPresenter(XGiftDetailView baseView) {
        // The view is attached at construction, so mvpView is set before any request callback
        // runs.
        attachView(baseView);
    }

    public void getGiftDetailData(String gitId) {
        addSubscription(apiStores.getGiftDetailData(gitId), new SubscriberCallBack<>(new ApiCallback<GiftDetailBean>() {
            @Override
            public void onSuccess(GiftDetailBean model) {
                mvpView.getGiftDetailData(model);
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

    public void getGameInfoData(String gameId,String token) {
        if (token == null) {
            // A missing token is sent as an empty string rather than null.
            token = "";
        }
        addSubscription(apiStores.getGameInfoData(gameId,token), new SubscriberCallBack<>(new ApiCallback<XGameInfoModel>() {
            @Override
            public void onSuccess(XGameInfoModel model) {
                mvpView.getGameInfoData(model);
            }

            // Failures of the game info request are not passed on, and its completion does not
            // hide the loading indicator.
            @Override
            public void onFailure(int code, String msg) {


            }

            @Override
            public void onCompleted() {


            }
        }));
    }
}
