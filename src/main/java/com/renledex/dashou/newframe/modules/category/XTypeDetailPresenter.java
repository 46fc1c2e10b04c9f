/*
 * Requests one page of type detail data and relays it to the attached XTypeDetailView, forwarding
 * only the message on failure and hiding loading on completion.
 */
package com.renledex.dashou.newframe.modules.category;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XTypeDetailModel;

public class XTypeDetailPresenter extends BasePresenter<XTypeDetailView> {

    public XTypeDetailPresenter(XTypeDetailView mvpView) {
        attachView(mvpView);
    }

    public void getTypeDetailData(int page) {
        // page is forwarded unchanged next to the fixed first argument 10.
        addSubscription(apiStores.getTypeDetailData(10, page), new SubscriberCallBack<XTypeDetailModel>(new ApiCallback<XTypeDetailModel>() {
            @Override
            public void onSuccess(XTypeDetailModel model) {
                mvpView.getTypeDetailData(model);
                // Loading is hidden right after delivery as well as in onCompleted, so hideLoading
                // can run twice for one request.
                mvpView.hideLoading();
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
