/*
 * Builds HttpParams for each request, sends it with DasHttp.get and false as the third argument,
 * and forwards the parsed result to the view inside doFinish. isSuccess and fromCache are never
 * consulted, so whatever object doFinish receives is handed on. The view field is set once in the
 * constructor and read by every callback.
 */
package com.renledex.dashou.ui.module.activitydetail;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.fragment.game.model.HotData;

import org.kymjs.kjframe.http.HttpParams;

/**
 * Sends the activity detail requests and hands each result to the view; the view is public so the
 * screen can drive its loading state through it.
 */
public class HuodongDetailPresenter {
    public HuodongDetailView mHuodongDetailView;

    public HuodongDetailPresenter(HuodongDetailView huodongDetailView) {
        this.mHuodongDetailView = huodongDetailView;
    }

    /**
     * One page of 10 comments; page 1 also carries the activity itself. isSelf limits the comments
     * to the logged-in user's own, isReverse sends reverse=1.
     */
    public void getData(boolean isSelf, boolean isReverse, int page, String sn) {
        // page_size is fixed at 10, so page n covers comments (n-1)*10+1 to n*10; page 2 starts at
        // the 11th.
        HttpParams params = new HttpParams();
        params.put("page_size", 10);
        params.put("page_index", page);
        params.put("reverse", isReverse ? 1 : 0);
        params.put("sn", sn);
        // If isSelf is set but nobody is logged in, see_uid is left out and the request goes
        // without that filter.
        if (isSelf && UserMaker.isLogin()) {
            params.put("see_uid", UserMaker.getCurrentUser().getOfficeUid());
        }
        // A TypeToken hands DasHttpCallBack the target type here, while getGameInfoData passes a
        // plain class.
        DasHttp.get(AppConf.URL_USER_HUODONG_DETAIL, params, false, new DasHttpCallBack<HuodongDetail>(new TypeToken<HuodongDetail>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, HuodongDetail o) {
                // This method never calls showLoading; hiding here ends whatever loading state the
                // screen started.
                mHuodongDetailView.hideLoading();
                mHuodongDetailView.getData(o);
            }
        });
    }

    /**
     * 活动关联的游戏
     */
    public void getGameInfoData(String gameId) {
        HttpParams params = new HttpParams();
        params.put("game_id", gameId);
        DasHttp.get(AppConf.URL_GAME_INFO, params, false, new DasHttpCallBack<HotData>(HotData.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, HotData o) {
                // No loading state is touched for this request.
                mHuodongDetailView.getGameInfoData(o);
            }
        });
    }

    /**
     * 收藏活动; the server's message is shown either way.
     */
    public void addFavorite(String sn) {
        // Paired with the hideLoading call in doFinish.
        mHuodongDetailView.showLoading();
        HttpParams params = new HttpParams();
        params.put("sn", sn);
        DasHttp.get(AppConf.FAVORITES_ADD, params, false, new DasHttpCallBack<BaseResult>(BaseResult.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, BaseResult o) {
                mHuodongDetailView.hideLoading();
                // Falls back to 收藏失败 when no body was parsed.
                if (o != null) {
                    mHuodongDetailView.getDataFail(o.getMsg());
                } else {
                    mHuodongDetailView.getDataFail("收藏失败");
                }
            }
        });
    }
}
