/*
 * Loads the data for a game detail screen: game info, one page of gifts and one page of related
 * articles. Each is fetched through apiStores and handed to the attached XGameDetailView. Each
 * request is registered with addSubscription and wrapped in a SubscriberCallBack, whose
 * ApiCallback forwards the model on success, reports a failure and hides the loading indicator on
 * completion. The constructor attaches the view, so every request has a view to report to.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XDetailGiftListModel;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public class XGameDetailPresenter extends BasePresenter<XGameDetailView> {

    public XGameDetailPresenter(XGameDetailView mvpView) {
        attachView(mvpView);
    }

    public void getGameInfoData(String gameId, String uid) {
        // A null uid is sent as an empty string rather than null.
        if (uid == null) {
            uid = "";
        }
        addSubscription(apiStores.getGameInfoData(gameId, uid), new SubscriberCallBack<>(new ApiCallback<XGameInfoModel>() {
            @Override
            public void onSuccess(XGameInfoModel model) {

                mvpView.getGameInfoData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure passes null to the same view method that success uses, not getDataFail,
                // so the view has to treat a null model as a failed load.
                mvpView.getGameInfoData(null);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    public void getGameGiftListData(String gameId, int page) {

        addSubscription(apiStores.getGiftListData(gameId, page), new SubscriberCallBack<>(new ApiCallback<XDetailGiftListModel>() {
            @Override
            public void onSuccess(XDetailGiftListModel model) {

                // Gift and article failures, unlike game info, are reported through getDataFail
                // with the server message.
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

    public void getRelateArticleData(String aId, int page) {
        addSubscription(apiStores.getNewsRelateMoreListData(aId, page), new SubscriberCallBack<>(new ApiCallback<StrategyModel>() {
            @Override
            public void onSuccess(StrategyModel model) {
                mvpView.getRelateArticleData(model);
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
