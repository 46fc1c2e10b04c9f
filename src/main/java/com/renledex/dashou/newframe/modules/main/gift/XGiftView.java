/*
 * Callbacks XGiftPresenter invokes with the gift list model and with each page of new-gift data.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;

public interface XGiftView extends BaseMvpView{
    void getGiftDataSuccess(GiftModel data);
    void getGiftNewDataSuccess(GiftNewModel data);
}
