/*
 * Callbacks that LineGamePresenter uses to hand its screen a page of games, a failure message or a
 * loading state.
 */
package com.renledex.dashou.ui.module.online;

import com.renledex.dashou.ui.entity.QqesPlay2Bean;

import java.util.List;

public interface LineGameView {
    void getDataSuccess(List<QqesPlay2Bean> qqesPlay2Beans);
    void getDataFail(String msg);
    void showLoading();
    void hideLoading();
}
