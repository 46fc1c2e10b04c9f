/*
 * Loads the gift home sections with DasHttp.post against AppConf URLs and forwards each parsed
 * result to the GiftView given to the constructor. Each loader posts its URL, optional HttpParams,
 * a flag that is the negation of isRefresh, and a DasHttpCallBack typed to the expected bean;
 * doFinish then calls the matching view method. doFinish ignores isCache and isSuccess, so the
 * view receives mData whatever the outcome, and GiftView implementations have to cope with
 * whatever DasHttp supplies on failure.
 */
package com.renledex.dashou.ui.fragment.gift;

import android.content.Context;
import android.view.View;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.ui.fragment.gift.model.AdBean;
import com.renledex.dashou.ui.fragment.gift.model.GiftImgBean;
import com.renledex.dashou.ui.fragment.gift.model.GuessBean;
import com.renledex.dashou.ui.fragment.gift.model.LuxuryBean;

import org.kymjs.kjframe.http.HttpParams;

/**
 * Holds the view directly, with no attach or detach, so callbacks reach it for as long as requests
 * are pending.
 */
public class GiftPresenter{
    GiftView mGiftView;

    public GiftPresenter(GiftView mGiftView) {
        this.mGiftView = mGiftView;
    }

    /**
     * 获取轮播图
     * @param isRefresh
     */
    public void getImgData(boolean isRefresh){
        // The third argument is !isRefresh, so a refresh passes false and a normal load passes
        // true.
        DasHttp.post(AppConf.URL_GIFT_IMG, null, !isRefresh, new DasHttpCallBack<GiftImgBean>(GiftImgBean.class) {
            @Override
            public void doFinish(boolean isCache, boolean isSuccess, GiftImgBean mData) {
                // hideLoading runs before the data is delivered, so the view has already cleared
                // its indicator when getImg arrives.
                mGiftView.hideLoading();
                mGiftView.getImg(mData);
            }
        });
    }

    /**
     * 获取游戏礼包-超级大礼
     * @param isRefresh
     */
    public void getLuxuryData(boolean isRefresh){
        DasHttp.post(AppConf.URL_GIFT_LUXURY, null, !isRefresh, new DasHttpCallBack<LuxuryBean>(LuxuryBean.class) {
            @Override
            public void doFinish(boolean isCache, boolean isSuccess, LuxuryBean mData) {
                mGiftView.hideLoading();
                mGiftView.getLuxury(mData);
            }
        });
    }

    /**
     * 获取游戏礼包-今日必抢
     * @param isRefresh
     */
    public void getTodayData(boolean isRefresh){
        DasHttp.post(AppConf.URL_GIFT_TODAY, null, !isRefresh, new DasHttpCallBack<LuxuryBean>(LuxuryBean.class) {
            @Override
            public void doFinish(boolean isCache, boolean isSuccess, LuxuryBean mData) {
                mGiftView.hideLoading();
                mGiftView.getToday(mData);
            }
        });
    }

    /**
     * 获取游戏礼包-广告位
     * @param banner 参数
     * @param isRefresh 是否加载缓存
     */
    public void getAdData(final int banner, boolean isRefresh){
        HttpParams params = new HttpParams();
        // The slot number goes out as the banner parameter; banner is final so doFinish can pass
        // it back to getAd.
        params.put("banner", banner);
        DasHttp.post(AppConf.URL_GIFT_AD, params, !isRefresh, new DasHttpCallBack<AdBean>(AdBean.class) {
            @Override
            public void doFinish(boolean isCache, boolean isSuccess, AdBean mData) {
                mGiftView.hideLoading();
                mGiftView.getAd(banner, mData);
            }
        });
    }

    /**
     * 获取游戏礼包-热门礼包
     * @param isRefresh
     */
    public void getHotData(boolean isRefresh){
        DasHttp.post(AppConf.URL_GIFT_HOT, null, !isRefresh, new DasHttpCallBack<LuxuryBean>(LuxuryBean.class) {
            @Override
            public void doFinish(boolean isCache, boolean isSuccess, LuxuryBean mData) {
                mGiftView.hideLoading();
                mGiftView.getHot(mData);
            }
        });
    }

    /**
     * 获取游戏礼包-新游礼包
     * @param limit 条数
     * @param offset 起始
     */
    public void getNewData(int limit, int offset){
        HttpParams params = new HttpParams();
        params.put("limit", limit);
        params.put("offset", offset);
        // Unlike the other loaders, this one always passes false as the third argument, since it
        // takes no isRefresh.
        DasHttp.post(AppConf.URL_GIFT_NEW, params, false, new DasHttpCallBack<LuxuryBean>(LuxuryBean.class) {
            @Override
            public void doFinish(boolean isCache, boolean isSuccess, LuxuryBean mData) {
                mGiftView.hideLoading();
                mGiftView.getNew(mData);
            }
        });
    }

    /**
     * 获取游戏礼包-猜你喜欢
     * @param isRefresh
     */
    public void getGuessData(boolean isRefresh){
        HttpParams params = new HttpParams();
        // Sends the device unique id from DeviceUtils under the key im.
        params.put("im", DeviceUtils.getUniqueId(DashouApplication.context));
        DasHttp.post(AppConf.URL_GIFT_GUESS, params, !isRefresh, new DasHttpCallBack<GuessBean>(GuessBean.class) {
            @Override
            public void doFinish(boolean isCache, boolean isSuccess, GuessBean mData) {
                // This callback does not call hideLoading, unlike the other loaders.
                mGiftView.getGuessList(mData);
            }
        });
    }

    /**
     * 获取礼包码 点击礼包时候调用此方法
     * @param context
     * @param v
     * @param giftId
     * @param gameId
     * @param s
     * @param gameName
     * @param isNew true=新礼包 false=旧礼包
     */
    public void getGiftNumData(Context context, View v, final int giftId, String gameId, String s, String gameName, final boolean isNew) {
        GiftParams.canClick(giftId);
    }
}
