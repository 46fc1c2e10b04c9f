/*
 * Screen contract through which the presenter delivers a loaded detail-service model.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XDetailServiceModel;

public interface XDetailServiceView extends BaseMvpView {
    void getDetailServiceData(XDetailServiceModel model);
}
