/*
 * Declares two callbacks, one for confirming and one for cancelling.
 */
package com.renledex.dashou.download;

public interface DownloadInfoCallBack {
    void clickOnSure();
    void clickOnCancel();
}
