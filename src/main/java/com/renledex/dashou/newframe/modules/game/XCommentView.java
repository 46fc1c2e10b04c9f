/*
 * Declares the callbacks a comment presenter uses to send results back to its view, on top of
 * those in BaseMvpView. Each callback receives one response model: for a game comment, a topic
 * comment, comment hint data or an image comment on an event.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XCommentGameSendModel;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XCommentView extends BaseMvpView {

    /**
     * 评论游戏数据
     * @param xCommentGameSendModel
     */
    void commentGameData(XCommentGameSendModel xCommentGameSendModel);

    /**
     * 评论话题数据
     * @param XTopicSendCommentModel
     */
    void commentSubGameData(XTopicSendCommentModel XTopicSendCommentModel);

    /**
     * 获取评论提示数据
     * @param xCommentHintModel
     */
    void getCommentHintData(XCommentHintModel xCommentHintModel);

    /**
     * 活动评论游戏数据
     */
    void commentImgData(XCommentHuodongSendModel xCommentHuodongSendModel);
}
