/*
 * Replies that the unbind presenter delivers. Each method receives a CheckMobileCodeModel whose
 * code the implementation must check, and the failure and loading hooks are inherited from
 * BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public interface XUnbundView extends BaseMvpView {
	/**
	 * 解除绑定返回信息
	 *
	 * @param model
	 */
	void unbindMobileData(CheckMobileCodeModel model);
	void sendMobileCodeData(CheckMobileCodeModel model);
	void checkMobileCodeDataSuccess(CheckMobileCodeModel model);
}
