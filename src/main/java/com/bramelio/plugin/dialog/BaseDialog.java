/*
 * Abstract alert dialog made non-cancelable at construction, so the back key does not close it;
 * subclasses supply updateMessage.
 */
package com.bramelio.plugin.dialog;

import android.app.AlertDialog;
import android.content.Context;

public abstract class BaseDialog extends AlertDialog {
	protected BaseDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	public abstract void updateMessage(String message);
}
