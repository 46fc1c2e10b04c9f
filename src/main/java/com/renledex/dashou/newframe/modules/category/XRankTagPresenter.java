/*
 * Requests the ranking categories and relays the outcome to the attached XRankTagView: the model
 * on success, the message on failure, and hideLoading on completion.
 */
package com.renledex.dashou.newframe.modules.category;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XRankTagModel;

public class XRankTagPresenter extends BasePresenter<XRankTagView> {

    public XRankTagPresenter(XRankTagView mvpView) {
        attachView(mvpView);
    }

    public void getTagRankData() {
        addSubscription(apiStores.getTagRankData(), new SubscriberCallBack<XRankTagModel>(new ApiCallback<XRankTagModel>() {
            @Override
            public void onSuccess(XRankTagModel model) {
                // The model is passed on unchecked; the view decides success from its error code.
                mvpView.getTagRankData(model);

            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message is forwarded, so the view's int overload is never reached from
                // here.
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }
}
