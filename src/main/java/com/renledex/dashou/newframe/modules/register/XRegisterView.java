/*
 * Declares the single callback XRegisterPresenter uses for the SMS-code reply, next to the loading
 * and failure calls inherited from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

/**
 * Callback of XRegisterPresenter: the reply to the SMS-code request; code 1 carries the s_key.
 */
public interface XRegisterView extends BaseMvpView {
    void getPicMobileCodeData(CheckMobileCodeModel model);
}
