/*
 * Callbacks through which a presenter reports list data, failures and loading-state changes.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.ui.module.information.model.StrategyModel;

public interface StrategyView {
    void getDataFail(String msg);
    void getDataSuccess(StrategyModel model);
    void hideLoading();
    void showLoading();
}
