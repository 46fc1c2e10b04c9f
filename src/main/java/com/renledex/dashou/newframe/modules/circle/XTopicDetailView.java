/*
 * Callbacks through which XTopicDetailPresenter hands each response model to the topic detail
 * screen; failures arrive through getDataFail and loading ends through hideLoading, both inherited
 * from BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XTopicDetailView extends BaseMvpView {
    void getTopicDetailData(XTopicDetailModel topicDetailModel);
    void getTopicDetailCommentData(XTopicDetailCommentModel topicDetailCommentModel);
    void commentTopicData(XTopicSendCommentModel topicSendCommentModel);
    /**
     * Likes on a comment and on the topic each deliver only the base model.
     */
    void praiseTopicCommentData(XBaseModel baseModel);
    void praiseTopicData(XBaseModel baseModel);

}
