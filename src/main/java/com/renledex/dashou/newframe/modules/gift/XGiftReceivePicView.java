/*
 * View callback that receives the server's reply to the captcha-checked SMS code request.
 */
package com.renledex.dashou.newframe.modules.gift;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public interface XGiftReceivePicView extends BaseMvpView {
    void getPicMobileCodeData(CheckMobileCodeModel data);
}
