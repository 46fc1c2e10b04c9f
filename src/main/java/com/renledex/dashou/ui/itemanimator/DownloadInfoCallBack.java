/*
 * Callback interface with one no-argument confirm method for listeners to implement.
 */
package com.renledex.dashou.ui.itemanimator;

public interface DownloadInfoCallBack {
    void clickOnSure();
}
