/*
 * Bridges the feed screen to two network calls and forwards each result to the attached
 * XCircleMainView. Each call registers its observable with a SubscriberCallBack through
 * addSubscription. Success passes the model on, failure passes the message to getDataFail, and
 * hideLoading ends the loading state.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;

public class XCircleMainPresenter extends BasePresenter<XCircleMainView> {

    public XCircleMainPresenter(XCircleMainView mvpView) {
        attachView(mvpView);
    }

    public void getCicleMainData(int type,int page) {
        // The fixed 10 goes first, followed by the caller's type and page, unchanged. This call
        // hides loading only in onCompleted.
        addSubscription(apiStores.getCicleMainData(10, type, page),
                new SubscriberCallBack<>(new ApiCallback<XCircleMainModel>() {
                    @Override
                    public void onSuccess(XCircleMainModel model) {
                        mvpView.getXCircleMainData(model);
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

    public void getBannerData() {
        addSubscription(apiStores.getCicleMainBannerData(),
                new SubscriberCallBack<>(new ApiCallback<XFindBannerModel>() {
                    @Override
                    public void onSuccess(XFindBannerModel model) {
                        mvpView.getBannerList(model);
                        // The banner call hides loading on success, on failure and on completion,
                        // so hideLoading may run twice for one request.
                        mvpView.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                        mvpView.hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                }));
    }
}
