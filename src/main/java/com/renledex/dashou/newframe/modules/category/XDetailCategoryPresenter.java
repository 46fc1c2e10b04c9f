/*
 * Loads the game list for one category detail page and passes the outcome to an attached view. The
 * constructor attaches the view first. getDetailCategoryData then hands the api request and a
 * callback to addSubscription. The callback sends success data to the view's list method, sends
 * failure messages to getDataFail, and hides loading on completion.
 */
package com.renledex.dashou.newframe.modules.category;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;

import java.util.List;

public class XDetailCategoryPresenter  extends BasePresenter<XDetailCategoryView> {

    public XDetailCategoryPresenter(XDetailCategoryView mView) {
        attachView(mView);
    }

    /**
     * The three arguments go to getCategoryDetailData unchanged and in order.
     */
    public void getDetailCategoryData(String category_id , int classfy , int classfy_t){
        addSubscription(
                apiStores.getCategoryDetailData(category_id ,classfy, classfy_t),
                new SubscriberCallBack<List<CategoryDetailData>>(new ApiCallback<List<CategoryDetailData>>() {
                    @Override
                    public void onSuccess(List<CategoryDetailData> model) {
                        mvpView.getDetailCategoryData(model);
                    }

                    @Override
                    public void onFailure(int code,String msg) {
                        mvpView.getDataFail(msg);
                    }

                    // Hiding the loading indicator is done only here, not in onSuccess or
                    // onFailure.
                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                }));
    }



}
