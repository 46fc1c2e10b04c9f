/*
 * Runs a paged game search and forwards the result to the attached SearchGameView: success passes
 * the model to getDataSuccess, failure passes only the message to getDataFail, and completion
 * calls hideLoading.
 */
package com.renledex.dashou.ui.module.search;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.search.model.SearchGameModel;

public class SearchGamePresenter extends BasePresenter<SearchGameView>{

    /**
     * The view is attached on construction, so the search callbacks can reach it.
     */
    public SearchGamePresenter(SearchGameView mvpView) {
        attachView(mvpView);
    }

    public void searchGameData(String key,int page) {

        addSubscription(apiStores.searchGameData(key,page), new SubscriberCallBack<>(new ApiCallback<SearchGameModel>() {
            @Override
            public void onSuccess(SearchGameModel model) {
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
