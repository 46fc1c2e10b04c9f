/*
 * Requests tab and ad data through apiStores and passes the model or error message to the attached
 * XGuideView.
 */
package com.renledex.dashou.newframe.modules.main.guide;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.information.model.TabModel;

public class XGuidePresenter extends BasePresenter<XGuideView> {
    public XGuidePresenter(XGuideView view) {
        attachView(view);
    }

    /**
     * Success forwards the whole TabModel and leaves the err_code check to the view; failure
     * forwards only the message; completion hides the loading indicator that the caller shows
     * before this request.
     */
    public void getData() {
        addSubscription(apiStores.getTabInfoData(),
                new SubscriberCallBack<TabModel>(new ApiCallback<TabModel>() {
                    @Override
                    public void onSuccess(TabModel model) {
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
