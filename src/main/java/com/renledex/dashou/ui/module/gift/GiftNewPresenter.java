/*
 * Attaches the fragment's view at construction, then turns each API call into a subscription whose
 * outcome is forwarded to that view. getGiftData reports success or getDataFail and calls
 * hideLoading on completion. getGiftNewData(page) reports its own success or failure.
 */
package com.renledex.dashou.ui.module.gift;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;

public class GiftNewPresenter extends BasePresenter<GiftNewView> {

    public GiftNewPresenter(GiftNewView mvpView) {
        attachView(mvpView);
    }

    public void getGiftData() {
        addSubscription(apiStores.getGiftData(), new SubscriberCallBack<>(new ApiCallback<GiftModel>() {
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

    public void getGiftNewData(int page) {
        addSubscription(apiStores.getGiftNewData(page), new SubscriberCallBack<>(new ApiCallback<GiftNewModel>() {
            @Override
            public void onSuccess(GiftNewModel model) {
                mvpView.getGiftNewDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getGiftNewDataFail(msg);
            }

            @Override
            public void onCompleted() {

            }
        }));
    }
}
