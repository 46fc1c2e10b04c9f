/*
 * Fetches the home screen's data through apiStores and passes each result to the attached
 * XHomeView. Each public method starts one request by handing addSubscription the API call and a
 * SubscriberCallBack that wraps an ApiCallback. That callback forwards the parsed model to a
 * matching view method. The banner request and both list requests also report failures through
 * getDataFail and clear the loading indicator. The top ad and bubble requests react only to
 * success.
 */
package com.renledex.dashou.newframe.modules.main.home;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.models.XHomeTopAdModel;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;

import java.util.List;

public class XHomePresenter extends BasePresenter<XHomeView> {
    /**
     * The view is attached before any request can start, because every callback below reports
     * through mvpView.
     */
    public XHomePresenter(XHomeView mvpView) {
        //绑定view
        attachView(mvpView);
    }

    //获取banner数据
    public void getBannerData() {
        // hideLoading runs on success, on failure and again in onCompleted, so the view must
        // accept being told to hide the indicator more than once.
        addSubscription(apiStores.getGameBannerData(), new SubscriberCallBack<>(new ApiCallback<List<BannerData>>() {
            @Override
            public void onSuccess(List<BannerData> model) {
                //成功
                mvpView.getBannerList(model);
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(int i, String msg) {
                //失败
                mvpView.getDataFail(msg);
                mvpView.hideLoading();

            }

            @Override
            public void onCompleted() {
                //完成
                mvpView.hideLoading();
            }
        }));


    }

    //获取首页列表数据
    public void getHomeListData(int count) {
        // The caller's count is the first argument and the second is fixed at 10; success and
        // failure both end the loading state.
        addSubscription(apiStores.getHomeListData(count,10), new SubscriberCallBack<>(new ApiCallback<XHomeListModel>() {

            @Override
            public void onSuccess(XHomeListModel model) {
                //成功

                mvpView.getHomeListData(model);
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                //失败
                mvpView.getDataFail(msg);
                mvpView.hideLoading();

            }

            @Override
            public void onCompleted() {
                //完成
                mvpView.hideLoading();
            }
        }));
    }

    //获取首页下拉刷新列表数据
    public void getHomeRefreshListData(int count) {
        // Unlike getHomeListData, count is the middle argument with 1 fixed on both sides, and the
        // result goes to getHomeRefreshListData instead of getHomeListData.
        addSubscription(apiStores.getHomeRefreshListData(1,count,1), new SubscriberCallBack<>(new ApiCallback<XHomeListModel>() {

            @Override
            public void onSuccess(XHomeListModel model) {
                //成功

                mvpView.getHomeRefreshListData(model);
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                //失败
                mvpView.getDataFail(msg);
                mvpView.hideLoading();

            }

            @Override
            public void onCompleted() {
                //完成
                mvpView.hideLoading();
            }
        }));
    }


    //获取首页顶部横幅图片
    public void getTopAdData() {
        // Fixed arguments 3 and 1 are sent; a failure is dropped, and on no path is the loading
        // indicator touched, unlike the list requests.
        addSubscription(apiStores.getTopAdData(3,1), new SubscriberCallBack<>(new ApiCallback<XHomeTopAdModel>() {

            @Override
            public void onSuccess(XHomeTopAdModel model) {
                //成功

                mvpView.getTopAdData(model);

            }

            @Override
            public void onFailure(int code, String msg) {
                //失败

            }

            @Override
            public void onCompleted() {
                //完成
            }
        }));
    }


    //获取首页顶部气泡
    public void getAwardPupData() {
        // This has the same shape as getTopAdData: only a successful AwardHintModel reaches the
        // view, and failure or completion changes nothing.
        addSubscription(apiStores.getAwardPupData(), new SubscriberCallBack<>(new ApiCallback<AwardHintModel>() {

            @Override
            public void onSuccess(AwardHintModel model) {
                //成功

                mvpView.getAwardPupData(model);

            }

            @Override
            public void onFailure(int code, String msg) {
                //失败

            }

            @Override
            public void onCompleted() {
                //完成
            }
        }));
    }
}
