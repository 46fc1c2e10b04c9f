/*
 * Fetches one page of subscribed gift orders through apiStores and reports back to the attached
 * view. A list received is handed over unchanged, a failure is passed on as its message only, and
 * hideLoading is called from onCompleted.
 */
package com.renledex.dashou.newframe.modules.collect;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.MyOrdersBean;

import java.util.List;

public class XCollectGiftPresenter extends BasePresenter<XCollectGiftView> {

    public XCollectGiftPresenter(XCollectGiftView mvpView) {
        // Attaching here means mvpView is set before the fragment can call getGiftSubscribeData.
        attachView(mvpView);
    }

    void getGiftSubscribeData(int page) {
        addSubscription(apiStores.getGiftSubscribeData(page),
                new SubscriberCallBack<>(new ApiCallback<List<MyOrdersBean>>() {

                    @Override
                    public void onSuccess(List<MyOrdersBean> model) {
                        mvpView.getGiftSubscribeData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The numeric code is dropped; only the message-based getDataFail overload
                        // is called.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                }));
    }
}
