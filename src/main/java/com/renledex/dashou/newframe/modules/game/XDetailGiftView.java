/*
 * Receives a parsed gift list page from XDetailGiftPresenter; failures and loading arrive through
 * BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XDetailGiftListModel;

public interface XDetailGiftView extends BaseMvpView {

    void getGameGiftListData(XDetailGiftListModel model);
}
