/*
 * Callbacks the presenter calls with the praise and reply responses, besides the loading and
 * failure methods inherited from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XTopicSubCommentView extends BaseMvpView {
    void praiseTopicCommentData(XBaseModel model);

    void commentTopicData(XTopicSendCommentModel model);
}
