/*
 * Callback variant with no dialog: it passes null to the base and forwards each result to the
 * presenter's onResponse.
 */
package com.bramelio.plugin.callback;

import com.bramelio.plugin.Presenter.base.BasePresenter;
import com.bramelio.plugin.response.PayResponse;

public final class NoDialogCallback extends BaseCallback {
	public NoDialogCallback(BasePresenter presenter){
		super(presenter,null);
	}

	@Override
	final public void onResult(PayResponse result) {
		this.presenter.onResponse(result);
	}
}
