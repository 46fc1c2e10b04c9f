/*
 * Forwards the two collect-list API calls to the view. Each request is registered through
 * addSubscription. On success the parsed result goes to the matching view method, and on failure
 * only the message goes to getDataFail. Completion hides the loading state.
 */
package com.renledex.dashou.newframe.modules.collect;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongCollectBean;

public class XCollectHuodongPresenter extends BasePresenter<XCollectHuodongView> {
    public XCollectHuodongPresenter(XCollectHuodongView mvpView) {
        // The view is attached in the constructor, so it is set before any request can report
        // back.
        attachView(mvpView);
    }

    //请求取消活动收藏
    public void cancelFavHuodongData(int id){
        addSubscription(apiStores.cancelFavHuodongData(id), new SubscriberCallBack<BaseResult>(new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                mvpView.cancelFavHuodongData(result);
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
    //请求活动收藏列表数据
    public void getFavHuodongListData(int currentPage) {
        // currentPage is passed straight to the API; choosing replace or append is left to the
        // view, which tracks the page itself.
        addSubscription(apiStores.getFavHuodongListData(currentPage), new SubscriberCallBack<HuodongCollectBean>(new ApiCallback<HuodongCollectBean>() {
            @Override
            public void onSuccess(HuodongCollectBean model) {
                mvpView.getFavHuodongListData(model);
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
