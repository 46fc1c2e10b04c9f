/*
 * Callbacks through which XDetailCommentPresenter delivers each successful game comment reply, one
 * method per request type. Failures and the loading state come through the inherited BaseMvpView
 * methods.
 */
package com.renledex.dashou.newframe.modules.game;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XGoodCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;

public interface XDetailCommentView extends BaseMvpView {

    void getGameCommentListData(XTopicDetailCommentModel model);

    void getGoodGameCommentListData(XGoodCommentModel model);

    void praiseGameCommentData(XBaseModel model);

    void commentSubGameData(XTopicSendCommentModel model);
}
