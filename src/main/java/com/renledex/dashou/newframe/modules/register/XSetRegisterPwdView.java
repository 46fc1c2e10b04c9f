/*
 * Callback contract that the password presenter drives: each request has one method here that
 * receives the server model on success, while the failure and loading callbacks come from
 * BaseMvpView.
 */
package com.renledex.dashou.newframe.modules.register;

import com.renledex.dashou.newframe.base.mvp.BaseMvpView;
import com.renledex.dashou.newframe.modules.models.XRegisterModel;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;

public interface XSetRegisterPwdView extends BaseMvpView {
	/**
	 * 密码注册成功信息
	 * @param model
     */
	void setRegisterPwdNickData(XRegisterModel model);
	/**
	 * 设置登录密码信息
	 * @param model
     */
	void setPwdData(CheckMobileCodeModel model);
}
