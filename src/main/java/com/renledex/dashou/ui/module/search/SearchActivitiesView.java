/*
 * Callbacks the search presenter uses to deliver results, failures and loading state.
 */
package com.renledex.dashou.ui.module.search;

import com.renledex.dashou.ui.entity.UserHuodongBean;

/**
 * 搜索页面的活动View
 */

public interface SearchActivitiesView {
    void getDataSuccess(UserHuodongBean model);
    void getDataFail(String msg);
    void showLoading();
    void hideLoading();
}
