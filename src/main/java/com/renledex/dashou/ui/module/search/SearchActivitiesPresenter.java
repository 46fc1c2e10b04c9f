/*
 * Sends an activity search request for one page and forwards its outcome to the attached view: the
 * success data to getDataSuccess, the failure message to getDataFail, and completion to
 * hideLoading.
 */
package com.renledex.dashou.ui.module.search;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.UserHuodongBean;

public class SearchActivitiesPresenter extends BasePresenter<SearchActivitiesView> {


    public SearchActivitiesPresenter(SearchActivitiesView view) {
        attachView(view);
    }
    /**
     * The first argument carries the search keyword; each request asks for a page of 10 items, and
     * currentPage is passed through as given.
     */
    public void searchActivitiesData(String mTypeId, int currentPage) {

        addSubscription(apiStores.searchActivitiesData(mTypeId, currentPage,10),
                new SubscriberCallBack<UserHuodongBean>(new ApiCallback<UserHuodongBean>() {
                    @Override
                    public void onSuccess(UserHuodongBean model) {
                        mvpView.getDataSuccess(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        // Hiding the spinner here ends the loading that the fragment started with
                        // showLoading.
                        mvpView.hideLoading();
                    }
                }));
    }
}
