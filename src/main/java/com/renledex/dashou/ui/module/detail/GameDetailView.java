/*
 * Callbacks a detail screen implements to receive results: details, gifts and similar games, two
 * failure forms, and loading toggles. GameDetailPresenter calls getData, getGiftData,
 * getSimilarDownloadData and hideLoading.
 */
package com.renledex.dashou.ui.module.detail;

import com.renledex.dashou.ui.module.detail.model.GameDetailBean;
import com.renledex.dashou.ui.module.detail.model.GiftData;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;

import java.util.List;

public interface GameDetailView {

    public void getData(GameDetailBean response);

    // 礼包
    public void getGiftData(List<GiftData> response);

    // 获取相似游戏
    public void getSimilarDownloadData(List<SimilarGameData> response);

    // 获取数据失败
    void getDataFail(int errorCode);

    void getDataFail(String errorMsg);

    void showLoading();

    void hideLoading();

}
