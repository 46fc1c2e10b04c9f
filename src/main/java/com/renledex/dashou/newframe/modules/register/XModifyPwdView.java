/*
 * Callback through which XModifyPwdPresenter returns the server's password-change result to the
 * screen.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public interface XModifyPwdView extends BaseMvpView {
    void modifyPwdData(CheckMobileCodeModel model);
}
