/*
 * Callbacks through which a presenter delivers the circle main screen's banner list and main feed
 * data to its view.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;

public interface XCircleMainView extends BaseMvpView {
    void getBannerList(XFindBannerModel model);
    void getXCircleMainData(XCircleMainModel model);
}
