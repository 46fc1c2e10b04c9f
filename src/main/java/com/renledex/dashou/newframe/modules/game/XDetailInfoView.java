/*
 * Success callbacks that XDetailInfoPresenter calls, one for each request; failures and the end of
 * loading arrive through getDataFail and hideLoading, inherited from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;

import java.util.List;

public interface XDetailInfoView extends BaseMvpView {

    void getGameInfoData(XGameInfoModel model);

    void addGameFavData(BaseResult model);

    void addGameBookingData(BaseResult model);

    void getSimilarGameData(List<SimilarGameData> list);

    void getNicknameAvatarData(NickNameBean bean);
}
