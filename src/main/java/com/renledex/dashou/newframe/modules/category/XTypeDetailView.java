/*
 * Declares the callback for type detail data; loading and failure callbacks come via BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.category;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XTypeDetailModel;

public interface XTypeDetailView extends BaseMvpView {
    void getTypeDetailData(XTypeDetailModel model);
}
