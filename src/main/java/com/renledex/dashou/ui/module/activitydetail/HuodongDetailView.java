/*
 * Declares the two data callbacks of the activity detail screen; the showLoading, hideLoading and
 * getDataFail calls the presenter makes come from BaseMvpView, its only parent.
 */
package com.renledex.dashou.ui.module.activitydetail;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.fragment.game.model.HotData;

/**
 * Callbacks from HuodongDetailPresenter. Responses may be null when a request fails.
 */
public interface HuodongDetailView extends BaseMvpView {

    void getData(HuodongDetail bean);

    void getGameInfoData(HotData data);
}
