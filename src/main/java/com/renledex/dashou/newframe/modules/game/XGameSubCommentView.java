/*
 * Callbacks that deliver the reply and like responses to the sub-comment screen; the loading and
 * failure callbacks come from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XGameSubCommentView extends BaseMvpView {

    void commentSubGameData(XTopicSendCommentModel sendCommentModel);

    void praiseGameCommentData(XBaseModel baseModel);

}
