/*
 * Callback contract for a view that receives a column's detail model in a single call, on top of
 * the base view methods.
 */
package com.renledex.dashou.newframe.modules.column;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XColumnDetailModel;

/**
 * Description:专题详情view
 */

public interface XColumnDetailView extends BaseMvpView {
    void getColumnDetailData(XColumnDetailModel xColumnDetailModel);

}
