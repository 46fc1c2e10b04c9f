/*
 * Callbacks a gift search presenter uses to deliver results, errors and loading state.
 */
package com.renledex.dashou.ui.module.search;

import com.renledex.dashou.ui.module.search.model.SearchGiftModel;

public interface SearchGiftView {
    void getDataSuccess(SearchGiftModel model);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
