/*
 * Loads each section of the gift home screen through the Rx API layer and hands the results to the
 * attached GiftView. Each loader passes an apiStores request and a SubscriberCallBack wrapping an
 * ApiCallback to addSubscription; onSuccess forwards the model to the matching GiftView method,
 * onFailure does nothing, and most loaders also hide loading in onCompleted. The view is attached
 * in the constructor, so mvpView is set before any loader runs. Claiming a gift code goes through
 * a lazily created GiftController, gated by GiftParams.canClick.
 */
package com.renledex.dashou.ui.fragment.gift;

import android.content.Context;
import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.AnimationUtils;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.fragment.gift.model.AdBean;
import com.renledex.dashou.ui.fragment.gift.model.GiftImgBean;
import com.renledex.dashou.ui.fragment.gift.model.GuessBean;
import com.renledex.dashou.ui.fragment.gift.model.LuxuryBean;

/**
 * 礼包首页Presenter
 */
public class GiftMainPresenter extends BasePresenter<GiftView> {
    GiftController giftController;

    public GiftMainPresenter(GiftView mGiftView) {
        attachView(mGiftView);
    }

    /**
     * 获取轮播图
     *
     * @param isRefresh
     */
    public void getImgData(boolean isRefresh) {
        // Only this loader calls setNewApiStores before reading apiStores; the other loaders use
        // apiStores as it already stands.
        setNewApiStores();
        addSubscription(apiStores.getGiftMainImgData(), new SubscriberCallBack<GiftImgBean>(new ApiCallback<GiftImgBean>() {
            @Override
            public void onSuccess(GiftImgBean model) {
                mvpView.hideLoading();
                mvpView.getImg(model);
            }

            // With onFailure and onCompleted both empty here, hideLoading is reached only through
            // onSuccess.
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        }));
    }

    /**
     * 获取游戏礼包-超级大礼
     *
     * @param isRefresh
     */
    public void getLuxuryData(boolean isRefresh) {
        addSubscription(apiStores.getGiftMainLuxuryData(), new SubscriberCallBack<LuxuryBean>(new ApiCallback<LuxuryBean>() {
            @Override
            public void onSuccess(LuxuryBean model) {
                mvpView.hideLoading();
                mvpView.getLuxury(model);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    /**
     * 获取游戏礼包-今日必抢
     *
     * @param isRefresh
     */
    public void getTodayData(boolean isRefresh) {
        addSubscription(apiStores.getGiftMainLuxuryData(), new SubscriberCallBack<LuxuryBean>(new ApiCallback<LuxuryBean>() {
            @Override
            public void onSuccess(LuxuryBean model) {
                mvpView.hideLoading();
                mvpView.getToday(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    /**
     * 获取游戏礼包-广告位
     *
     * @param banner    参数
     * @param isRefresh 是否加载缓存
     */
    public void getAdData(final int banner, boolean isRefresh) {
        // banner is turned into text for the request, e.g. 3 becomes "3", and is final so the
        // callback can hand the same number back to getAd, letting the view tell which ad slot the
        // result belongs to.
        addSubscription(apiStores.getGiftMainAdBannerData(banner + ""), new SubscriberCallBack<AdBean>(new ApiCallback<AdBean>() {
            @Override
            public void onSuccess(AdBean model) {
                // Unlike the other loaders, success here does not hide loading; only onCompleted
                // does.
                mvpView.getAd(banner, model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    /**
     * 获取游戏礼包-热门礼包
     *
     * @param isRefresh
     */
    public void getHotData(boolean isRefresh) {
        addSubscription(apiStores.getGiftMainHotData(), new SubscriberCallBack<LuxuryBean>(new ApiCallback<LuxuryBean>() {
            @Override
            public void onSuccess(LuxuryBean model) {
                mvpView.hideLoading();
                mvpView.getHot(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    /**
     * 获取游戏礼包-新游礼包
     *
     * @param limit  条数
     * @param offset 起始
     */
    public void getNewData(int limit, int offset) {
        // limit and offset go to the request unchanged, so paging is decided entirely by the
        // caller.
        addSubscription(apiStores.getGiftMainNewData(limit, offset), new SubscriberCallBack<LuxuryBean>(new ApiCallback<LuxuryBean>() {
            @Override
            public void onSuccess(LuxuryBean model) {
                mvpView.hideLoading();
                mvpView.getNew(model);

            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    /**
     * 获取游戏礼包-猜你喜欢
     *
     * @param isRefresh
     */
    public void getGuessData(boolean isRefresh) {
        // The request argument is the id DeviceUtils.getUniqueId returns for the application
        // context.
        addSubscription(apiStores.getGiftMainGuessData(DeviceUtils.getUniqueId(DashouApplication.context)), new SubscriberCallBack<GuessBean>(new ApiCallback<GuessBean>() {
            @Override
            public void onSuccess(GuessBean model) {
                mvpView.hideLoading();
                mvpView.getGuessList(model);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {
                mvpView.hideLoading();
            }
        }));
    }

    /**
     * Creates the GiftController on first use and returns that same instance on later calls, so
     * every gift claim from this presenter shares one controller.
     */
    public GiftController getGiftController() {
        if (giftController == null)
            giftController = new GiftController();
        return giftController;
    }

    /**
     * 获取礼包码 点击礼包时候调用此方法
     * @param context
     * @param view
     * @param giftId
     * @param gameId
     * @param clickFrom 点击来源
     * @param gameName
     * @param isNew true=新礼包 false=旧礼包
     */
    public void getGiftNumData(final Context context, final View view, final int giftId, final String gameId, final String clickFrom, final String gameName, final boolean isNew) {
        // When canClick returns false for this giftId the method returns without contacting the
        // controller or touching the view.
        if (GiftParams.canClick(giftId)) {
            // The arguments are final so this anonymous listener can capture them; the controller
            // calls back into it to show loading when the claim starts and to hide it when the
            // claim ends.
            getGiftController().startToQiang(context, giftId, gameId, new GiftControllerListener() {
                @Override
                public void onControllerBack(boolean isOpenActivity, String giftNum) {
                    mvpView.hideLoading();
                    // The gift code reaches the view only when the controller reports
                    // isOpenActivity; otherwise only the loading indicator is cleared.
                    if (isOpenActivity) {
                        mvpView.getGiftNum(giftNum);
                    }
                }

                @Override
                public void onShowProgress() {
                    mvpView.showLoading();
                    // Plays the Landing animation on the view that was clicked while the claim is
                    // in progress.
                    AnimationUtils.startAnimation(view, Techniques.Landing);
                }
            }, clickFrom, gameName, isNew);
        }
    }
}
