package com.renledex.dashou.newframe.modules.loading;

import android.text.TextUtils;

import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.newframe.modules.models.XChangeThemeModel;
import com.renledex.dashou.ui.module.loading.model.LoadingModel;
import com.renledex.dashou.update.PackageUtils;

/**
 * Fetches splash ad data and the theme flag; results reach the view from the background
 * subscription, not the main thread.
 */
public class XLoadingPresenter extends BasePresenter<XLoadingView> {

    public XLoadingPresenter(XLoadingView mvpView) {
        attachView(mvpView);
    }

    /**
     * 获取启动页图片数据
     */
    public void getLoadingPicData() {
        // Errors are silently dropped, so the view gets no call on failure and keeps the cached
        // data as it was.
        addSubscriptionBackgroud(apiStores.getLoadingPicData(),
                new SubscriberCallBack<>(new ApiCallback<LoadingModel>() {
                    @Override
                    public void onSuccess(LoadingModel model) {
                        mvpView.getLoadingPicData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                }));

        // yufa 渠道额外请求 cookies 数据
        String channel = PackageUtils.getMetaDataString(DashouApplication.context, "UMENG_CHANNEL");
        // Only the yufa channel also requests cookie data; the reply is ignored, so the call
        // matters only for what the request itself does.
        if (!TextUtils.isEmpty(channel) && channel.equals("yufa")) {
            addSubscription(apiStores.getCookiesData(),
                    new SubscriberCallBack<>(new ApiCallback() {
                        @Override
                        public void onSuccess(Object model) {
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                    }));
        }
    }

    /**
     * 改变是否使用新春主题
     */
    public void changeThemeData() {
        // Runs in the background like the ad request; a failure leaves the stored theme type as it
        // was.
        addSubscriptionBackgroud(apiStores.changeThemeData(),
                new SubscriberCallBack<>(new ApiCallback<XChangeThemeModel>() {
                    @Override
                    public void onSuccess(XChangeThemeModel model) {
                        mvpView.changeThemeData(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onCompleted() {

                    }

                }));
    }
}
