/*
 * Fetches the gift main data and paged new-gift data through apiStores and forwards each model or
 * error message to the attached XGiftMainView. The view is attached in the constructor, so
 * callbacks can reach it from the first request.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;

public class XGiftMainPresenter extends BasePresenter<XGiftMainView> {
    public XGiftMainPresenter(XGiftMainView view) {
        attachView(view);
    }

    /**
     * Success passes the model on and completion hides the loading indicator; failure sends only
     * the message, dropping the code.
     */
    public void getGiftMainData() {
        addSubscription(apiStores.getGiftMainData(),
                new SubscriberCallBack<XGiftMainModel>(new ApiCallback<XGiftMainModel>() {
                    @Override
                    public void onSuccess(XGiftMainModel model) {
                        mvpView.getGiftMainData(model);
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

    /**
     * The page number goes to the API unchanged; completion does nothing here, so any loading
     * state for paging is left to the view.
     */
    public void getGiftNewData(int page) {
        addSubscription(apiStores.getGiftNewData(page),
                new SubscriberCallBack<GiftNewModel>(new ApiCallback<GiftNewModel>() {
                    @Override
                    public void onSuccess(GiftNewModel model) {
                        mvpView.getGiftNewDataSuccess(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }


}
