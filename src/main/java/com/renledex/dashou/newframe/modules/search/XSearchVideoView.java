/*
 * Adds the callback that delivers a page of video search results to the base view.
 */
package com.renledex.dashou.newframe.modules.search;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XSearchVideoModel;

public interface XSearchVideoView extends BaseMvpView {
    void getDataSuccess(XSearchVideoModel result);
}
