package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;
import com.renledex.dashou.newframe.modules.models.XMallNoticeModel;

/**
 * Callbacks of XMallMainPresenter: the mall's sections and the header notices.
 */
public interface XMallMainView extends BaseMvpView {
    void getMallMainListData(XMallMainModel model);

    void getMallNoticeData(XMallNoticeModel model);
}
