/*
 * Lets XUserEarnScorePresenter pass the earn-points reply to the screen; the model arrives
 * unchecked, error code included.
 */
package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XEarnScoreModel;

/**
 * Callback of XUserEarnScorePresenter: the points and the tasks that earn them.
 */
public interface XUserEarnScoreView extends BaseMvpView {
    void getEarnScoreData(XEarnScoreModel model);
}
