/*
 * Callback through which the presenter hands one fetched page of gift orders to the view.
 */
package com.renledex.dashou.newframe.modules.collect;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.entity.MyOrdersBean;

import java.util.List;

public interface XCollectGiftView extends BaseMvpView {

    void getGiftSubscribeData(List<MyOrdersBean> data);


}
