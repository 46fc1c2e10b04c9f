/*
 * The model arrives exactly as the presenter got it, so the implementation must itself handle a
 * null model, a non-zero error and missing data.
 */
package com.renledex.dashou.newframe.modules.theme;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XThemeDetailListModel;

/**
 * Receives one page of a theme from XThemeDetailPresenter.
 */
public interface XThemeDetailView extends BaseMvpView {
    void getThemeDetailListData(XThemeDetailListModel model);
}
