/*
 * Requests one BT game through apiStores.getBtGameDetail and routes the answer to
 * CategoryBtDetailView: data to showBtGameDetail, failures to onFailure with only the message, and
 * completion to hideLoading.
 */
package com.renledex.dashou.ui.module.category.detail;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.category.detail.model.CategoryBtDetailData;

/**
 * Presenter for the BT game detail: loads one game with its download entry.
 */
public class CategoryBtDetailPresenter
        extends BasePresenter<CategoryBtDetailPresenter.CategoryBtDetailView> {

    public CategoryBtDetailPresenter(CategoryBtDetailView btDetailView) {
        // The view is attached in the constructor, so mvpView is set before any request is made.
        super.attachView(btDetailView);
    }

    /**
     * Package-private, so only classes in this package, such as CategoryBtDetailActivity, can call
     * it.
     */
    void getBtGameDetail(String gameId) {
        addSubscription(apiStores.getBtGameDetail(gameId), new SubscriberCallBack<>(new ApiCallback<CategoryBtDetailData>() {
            @Override
            public void onSuccess(CategoryBtDetailData data) {
                // data is forwarded unchecked; the view handles null itself.
                mvpView.showBtGameDetail(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.onFailure(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    public interface CategoryBtDetailView {
        void showBtGameDetail(CategoryBtDetailData data);

        void onFailure(String msg);

        void hideLoading();
    }
}
