/*
 * Both callbacks get the response exactly as received, so checks for null, errors and missing data
 * are up to the implementation, as XMyMsgActivity does them.
 */
package com.renledex.dashou.newframe.modules.user;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.ui.entity.SystemMessageBean;

/**
 * Callbacks of XMyMsgPresenter: the notices and the system messages.
 */
public interface XMyMsgView extends BaseMvpView {
    void getMyMsgNoticeData(XMyMsgNoticeModel model);

    void getMyMsgData(SystemMessageBean bean);
}
