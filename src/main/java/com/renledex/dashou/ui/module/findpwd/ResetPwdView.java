/*
 * Declares the callbacks a view implements to show or hide loading and to receive a picture-code
 * result or an error message.
 */
package com.renledex.dashou.ui.module.findpwd;

import com.renledex.dashou.ui.module.findpwd.model.CheckPicCodeModel;

public interface ResetPwdView {
    void showLoading();
    void hideLoading();

    void getDataSuccess(CheckPicCodeModel codeModel);

    void getDataFail(String msg);
}
