/*
 * Declares the callbacks an implementing home view receives: list data for the first load and for
 * a refresh, an award hint, a top advert and a banner list. Each takes an already loaded model and
 * returns nothing.
 */
package com.renledex.dashou.newframe.modules.main.home;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.models.XHomeTopAdModel;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;

import java.util.List;

public interface XHomeView extends BaseMvpView {

    void getHomeListData(XHomeListModel xHomeListModel);
    void getHomeRefreshListData(XHomeListModel xHomeListModel);

    void getAwardPupData(AwardHintModel awardHintModel);
    void getTopAdData(XHomeTopAdModel xHomeTopAdModel);

    void getBannerList(List<BannerData> lists);
}
