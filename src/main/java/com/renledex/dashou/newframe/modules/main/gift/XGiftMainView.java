/*
 * Callbacks XGiftMainPresenter invokes with the gift main model and with each page of new-gift
 * data.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;

public interface XGiftMainView extends BaseMvpView{
    void getGiftMainData(XGiftMainModel data);
    void getGiftNewDataSuccess(GiftNewModel data);
}
