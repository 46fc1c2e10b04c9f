/*
 * Fetches one page of evaluation items by list type and page number. It passes the result, any
 * failure message and completion on to the attached EvaluationView, which EvaluationFragment
 * supplies.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.information.model.EvaluationModel;

public class EvaluationPresenter extends BasePresenter<EvaluationView> {

    public EvaluationPresenter(EvaluationView mvpView) {
        attachView(mvpView);
    }

    /**
     * Each call starts a separate request through addSubscription. The view gets getDataSuccess
     * with the model even when its error code is not 1, leaving that check to the view.
     */
    public void getData(int type,int current){
        addSubscription(apiStores.getEvaluationListData(type, current), new SubscriberCallBack<EvaluationModel>(new ApiCallback<EvaluationModel>() {

            @Override
            public void onSuccess(EvaluationModel model) {
                mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // hideLoading is driven from here, so the view's spinner and refresh indicator end
                // when the request completes.
                mvpView.hideLoading();
            }
        }));
    }
}
