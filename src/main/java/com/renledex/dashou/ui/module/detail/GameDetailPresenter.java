/*
 * Fetches three parts of a game's detail page with independent GET requests: main details, gift
 * list and similar games. Each request builds HttpParams and passes a TypeToken type to
 * DasHttpCallBack, so doFinish receives a value already typed as the target class or list.
 * doFinish then forwards that value to the matching GameDetailView method. The presenter keeps no
 * state besides the view, so the three calls may run in any order and complete independently. Only
 * getData clears the loading indicator.
 */
package com.renledex.dashou.ui.module.detail;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.ui.module.detail.model.GameDetailBean;
import com.renledex.dashou.ui.module.detail.model.GiftData;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;

import java.util.List;

import org.kymjs.kjframe.http.HttpParams;

public class GameDetailPresenter {
    GameDetailView gameDetailView;

    public GameDetailPresenter(GameDetailView gameDetailView) {
        this.gameDetailView = gameDetailView;
    }

    /**
     * 获取游戏相似推荐
     *
     * @param gameId
     */
    public void getSimilarDownloadData(String gameId) {
        HttpParams params = new HttpParams();
        // The similar-games and gift endpoints take the id under "gid", while getData sends it as
        // "game_id".
        params.put("gid", gameId);
        DasHttp.get(AppConf.URL_GAME_SIMILAR_LIST, params, false, new DasHttpCallBack<List<SimilarGameData>>(new TypeToken<List<SimilarGameData>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCanceled, List<SimilarGameData> o) {
                // Forwards the value regardless of isSuccess or isCanceled. The view must cope
                // with a result from a failed or cancelled request.
                gameDetailView.getSimilarDownloadData(o);
            }
        });
    }

    /**
     * 获取游戏礼包
     *
     * @param gameId
     */
    public void getGiftData(String gameId) {
        HttpParams params = new HttpParams();
        params.put("gid", gameId);
        DasHttp.get(AppConf.URL_GAME_GIFT_LIST, params, false, new DasHttpCallBack<List<GiftData>>(new TypeToken<List<GiftData>>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCanceled, List<GiftData> o) {
                gameDetailView.getGiftData(o);
            }
        });
    }

    public void getData(String game_id, String channel) {
        HttpParams params = new HttpParams();
        params.put("game_id", game_id);
        // Both null and "" are skipped by TextUtils.isEmpty, so channelid is sent only for a real
        // channel value.
        if (!TextUtils.isEmpty(channel)) params.put("channelid", channel);
        DasHttp.get(AppConf.URL_GAME_DOWNLIST_1, params, false, new DasHttpCallBack<GameDetailBean>(new TypeToken<GameDetailBean>() {
        }.getType()) {
            @Override
            public void doFinish(boolean isSuccess, boolean isCanceled, GameDetailBean o) {
                // Runs before getData on every completion, successful or not, so the indicator is
                // cleared even when the view then gets no usable data.
                gameDetailView.hideLoading();
                gameDetailView.getData(o);
            }
        });
    }

}
