/*
 * Callback contract through which the presenter hands the fetched winner list to the screen.
 */
package com.renledex.dashou.newframe.modules.huodong;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XHuodongWinnerListModel;

public interface XHuodongWinView extends BaseMvpView {

    void getHuodongWinnerListData(XHuodongWinnerListModel xHuodongWinnerListModel);

}
