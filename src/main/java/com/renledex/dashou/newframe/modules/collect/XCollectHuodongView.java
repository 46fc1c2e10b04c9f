/*
 * Callbacks through which the presenter hands the collected-activity list and the cancel result
 * back to the screen.
 */
package com.renledex.dashou.newframe.modules.collect;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongCollectBean;

public interface XCollectHuodongView extends BaseMvpView {
    void cancelFavHuodongData(BaseResult result);//取消活动收藏
    void getFavHuodongListData(HuodongCollectBean result);//活动收藏列表请求

}
