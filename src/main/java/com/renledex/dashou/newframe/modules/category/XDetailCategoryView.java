/*
 * Declares the callback through which the category presenter delivers a loaded list of category
 * detail entries.
 */
package com.renledex.dashou.newframe.modules.category;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;

import java.util.List;

public interface XDetailCategoryView extends BaseMvpView {
    //游戏列表数据
    void getDetailCategoryData(List<CategoryDetailData> data);
}
