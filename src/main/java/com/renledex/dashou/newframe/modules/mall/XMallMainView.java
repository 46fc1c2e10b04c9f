/*
 * Lets XMallMainPresenter hand each reply to the screen without knowing the activity. Each method
 * receives the raw model, error code included, and the activity checks it.
 */
package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;
import com.renledex.dashou.newframe.modules.models.XMallNoticeModel;
import com.renledex.dashou.ui.entity.UserInfo;

/**
 * Callbacks of XMallMainPresenter: the mall's sections, the header notices and the user's points.
 */
public interface XMallMainView extends BaseMvpView {
    void getMallMainListData(XMallMainModel model);

    void getMallNoticeData(XMallNoticeModel model);

    void getUserScoreInfoData(UserInfo model);
}
