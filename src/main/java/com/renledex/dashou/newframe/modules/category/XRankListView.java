/*
 * Callbacks the rank list presenter uses to deliver the list page, the user profile and the
 * booking result, on top of BaseMvpView's loading and failure methods.
 */
package com.renledex.dashou.newframe.modules.category;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XRankListModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.NickNameBean;

public interface XRankListView extends BaseMvpView {
    void getRankListData(XRankListModel mXRankListModel);
    void getNicknameAvatarData(NickNameBean mNickNameBean);
    void addGameBookingData(BaseResult mBaseResult);
}
