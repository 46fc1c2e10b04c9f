/*
 * Callbacks the gift game presenter uses to return the gift list, game info and favorite result;
 * errors and loading come from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.GiftDetailInfo;

public interface XGiftGameView extends BaseMvpView {

    void getGiftGameData(GiftDetailInfo giftDetailInfo);

    void getGameInfoData(XGameInfoModel xGameInfoModel);

    void addGameFavData(BaseResult baseResult);

}
