/*
 * Fetches one page of column data from apiStores and relays the outcome to the attached
 * XColumnListView.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XColumnListModel;

public class XColumnListPresenter extends BasePresenter<XColumnListView> {

    public XColumnListPresenter(XColumnListView view) {
        attachView(view);
    }

    /**
     * Success hands the model on unchecked, so the view must cope with null or empty data; failure
     * passes only the message and drops the code; completion hides loading.
     */
    public void getColumnListData(int page) {
        addSubscription(apiStores.getColumnListData(page),
                new SubscriberCallBack<>(new ApiCallback<XColumnListModel>() {
                    @Override
                    public void onSuccess(XColumnListModel model) {
                        mvpView.getColumnListData(model);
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
