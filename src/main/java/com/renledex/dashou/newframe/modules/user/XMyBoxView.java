/*
 * Both the 抢号 and 淘号 fetches arrive at getMyBoxData and both deletes at deleteGiftQiangData, so an
 * implementation must track which kind it asked for.
 */
package com.renledex.dashou.newframe.modules.user;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.MyboxModel;
import com.renledex.dashou.ui.entity.BaseResult;

import java.util.List;

/**
 * Callbacks of XMyBoxPresenter: a page of gift codes, and the result of a delete (of either
 * kind).
 */
public interface XMyBoxView extends BaseMvpView {
    void getMyBoxData(List<MyboxModel> models);

    void deleteGiftQiangData(BaseResult data);
}
