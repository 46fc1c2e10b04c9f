package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XGiftGuessModel;

/**
 * Loads the pages of the "猜你想要" gift list for an XGiftGuessView.
 */
public class XGiftGuessPrensenter extends BasePresenter<XGiftGuessView> {

    public XGiftGuessPrensenter(XGiftGuessView view) {
        attachView(view);
    }

    public void getGiftGuessData(int page) {
        addSubscription(apiStores.getGiftGuessData(page), new SubscriberCallBack<>(new ApiCallback<XGiftGuessModel>() {
            @Override
            public void onSuccess(XGiftGuessModel model) {
                mvpView.getGiftGuessData(model);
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
