/*
 * Callbacks a screen implements to receive the results of posting a topic comment, loading comment
 * hint data and posting an image comment, each handed its parsed response model.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XTopicCommentView extends BaseMvpView {
    void commentTopicData(XTopicSendCommentModel xTopicSendCommentModel);

    void getCommentHintData(XCommentHintModel xCommentHintModel);

    void commentTopicImgData(XCommentHuodongSendModel xCommentHuodongSendModel);
}
