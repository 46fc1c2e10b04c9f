/*
 * Declares the two result callbacks XColumnPlayPresenter delivers to, one for the detail model and
 * one for a like response, on top of BaseMvpView's loading and error methods.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;

public interface XColumnPlayView extends BaseMvpView {
    /**
     * 查看详情
     *
     * @param model
     */
    void getTopicDetailData(XTopicDetailModel model);

    /**
     * 赞
     *
     * @param model
     */
    void praiseTopicData(XBaseModel model);

}
