/*
 * Screen side of the player comment page: it receives the detail, reply pages and like results
 * from XPlayerCommentPresenter, along with loading and failure callbacks.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;

/**
 * Callbacks of XPlayerCommentPresenter, one for each request.
 */
public interface XPlayerCommentView extends BaseMvpView {
    void getPlayerCommentDetailData(XTopicDetailModel model);

    /**
     * Receives the raw reply, even one with a non-zero error; the view checks it.
     */
    void getPlayerCommentListData(XTopicDetailCommentModel model);

    void praiseGameCommentData(XBaseModel model);
}
