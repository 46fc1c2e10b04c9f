/*
 * Callbacks that XHuodongCommentPresenter drives: two commentHuodongData overloads for the
 * multipart and the plain-text comment replies, one for image or video replies, and one for
 * comment hints.
 */
package com.renledex.dashou.newframe.modules.huodong;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XHuodongCommentView extends BaseMvpView {
    void commentHuodongData(XCommentHuodongSendModel model);
    void commentHuodongData(XTopicSendCommentModel model);
    void getCommentHintData(XCommentHintModel model);
    void commentHuodongImgData(XCommentHuodongSendModel model);
}
