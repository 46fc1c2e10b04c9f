/*
 * Callbacks the information presenter drives: tab data, error message, and loading indicator
 * toggles.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.ui.module.information.model.TabModel;

public interface InformationView {
    void getDataSuccess(TabModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
