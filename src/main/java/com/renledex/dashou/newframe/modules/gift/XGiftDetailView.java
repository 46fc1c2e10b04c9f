/*
 * Callbacks the gift detail presenter uses to deliver loaded gift details and game info to the
 * screen.
 */
package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.ui.entity.GiftDetailBean;

public interface XGiftDetailView extends BaseMvpView {
    void getGiftDetailData(GiftDetailBean model);
    void getGameInfoData(XGameInfoModel xGameInfoModel);
}
