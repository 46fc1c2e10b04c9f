/*
 * Callbacks the category list presenter uses to deliver a page of games, an error message, and
 * loading state changes.
 */
package com.renledex.dashou.ui.module.category.detail;

import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;

import java.util.List;

public interface CategoryDetailView {
    void getDataSuccess(List<CategoryDetailData> categoryDetailBeen);

    void getDataFail(String s);

    void showLoading();

    void hideLoading();
}
