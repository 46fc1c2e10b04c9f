/*
 * Callback contract through which the presenter hands a loaded exchange-record page to the screen,
 * alongside the base loading and failure callbacks.
 */
package com.renledex.dashou.newframe.modules.mall;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMallUserListModel;

public interface XMallUserView extends BaseMvpView {
    void getMallUserListData(XMallUserListModel result);
}
