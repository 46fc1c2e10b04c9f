/*
 * Loads the two message lists for an XMyMsgView through apiStores: notices with a page size and
 * page, system messages with a page only. Each result goes unchecked to its own view callback, a
 * failure's message goes to getDataFail(String) with the code dropped, and hideLoading is left to
 * each request's onCompleted.
 */
package com.renledex.dashou.newframe.modules.user;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.ui.entity.SystemMessageBean;

public class XMyMsgPresenter extends BasePresenter<XMyMsgView> {

    public XMyMsgPresenter(XMyMsgView mvpView) {
        attachView(mvpView);
    }

    /**
     * pageSize and page are passed through unchanged; XMyMsgActivity asks for 20 per page, page 1
     * only.
     */
    public void getMyMsgNoticeData(int pageSize, int page) {
        addSubscription(apiStores.getMyMsgNoticeData(pageSize, page), new SubscriberCallBack<>(new ApiCallback<XMyMsgNoticeModel>() {
            @Override
            public void onSuccess(XMyMsgNoticeModel model) {
                mvpView.getMyMsgNoticeData(model);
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

    public void getMyMsgData(int page) {
        addSubscription(apiStores.getMyMsgData(page), new SubscriberCallBack<>(new ApiCallback<SystemMessageBean>() {
            @Override
            public void onSuccess(SystemMessageBean bean) {
                mvpView.getMyMsgData(bean);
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
