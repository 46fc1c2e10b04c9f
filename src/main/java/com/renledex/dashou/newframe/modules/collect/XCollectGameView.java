/*
 * Reply callbacks for the favorite-game page and for a favorite change, on top of BaseMvpView's
 * loading and failure methods.
 */
package com.renledex.dashou.newframe.modules.collect;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XCollectGameListModel;
import com.renledex.dashou.ui.entity.BaseResult;

public interface XCollectGameView extends BaseMvpView {
    void getCollectGameListData(XCollectGameListModel data);
    void addGameFavData(BaseResult data);

}
