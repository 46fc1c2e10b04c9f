/*
 * Requests one page of a category's game list from apiStores and forwards the outcome to the
 * attached CategoryDetailView. A list goes to getDataSuccess and a failure message to getDataFail.
 * Completion calls hideLoading.
 */
package com.renledex.dashou.ui.module.category.detail;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;

import java.util.List;

public class CategoryDetailPresenter extends BasePresenter<CategoryDetailView> {

    public CategoryDetailPresenter(CategoryDetailView nineDetailView) {
        super.attachView(nineDetailView);
    }

    void getData(String id, int type, int page) {
        // The id, type and page are passed to categoryDetailData unchanged, e.g. (id, 3, 2) asks
        // for page 2 of the type 3 list.
        addSubscription(apiStores.categoryDetailData(id, type, page), new SubscriberCallBack<>(new ApiCallback<List<CategoryDetailData>>() {
            @Override
            public void onSuccess(List<CategoryDetailData> categoryDetailBeen) {
                mvpView.getDataSuccess(categoryDetailBeen);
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
