/*
 * Requests one page of strategy book data and forwards the outcome to the attached BookView: the
 * list on success, the message on failure, and hideLoading on completion.
 */
package com.renledex.dashou.ui.fragment.book;

import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.fragment.book.model.BookModel;

import java.util.List;

/**
 * 这里的P 不是pager,是 Presenter
 */

public class BookPresenter extends BasePresenter<BookView> {

    public BookPresenter(BookView mvpView) {
        attachView(mvpView);
    }

    /**
     * The error code from onFailure is not passed on. Only msg reaches getDataFail(String), which
     * also rolls back the page counter.
     */
    public void getData(int mCurrentPage) {
        addSubscription(
                apiStores.getStrategyBookListData(mCurrentPage),
                new SubscriberCallBack<>(new ApiCallback<List<BookModel>>() {
                    @Override
                    public void onSuccess(List<BookModel> model) {
                        mvpView.getData(model);
                    }


                    @Override
                    public void onFailure(int code, String msg) {
                        mvpView.getDataFail(msg);
                    }


                    @Override
                    public void onCompleted() {
                        mvpView.hideLoading();
                    }
                })
        );
    }
}
