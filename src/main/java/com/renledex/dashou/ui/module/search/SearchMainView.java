/*
 * Callbacks a presenter uses to pass hot-search data, failures and loading state to the screen.
 */
package com.renledex.dashou.ui.module.search;

import com.renledex.dashou.ui.module.search.model.SearchHotModel;

public interface SearchMainView {
    void getHotData(SearchHotModel model);

    void getDataFail(int erroMsg);

    void getDataFail(String erroMsg);

    void showLoading();

    void hideLoading();
}
