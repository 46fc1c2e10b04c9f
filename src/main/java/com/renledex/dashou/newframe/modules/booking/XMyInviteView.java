/*
 * View contract for the invite screen; it adds a callback that receives the loaded invite model to
 * the base MVP view.
 */
package com.renledex.dashou.newframe.modules.booking;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMyInviteModel;

public interface XMyInviteView extends BaseMvpView {
    void getMyInviteData(XMyInviteModel model);
}
