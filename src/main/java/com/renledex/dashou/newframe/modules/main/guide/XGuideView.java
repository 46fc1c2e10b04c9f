/*
 * Callback XGuidePresenter calls with the loaded tab and ad model.
 */
package com.renledex.dashou.newframe.modules.main.guide;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.module.information.model.TabModel;

public interface XGuideView extends BaseMvpView{
    void getDataSuccess(TabModel data);
}
