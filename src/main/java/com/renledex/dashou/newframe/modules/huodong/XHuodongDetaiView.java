/*
 * Callbacks XHuodongDetailPresenter uses to hand each result to the huodong detail screen: the
 * detail, game info, favorite result, sent comment, a comment list page, the praise result and the
 * good-comment list. getGameInfoData can receive null, because the presenter passes null when that
 * request fails.
 */
package com.renledex.dashou.newframe.modules.huodong;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.newframe.modules.models.XGoodCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.HuodongDetail;

public interface XHuodongDetaiView extends BaseMvpView {
    void getHuodongDetailData(HuodongDetail data);
    void getGameInfoData(XGameInfoModel model);
    void addHuodongFavoriteData(BaseResult data);
    void commentHuodongData(XTopicSendCommentModel model);
    void getHuodongCommentListData(XTopicDetailCommentModel model);
    void praiseHuodongCommentData(XBaseModel model);
    void getGoodHuodongCommentListData(XGoodCommentModel model);
}
