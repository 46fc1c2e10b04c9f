/*
 * Callbacks a search screen implements so the presenter can report loading and results.
 */
package com.renledex.dashou.ui.module.search;

import com.renledex.dashou.ui.module.search.model.SearchGameModel;

public interface SearchGameView {

    void showLoading();

    void hideLoading();

    void getDataSuccess(SearchGameModel model);

    void getDataFail(String msg);
}
