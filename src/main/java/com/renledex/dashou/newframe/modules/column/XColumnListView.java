/*
 * Callback through which the presenter delivers one loaded page of column data to the screen.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XColumnListModel;

public interface XColumnListView extends BaseMvpView {
    void getColumnListData(XColumnListModel xColumnListModel);

}
