/*
 * Callback that receives one page of activity entries, which may be null.
 */
package com.renledex.dashou.newframe.modules.huodong;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.entity.UserHuodongBean;

public interface XHuodongListView extends BaseMvpView {
    void getHuodongListData(UserHuodongBean userHuodongBean);
}
