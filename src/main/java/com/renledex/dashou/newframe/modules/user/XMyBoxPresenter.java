/*
 * Fetches the user's gift codes and deletes them, each of the two kinds through its own apiStores
 * call. Both fetches share getBoxData and both deletes share deleteData, so the view gets one
 * callback per operation whichever kind was asked for, and must remember which tab made the
 * request. Failures come back to getDataFail with the message only, and hideLoading is left to
 * onCompleted.
 */
package com.renledex.dashou.newframe.modules.user;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.MyboxModel;
import com.renledex.dashou.ui.entity.BaseResult;

import java.util.List;

import rx.Observable;

/**
 * The user's gift codes, 抢号 (grabbed) and 淘号 (picked up), page by page, and their deletion.
 */
public class XMyBoxPresenter extends BasePresenter<XMyBoxView> {

    public XMyBoxPresenter(XMyBoxView mvpView) {
        attachView(mvpView);
    }

    /**
     * page goes unchanged to the 抢号 list call; the presenter keeps no paging state.
     */
    public void getMyBoxData(int page) {
        getBoxData(apiStores.getMyBoxData(page));
    }

    public void getMyBoxTaoData(int page) {
        getBoxData(apiStores.getMyBoxTaoData(page));
    }

    /**
     * id and ftId are passed through unchanged; the result arrives at the same view callback as
     * the 淘号 delete.
     */
    public void deleteGiftQiangData(String id, String ftId) {
        deleteData(apiStores.deleteGiftQiangData(id, ftId));
    }

    public void deleteGiftTaoData(String id, String ftId) {
        deleteData(apiStores.deleteGiftTaoData(id, ftId));
    }

    /**
     * The list is handed on with no checks here, so an empty or null list reaches the view as it
     * came.
     */
    private void getBoxData(Observable<List<MyboxModel>> observable) {
        addSubscription(observable, new SubscriberCallBack<>(new ApiCallback<List<MyboxModel>>() {
            @Override
            public void onSuccess(List<MyboxModel> models) {
                mvpView.getMyBoxData(models);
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

    private void deleteData(Observable<BaseResult> observable) {
        addSubscription(observable, new SubscriberCallBack<>(new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // The BaseResult is passed on unchecked; the view decides whether the delete
                // succeeded.
                mvpView.deleteGiftQiangData(result);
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
