/*
 * Callbacks the game detail presenter uses to deliver each loaded model to the screen; the loading
 * and failure methods come from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XDetailGiftListModel;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.module.information.model.StrategyModel;

public interface XGameDetailView extends BaseMvpView {

    /**
     * Receives null when the game info request fails.
     */
    void getGameInfoData(XGameInfoModel gameInfoModel);

    void getGameGiftListData(XDetailGiftListModel giftListModel);

    void getRelateArticleData(StrategyModel strategyModel);

    void addGameFavData(BaseResult result);
}
