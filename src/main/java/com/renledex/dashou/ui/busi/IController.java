/*
 * Callback contract through which controllers hand the result of an asynchronous request back to
 * the caller.
 */
package com.renledex.dashou.ui.busi;

public interface IController {
	public void onControllerCallback(Object resultObj);

}
