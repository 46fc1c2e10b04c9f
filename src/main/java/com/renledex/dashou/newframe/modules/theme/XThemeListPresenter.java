/*
 * Requests one page of theme list data through apiStores and routes the outcome to the attached
 * XThemeListView. Success hands over the model, and failure hands over the error message. Success,
 * failure and completion each end by hiding the loading indicator. The constructor attaches the
 * view, so it runs before any request.
 */
package com.renledex.dashou.newframe.modules.theme;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XThemeListModel;

public class XThemeListPresenter extends BasePresenter<XThemeListView> {

    public XThemeListPresenter(XThemeListView view) {
        attachView(view);
    }

    /**
     * page is passed unchanged to apiStores.getThemeListData; this presenter keeps no paging state
     * of its own.
     */
    public void getThemeListData(int page) {
        addSubscription(apiStores.getThemeListData(page),
                new SubscriberCallBack<>(new ApiCallback<XThemeListModel>() {
                    @Override
                    public void onSuccess(XThemeListModel model) {
                        mvpView.getThemeListData(model);
                        mvpView.hideLoading();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                        mvpView.hideLoading();
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                }));
    }
}
