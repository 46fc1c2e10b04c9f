package com.renledex.dashou.newframe.modules.main.user;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XMallTypeModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;

/**
 * These methods are named like getters but are callbacks. The presenter calls each one only on
 * success, with the parsed result.
 */
public interface XUserView extends BaseMvpView {

    /**
     * 商城类型数据
     *
     * @param bean XMallTypeModel
     */
    void getMallTypeData(XMallTypeModel bean);

    /**
     * 获取用户积分数据
     *
     * @param bean UserInfo
     */
    void getUserScoreInfoData(UserInfo bean);

    /**
     * 获取昵称，头像等信息
     *
     * @param bean NickNameBean
     */
    void getNicknameAvatarData(NickNameBean bean);

    /**
     * 获取消息列表数据
     *
     * @param bean XMyMsgNoticeModel
     */
    void getMyMsgNoticeData(XMyMsgNoticeModel bean);

    /**
     * 获取我的回复列表数据
     *
     * @param bean XMyCommentModel
     */
    void getMyReplyListData(XMyCommentModel bean);

    /**
     * 签到
     *
     * @param bean AwardHintModel
     */
    void signData(AwardHintModel bean);

    /**
     * 获取活动列表
     *
     * @param bean UserHuodongBean
     */
    void getHuodongListData(UserHuodongBean bean);

}
