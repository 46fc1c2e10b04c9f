/*
 * Callback contract through which the presenter hands one fetched page of the column detail list
 * to its view.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XColumnDetailListModel;

public interface XColumnDetailVideoView extends BaseMvpView {
    void getColumnDetailListData(XColumnDetailListModel xColumnDetailListModel);

}
