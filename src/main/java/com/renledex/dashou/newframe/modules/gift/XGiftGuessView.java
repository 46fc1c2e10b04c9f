package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XGiftGuessModel;

/**
 * Receives one page of the "猜你想要" list from XGiftGuessPrensenter.
 */
public interface XGiftGuessView extends BaseMvpView {
    void getGiftGuessData(XGiftGuessModel xGiftGuessModel);
}
