package com.renledex.dashou.newframe.modules.huodong;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

/**
 * Results of replying to and liking activity comments, from XHuodongSubCommentPresenter.
 */
public interface XHuodongSubCommentView extends BaseMvpView {
    void commentHuodongData(XTopicSendCommentModel model);

    void praiseHuodongCommentData(XBaseModel model);
}
