/*
 * Callback through which the topic presenter hands a fetched page to its screen.
 */
package com.renledex.dashou.newframe.modules.circle;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XTopicListModel;

public interface XTopicListView extends BaseMvpView {

    void getTopicListData(XTopicListModel model);

}
