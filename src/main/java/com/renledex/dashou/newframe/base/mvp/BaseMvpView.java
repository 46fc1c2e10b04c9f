/*
 * Callbacks a presenter uses to show and end loading and to report failed requests, as text or as
 * a resource id.
 */
package com.renledex.dashou.newframe.base.mvp;

/**
 * Callbacks every presenter view offers.
 */
public interface BaseMvpView {

    void showLoading();

    void hideLoading();

    void getDataFail(String msg);

    void getDataFail(int msg);
}
