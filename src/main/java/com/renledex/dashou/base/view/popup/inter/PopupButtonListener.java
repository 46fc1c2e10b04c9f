/*
 * Pair of callbacks telling a listener that a popup view was shown or hidden.
 */
package com.renledex.dashou.base.view.popup.inter;

public interface PopupButtonListener {
	/**
	 * 当PopupView消失时的事件
	 */
	public void onHide();
	/**
	 * 当PopupView显示时的事件
	 */
	public void onShow();
}
