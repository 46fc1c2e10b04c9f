/*
 * Callback variant built with a progress dialog, which is only stored in the base fields; each
 * result goes straight to the presenter's onResponse.
 */
package com.bramelio.plugin.callback;

import android.app.ProgressDialog;

import com.bramelio.plugin.Presenter.base.BasePresenter;
import com.bramelio.plugin.response.PayResponse;

public final class DialogCallback extends BaseCallback {
	public DialogCallback(BasePresenter presenter,ProgressDialog dialog){
		super(presenter,dialog);
	}
	/**
	 * 系统回调结果
	 */
	@Override
	final public void onResult(PayResponse result) {
		this.presenter.onResponse(result);
	}
}
