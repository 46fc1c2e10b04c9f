/*
 * Contract through which XThemeListPresenter delivers a loaded XThemeListModel page to the screen.
 */
package com.renledex.dashou.newframe.modules.theme;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XThemeListModel;

public interface XThemeListView extends BaseMvpView {

    void getThemeListData(XThemeListModel data);
}
