/*
 * Single-method contract through which a PayResponse result is delivered.
 */
package com.bramelio.plugin.callback.listener;

import com.bramelio.plugin.response.PayResponse;

public interface ResultCallback {
	public void onResult(PayResponse response);
}
