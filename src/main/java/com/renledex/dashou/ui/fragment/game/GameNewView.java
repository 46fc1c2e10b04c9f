/*
 * Screen callbacks the game presenter calls: show and hide loading, receive the banner, today,
 * hot, selection and gift lists, receive failure codes, and add a shortcut from an icon, title and
 * url.
 */
package com.renledex.dashou.ui.fragment.game;

import android.graphics.Bitmap;

import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.fragment.game.model.HotData;

import java.util.List;

public interface GameNewView {
    void showLoading();

    void hideLoading();

    void getBannerList(List<BannerData> data);

    void getHotList(List<HotData> data);

    void getSelectionList(List<HotData> data);

    void getTodayList(List<HotData> data);

    void getGameGiftList(List<HotData> data);

    void getDataFail(String strCode);

    void getDataFail(int code);

    void addShortCut(Bitmap icon, String title, String url);
}
