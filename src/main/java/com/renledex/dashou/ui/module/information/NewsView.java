/*
 * Callbacks the news presenter drives: a page of results, an error message, and loading indicator
 * toggles.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.ui.module.information.model.StrategyModel;

public interface NewsView {
    void getDataSuccess(StrategyModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
