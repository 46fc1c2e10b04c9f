/*
 * Callbacks through which FindPwdPresenter reports results and loading state to the first recovery
 * screen.
 */
package com.renledex.dashou.ui.module.findpwd;

import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;
import com.renledex.dashou.ui.module.findpwd.model.PicCodeModel;

public interface FindPwdView {

    void getPicCodeDataSuccess(PicCodeModel picCodeModel);
    
    void getMobileCodeDataSuccess(CheckMobileCodeModel checkMobileCodeModel);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
