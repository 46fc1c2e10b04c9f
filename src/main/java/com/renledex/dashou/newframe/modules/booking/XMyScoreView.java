/*
 * View contract for the score list; it adds a callback that receives one loaded page of score
 * records to the base MVP view.
 */
package com.renledex.dashou.newframe.modules.booking;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMyScoreModel;

public interface XMyScoreView extends BaseMvpView {
    void getMyScoreListData(XMyScoreModel model);
}
