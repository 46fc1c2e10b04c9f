/*
 * Callbacks the evaluation presenter uses to hand list results, errors and loading state to the
 * screen.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.ui.module.information.model.EvaluationModel;

public interface EvaluationView {
    void getDataSuccess(EvaluationModel strategyModel);
    void getDataFail(String msg);
    void showLoading();
    void hideLoading();
}
