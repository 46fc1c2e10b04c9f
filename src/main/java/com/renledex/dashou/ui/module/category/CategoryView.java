/*
 * Callbacks through which the presenter drives the screen: list delivery, failure text or resource
 * id, and loading state.
 */
package com.renledex.dashou.ui.module.category;

import com.renledex.dashou.ui.module.category.model.CategoryData;

import java.util.List;

public interface CategoryView {
    void getData(List<CategoryData> categoryDataList);
    void getDataFail(String errorMsg);
    void getDataFail(int errorResId);
    void showLoading();
    void hideLoading();
}
