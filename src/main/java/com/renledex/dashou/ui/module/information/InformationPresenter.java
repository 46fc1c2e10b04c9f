/*
 * Fetches tab information once per getData call and forwards the outcome to the attached
 * InformationView: the model on success, the message on failure, and hideLoading on completion.
 * The view itself decides whether the model is usable.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.information.model.TabModel;

public class InformationPresenter extends BasePresenter<InformationView> {
    /**
     * The view is attached at construction, so getData may be called right after.
     */
    public InformationPresenter(InformationView mvpView) {
        attachView(mvpView);
    }

    public void getData() {
        // getDataSuccess receives the model even when its err_code marks an error, so the view
        // must check it.
        addSubscription(apiStores.getTabInfoData(), new SubscriberCallBack<>(new ApiCallback<TabModel>() {
            @Override
            public void onSuccess(TabModel model) {
                mvpView.getDataSuccess(model);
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
