/*
 * Sends one page request through apiStores and passes the result to the view: a successful model
 * goes to getHuodongListData, and a failure goes to getDataFail with its message only, dropping
 * the code. onCompleted does nothing, so hiding any loading state is left to the view.
 */
package com.renledex.dashou.newframe.modules.huodong;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.UserHuodongBean;

public class XHuodongListPresenter extends BasePresenter<XHuodongListView> {

    public XHuodongListPresenter(XHuodongListView mvpView) {
        attachView(mvpView);
    }

    /**
     * Each call adds a new subscription, so overlapping calls each deliver their own callback.
     */
    public void getHuodongListData(int page) {
        addSubscription(apiStores.getHuodongListData(page),
                new SubscriberCallBack<>(new ApiCallback<UserHuodongBean>() {
                    @Override
                    public void onSuccess(UserHuodongBean model) {
                        mvpView.getHuodongListData(model);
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
