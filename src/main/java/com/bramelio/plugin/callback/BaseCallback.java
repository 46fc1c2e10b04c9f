/*
 * Base for result callbacks; it holds the presenter that receives each PayResponse and an optional
 * progress dialog, both set by the constructor.
 */
package com.bramelio.plugin.callback;

import android.app.ProgressDialog;

import com.bramelio.plugin.Presenter.base.BasePresenter;
import com.bramelio.plugin.callback.listener.ResultCallback;

public abstract class BaseCallback implements ResultCallback{
	public ProgressDialog dialog =null;
	public BasePresenter presenter =null;

	public BaseCallback(BasePresenter presenter,ProgressDialog dialog){
		this.presenter =presenter;
		this.dialog =dialog;
	}
}
