/*
 * Callbacks through which BookPresenter reports list results, failures and loading state to the
 * fragment.
 */
package com.renledex.dashou.ui.fragment.book;

import com.renledex.dashou.ui.fragment.book.model.BookModel;

import java.util.List;

public interface BookView {

    void getData(List<BookModel> mBookModels);

    void getDataFail(String errMsg);

    void getDataFail(int msgResId);

    void showLoading();

    void hideLoading();

}
