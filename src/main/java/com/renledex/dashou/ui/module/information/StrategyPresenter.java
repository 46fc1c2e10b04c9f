/*
 * Fetches article lists for the attached StrategyView, by category, by related-article id, or by
 * search keyword, each with a page number. Each method subscribes through addSubscription and
 * routes success, the failure message and completion to the same view callbacks. The view
 * therefore receives every result the same way, whichever request made it.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public class StrategyPresenter extends BasePresenter<StrategyView> {
    public StrategyPresenter(StrategyView strategyView) {
        // The view is attached at construction, so mvpView is set before any request method runs.
        attachView(strategyView);
    }
    public void getData(int type,int pageNum) {
        addSubscription(apiStores.getStrategyListData(type,pageNum), new SubscriberCallBack<StrategyModel>(new ApiCallback<StrategyModel>() {
            @Override
            public void onSuccess(StrategyModel model) {
                // The model is passed on unchecked, and the view decides whether its err_code
                // means data.
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view, and the error code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Completion hides the loading indicator.
                mvpView.hideLoading();
            }
        }));
    }

    public void getRelateMoreData(String netId,int pageNum) {
        // Same routing as getData, so getDataSuccess gets these results the same way as category
        // results.
        addSubscription(apiStores.getNewsRelateMoreListData(netId,pageNum), new SubscriberCallBack<StrategyModel>(new ApiCallback<StrategyModel>() {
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

    public void searchNewsData(String keyword, int pageNum) {
        // Search results also go through getDataSuccess and getDataFail.
        addSubscription(apiStores.searchNewsData(keyword,pageNum), new SubscriberCallBack<StrategyModel>(new ApiCallback<StrategyModel>() {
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
