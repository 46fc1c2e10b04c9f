/*
 * Lists the callbacks XMyCommentListPresenter uses: one per request for its success model, plus
 * the loading and failure methods from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.booking;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMyCommentHistoryListModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.BaseResult;

public interface XMyCommentListView extends BaseMvpView {

    void getMyCommentListData(XMyCommentHistoryListModel model);

    void commentTopicData(XTopicSendCommentModel model);
    /**
     * The three comment callbacks all receive XTopicSendCommentModel and differ only in which
     * request produced it.
     */
    void commentSubGameData(XTopicSendCommentModel model);
    void commentHuodongData(XTopicSendCommentModel model);

    void deleteMyCommentRecord(BaseResult baseResult);

}
