/*
 * Requests one page of news for a category type and page index, and relays the outcome to the
 * NewsView: the model on success, the message on failure, and hideLoading on completion. The
 * caller keeps the paging state and passes the page it wants.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public class NewsPresenter extends BasePresenter<NewsView> {
    public NewsPresenter(NewsView mvpView) {
        attachView(mvpView);
    }

    public void getData(int type, int pageIndex) {
        addSubscription(apiStores.getNewsListData(type, pageIndex), new SubscriberCallBack<>(new ApiCallback<StrategyModel>() {
            @Override
            public void onSuccess(StrategyModel model) {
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
