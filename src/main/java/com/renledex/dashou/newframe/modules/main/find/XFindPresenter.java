/*
 * Turns each request of this screen into an apiStores call, wrapped in an ApiCallback inside a
 * SubscriberCallBack and registered with addSubscription. Results go back to the attached
 * XFindView: success goes to the matching getter method, failure to getDataFail(String), and
 * completion to hideLoading. The list request alone is kept in mListCall, so that a new page-1
 * request can unsubscribe the one before it.
 */
package com.renledex.dashou.newframe.modules.main.find;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.ui.module.category.model.CategoryData;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;

import java.util.List;

public class XFindPresenter extends BasePresenter<XFindView> {

    /**
     * The view is attached at construction, so mvpView is set before any request is made.
     */
    public XFindPresenter(XFindView xMainFindView) {
        super();
        attachView(xMainFindView);
    }

    public void getBannerData(){
        ApiCallback<XFindBannerModel> callback = new ApiCallback<XFindBannerModel>() {
            @Override
            public void onSuccess(XFindBannerModel model) {
                mvpView.getBannerList(model);
                // Unlike the other requests, the banner request also calls hideLoading on success
                // and on failure, so hideLoading can run twice for one banner request.
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
                mvpView.hideLoading();
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        };
        addSubscription(apiStores.getFindBannerData(), new SubscriberCallBack<XFindBannerModel>(callback));
    }

    /** The list request in flight; a request for page 1 cancels it, so a late page is not taken for page 1. */
    private SubscriberCallBack<XFindListModel> mListCall;

    public void getFindListData(int currentPage,int pageSize){
        ApiCallback<XFindListModel> callback = new ApiCallback<XFindListModel>() {

            @Override
            public void onSuccess(XFindListModel model) {
                // Success and failure only deliver data. The loading indicator is ended in
                // onCompleted.
                mvpView.getFindListData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        };
        // Only a page-1 request cancels. A load-more issued while another request is outstanding
        // just overwrites the mListCall reference, and the earlier request still delivers its
        // result.
        if (currentPage == 1 && mListCall != null) {
            mListCall.unsubscribe();
        }
        mListCall = new SubscriberCallBack<XFindListModel>(callback);
        addSubscription(apiStores.getFindListData(currentPage,pageSize), mListCall);
    }

    /**
     * Delivers the category list to the view's getCategoryData. A failure is reported through the
     * same getDataFail(String) as the list request.
     */
    public void getCategoryData(){
        ApiCallback<List<CategoryData>> callback = new ApiCallback<List<CategoryData>>() {

            @Override
            public void onSuccess(List<CategoryData> list) {
                mvpView.getCategoryData(list);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        };
        addSubscription(apiStores.getCategoryData(), new SubscriberCallBack<List<CategoryData>>(callback));
    }

    /**
     * A failure here also goes to getDataFail(String), the same path the list request uses.
     */
    public void getHotData() {
        ApiCallback<SearchHotModel> callback = new ApiCallback<SearchHotModel>() {

            @Override
            public void onSuccess(SearchHotModel model) {
                mvpView.getHotData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        };
        addSubscription(apiStores.getSearchMainHotData(), new SubscriberCallBack<SearchHotModel>(callback));

    }
}
