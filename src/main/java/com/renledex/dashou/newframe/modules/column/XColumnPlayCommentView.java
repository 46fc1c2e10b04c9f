/*
 * Declares the callbacks XColumnPlayCommentPresenter uses to hand each request's parsed model to
 * the screen, alongside the error and loading methods inherited from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XColumnPlayCommentView extends BaseMvpView {
    /**
     * 专栏评论列表
     *
     * @param model
     */
    void getTopicDetailCommentData(XTopicDetailCommentModel model);

    /**
     * 评论专栏
     *
     * @param model
     */
    void commentTopicData(XTopicSendCommentModel model);

    /**
     * 赞评论
     *
     * @param model
     */
    void praiseTopicCommentData(XBaseModel model);

}
