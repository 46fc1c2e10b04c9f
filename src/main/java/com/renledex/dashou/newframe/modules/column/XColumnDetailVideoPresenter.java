/*
 * Fetches one page of a column's detail list through apiStores and routes the outcome to the
 * attached view. Success goes to getColumnDetailListData, failure to getDataFail(String), and
 * completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XColumnDetailListModel;

public class XColumnDetailVideoPresenter extends BasePresenter<XColumnDetailVideoView> {
    public XColumnDetailVideoPresenter(XColumnDetailVideoView mvpView) {
        // The view is attached in the constructor, so mvpView is set before any request can be
        // made.
        super.attachView(mvpView);
    }

    void getColumnDetailListData(String id, int type, int page) {
        addSubscription(apiStores.getColumnDetailListData(id, type, page), new SubscriberCallBack<>(new ApiCallback<XColumnDetailListModel>() {
            @Override
            public void onSuccess(XColumnDetailListModel model) {
                mvpView.getColumnDetailListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is forwarded; the numeric code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

}
