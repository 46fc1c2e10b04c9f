package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMallDetailModel;
import com.renledex.dashou.ui.entity.BaseResult;

/**
 * Callbacks of XMallDetailPresenter: the item detail and the result of an exchange.
 */
public interface XMallDetailView extends BaseMvpView {
    void getMallDetailData(XMallDetailModel mall);

    void exchangeMallData(BaseResult result);
}
