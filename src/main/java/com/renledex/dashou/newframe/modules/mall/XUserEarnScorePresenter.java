/*
 * Fetches the earn-points data on each call and forwards it to XUserEarnScoreView. A success goes
 * to getEarnScoreData and a failure to getDataFail with the server message. onCompleted hides the
 * loading the activity showed before calling.
 */
package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XEarnScoreModel;

public class XUserEarnScorePresenter extends BasePresenter<XUserEarnScoreView> {

    public XUserEarnScorePresenter(XUserEarnScoreView mvpView) {
        attachView(mvpView);
    }

    public void getEarnScoreData() {
        addSubscription(apiStores.getEarnScoreData(), new SubscriberCallBack<>(new ApiCallback<XEarnScoreModel>() {
            @Override
            public void onSuccess(XEarnScoreModel model) {
                mvpView.getEarnScoreData(model);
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
