/*
 * Declares the callback that receives ranking categories; loading and failure callbacks come via
 * BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.category;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XRankTagModel;

public interface XRankTagView extends BaseMvpView {
    void getTagRankData(XRankTagModel model);
}
