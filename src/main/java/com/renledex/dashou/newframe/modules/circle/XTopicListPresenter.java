/*
 * Fetches one page of topics through apiStores and forwards the outcome to the attached view. A
 * response goes to getTopicListData, a failure's message goes to getDataFail, and completion calls
 * hideLoading.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XTopicListModel;

public class XTopicListPresenter extends BasePresenter<XTopicListView> {

    public XTopicListPresenter(XTopicListView view) {
        attachView(view);
    }

    public void getTopicListData(int page) {
        // The page size is fixed at 10, and page is the caller's counter, which starts at 1.
        addSubscription(apiStores.getTopicListData(10, page), new SubscriberCallBack<>(new ApiCallback<XTopicListModel>() {
            @Override
            public void onSuccess(XTopicListModel model) {
                mvpView.getTopicListData(model);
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
