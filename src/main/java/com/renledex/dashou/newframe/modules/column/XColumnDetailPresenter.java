/*
 * Loads column detail for the activity and passes the outcome to its XColumnDetailView.
 * getColumnDetailData registers the API call through addSubscription. A success hands the model
 * over, a failure passes on only the message, and completion hides the loading indicator.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XColumnDetailModel;

public class XColumnDetailPresenter extends BasePresenter<XColumnDetailView> {

    public XColumnDetailPresenter(XColumnDetailView mvpView) {
        attachView(mvpView);
    }

    public void getColumnDetailData(String column_id) {
        addSubscription(apiStores.getColumnDetailData(column_id),
                new SubscriberCallBack<>(new ApiCallback<XColumnDetailModel>() {

                    @Override
                    public void onSuccess(XColumnDetailModel model) {
                        mvpView.getColumnDetailData(model);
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
