/*
 * Callbacks through which the presenter delivers a page and the fragment shows errors and its
 * progress indicator.
 */
package com.renledex.dashou.ui.fragment.activity;

import com.renledex.dashou.ui.entity.UserHuodongBean;

public interface ActivityListView {

    public void getData(UserHuodongBean result);

    public void getDataFail(String msg);

    public void getDataFail(int resultId);

    void showLoading();

    void hideLoading();
}
