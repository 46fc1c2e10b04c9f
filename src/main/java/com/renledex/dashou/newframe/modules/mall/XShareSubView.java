/*
 * Contract through which the presenter delivers the user's score information, on top of the base
 * MVP callbacks.
 */
package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.entity.UserInfo;

public interface XShareSubView extends BaseMvpView {

    void getUserScoreInfoData(UserInfo result);
}
