/*
 * Callbacks that XLoginPresenter invokes with the parsed result of a phone login or a third-party
 * platform login.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.entity.ResultThirdPlatformLogin;
import com.renledex.dashou.ui.entity.ResultUserLogin;

public interface XLoginView extends BaseMvpView {
    void getLoginData(ResultUserLogin model);
    void getThirdLoginData(ResultThirdPlatformLogin model);
}
