/*
 * Callbacks for code-check results and loading state, also implemented by ResetPwdActivity for its
 * reset reply.
 */
package com.renledex.dashou.ui.module.findpwd;

import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public interface MobileCodeView {

    void checkMobileCodeDataSuccess(CheckMobileCodeModel checkMobileCodeModel);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
