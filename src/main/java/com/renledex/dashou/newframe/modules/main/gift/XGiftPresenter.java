/*
 * Fetches the gift list and paged new-gift data through apiStores and hands each model or error
 * message to the attached XGiftView. It mirrors XGiftMainPresenter except that the first request
 * uses getGiftData and yields a GiftModel.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;

public class XGiftPresenter extends BasePresenter<XGiftView> {
    public XGiftPresenter(XGiftView view) {
        attachView(view);
    }

    /**
     * Success forwards the model, failure forwards only the message without its code, and
     * completion hides the loading indicator.
     */
    public void getGiftData() {
        addSubscription(apiStores.getGiftData(),
                new SubscriberCallBack<GiftModel>(new ApiCallback<GiftModel>() {
                    @Override
                    public void onSuccess(GiftModel model) {
                        mvpView.getGiftDataSuccess(model);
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
     * The page is passed straight to the API; completion leaves the loading indicator untouched,
     * so paged loads change no spinner from here.
     */
    public void getGiftNewData(int page) {
        addSubscription(apiStores.getGiftNewData(page),
                new SubscriberCallBack<GiftNewModel>(new ApiCallback<GiftNewModel>() {
                    @Override
                    public void onSuccess(GiftNewModel model) {
                        mvpView.getGiftNewDataSuccess(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }


}
