/*
 * Callbacks through which XMyBookingListPresenter delivers both list models and the result of a
 * booking change to the screen.
 */
package com.renledex.dashou.newframe.modules.booking;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMyBookingListModel;
import com.renledex.dashou.ui.entity.BaseResult;

/**
 * view代理接口
 */
public interface XMyBookingListView extends BaseMvpView {

    void getDownloadListData(XMyBookingListModel result);
    void getMyBookingListData(XMyBookingListModel result);
    void addGameBookingData(BaseResult result);
}
