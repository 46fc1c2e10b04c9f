/*
 * Runs one gift search request per call and relays its outcome to the attached SearchGiftView.
 * Success passes the model to getDataSuccess and failure passes only the message to getDataFail,
 * dropping the code. Completion calls hideLoading. The view is attached in the constructor, so
 * every presenter is bound to one view for its lifetime.
 */
package com.renledex.dashou.ui.module.search;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.search.model.SearchGiftModel;

public class SearchGiftPresenter extends BasePresenter<SearchGiftView> {
    public SearchGiftPresenter(SearchGiftView view) {
        attachView(view);
    }


    public void searchGiftData(String keyWord, int currentPage) {
        addSubscription(apiStores.searchGiftData(keyWord,currentPage), new SubscriberCallBack(new ApiCallback<SearchGiftModel>() {
            @Override
            public void onSuccess(SearchGiftModel model) {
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
