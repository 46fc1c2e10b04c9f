/*
 * Fetches one page of online games through apiStores.onLineGameData for a sort key and a page
 * number. It forwards the outcome to the attached LineGameView: a list to getDataSuccess, a
 * failure message to getDataFail, and completion to hideLoading.
 */
package com.renledex.dashou.ui.module.online;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.QqesPlay2Bean;

import java.util.List;

public class LineGamePresenter extends BasePresenter<LineGameView> {
    public LineGamePresenter(LineGameView view) {
        attachView(view);
    }

    /**
     * received is the sort key and position is the page number; both go to the API in that order.
     */
    public void loadData(String received, int position) {
        addSubscription(apiStores.onLineGameData(received, position), new SubscriberCallBack<>(new ApiCallback<List<QqesPlay2Bean>>() {
            @Override
            public void onSuccess(List<QqesPlay2Bean> qqesPlay2Beans) {
                mvpView.getDataSuccess(qqesPlay2Beans);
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
