/*
 * Fetches the winner list for one event id through the shared API store and passes the outcome to
 * the attached view: the model on success, the message on failure, and hideLoading on completion.
 * The failure code is dropped.
 */
package com.renledex.dashou.newframe.modules.huodong;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XHuodongWinnerListModel;

public class XHuodongWinPresenter extends BasePresenter<XHuodongWinView> {

    public XHuodongWinPresenter(XHuodongWinView view) {
        attachView(view);
    }

    public void getHuodongWinnerListData(String id) {

        // addSubscription from BasePresenter runs the call and registers it on that presenter.
        addSubscription(apiStores.getHuodongWinnerListData(id), new SubscriberCallBack<>(new ApiCallback<XHuodongWinnerListModel>() {

            @Override
            public void onSuccess(XHuodongWinnerListModel model) {
                mvpView.getHuodongWinnerListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Runs after a successful result, so the spinner is hidden even if the view
                // callback skipped it.
                mvpView.hideLoading();
            }
        }));
    }

}
