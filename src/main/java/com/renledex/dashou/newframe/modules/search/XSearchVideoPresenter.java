/*
 * Fetches one page of video search results for a keyword and passes the outcome to the attached
 * XSearchVideoView: data to getDataSuccess, a failure's message to getDataFail(String), and
 * completion to hideLoading.
 */
package com.renledex.dashou.newframe.modules.search;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XSearchVideoModel;

public class XSearchVideoPresenter extends BasePresenter<XSearchVideoView> {

    public XSearchVideoPresenter(XSearchVideoView PresenterView) {
        attachView(PresenterView);
    }

    public void searchVideoData(String keyWord,int page)
    {
        // Requests 10 items per page; the page number passes through unchanged, so the caller owns
        // paging.
        addSubscription(apiStores.searchVideoData(keyWord,page,10),
                new SubscriberCallBack<>(new ApiCallback<XSearchVideoModel>() {
                    @Override
                    public void onSuccess(XSearchVideoModel model) {
                        mvpView.getDataSuccess(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // Only the message reaches the view; the numeric code is dropped.
                        mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                }));
    }
}
