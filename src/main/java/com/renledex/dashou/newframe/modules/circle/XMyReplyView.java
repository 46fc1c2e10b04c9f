/*
 * Callbacks the presenter uses to hand each request's result to the fragment, one per request,
 * next to the loading and failure methods inherited from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.BaseResult;

public interface XMyReplyView extends BaseMvpView {
    void getMyReplyListData(XMyCommentModel dataResult);

    void deleteMyCommentRecord(BaseResult model);

    void commentTopicData(XTopicSendCommentModel model);

    void commentSubGameData(XTopicSendCommentModel model);

    void commentHuodongData(XTopicSendCommentModel model);
}
