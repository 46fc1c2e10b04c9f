package com.renledex.dashou.newframe.modules.loading;

import com.renledex.dashou.newframe.modules.models.XChangeThemeModel;
import com.renledex.dashou.ui.module.loading.model.LoadingModel;

/**
 * Callbacks from XLoadingPresenter; either may receive null data.
 */
public interface XLoadingView {

    void getLoadingPicData(LoadingModel entity);

    void changeThemeData(XChangeThemeModel entity);
}
