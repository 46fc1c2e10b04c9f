/*
 * Callbacks through which XMainPresenter delivers loaded models to the main screen. The presenter
 * calls each one from the onSuccess of its matching request.
 */
package com.renledex.dashou.newframe.modules.main;

import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;

public interface XMainView {
    void getUserScoreInfoData(UserInfo model);

    void getMyReplyListData(XMyCommentModel model);

    void getMyMsgNoticeData(XMyMsgNoticeModel model);

    void getCicleMainData(XCircleMainModel model);

    void getHuodongListData(UserHuodongBean model);
}
