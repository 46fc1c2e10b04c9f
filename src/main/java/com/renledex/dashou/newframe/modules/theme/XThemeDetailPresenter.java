/*
 * Fetches one page of a theme through apiStores and forwards it to the attached XThemeDetailView.
 * A response goes to getThemeDetailListData, a failure's message to getDataFail(String), and
 * hideLoading is left to onCompleted. The presenter keeps no paging state; the caller picks the
 * page.
 */
package com.renledex.dashou.newframe.modules.theme;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XThemeDetailListModel;

/**
 * Loads a theme, one page of its rows at a time, for an XThemeDetailView.
 */
public class XThemeDetailPresenter extends BasePresenter<XThemeDetailView> {

    public XThemeDetailPresenter(XThemeDetailView view) {
        attachView(view);
    }

    public void getThemeDetailListData(String id, int page) {
        addSubscription(apiStores.getThemeDetailListData(id, page), new SubscriberCallBack<>(new ApiCallback<XThemeDetailListModel>() {
            @Override
            public void onSuccess(XThemeDetailListModel model) {
                mvpView.getThemeDetailListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message reaches the view; the failure code is dropped.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }
}
