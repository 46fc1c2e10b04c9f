/*
 * Callbacks XFindPresenter uses to deliver each request's data. Loading and failure methods come
 * from BaseMvpView, and the fragment implements both sets.
 */
package com.renledex.dashou.newframe.modules.main.find;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.ui.module.category.model.CategoryData;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;

import java.util.List;

public interface XFindView extends BaseMvpView {

    void getBannerList(XFindBannerModel model);

    void getFindListData(XFindListModel model);

    void getCategoryData(List<CategoryData> list);

    void getHotData(SearchHotModel searchHotModel);
}
