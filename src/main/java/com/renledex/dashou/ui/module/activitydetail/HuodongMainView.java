/*
 * Callbacks through which the presenter delivers list pages, errors and loading state to the
 * screen.
 */
package com.renledex.dashou.ui.module.activitydetail;

import com.renledex.dashou.ui.entity.UserHuodongBean;

public interface HuodongMainView {
	void getData(UserHuodongBean bean);
	void getDataFail(String result);
	void getDataFail(int result);
	void showLoading();
	void hideLoading();
}
