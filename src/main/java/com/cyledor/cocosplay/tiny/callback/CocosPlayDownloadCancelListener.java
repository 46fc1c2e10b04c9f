/*
 * One method, given the key of the game whose download stopped.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when the user cancels a game's download.
 */
public interface CocosPlayDownloadCancelListener {
    void onDownloadCancel(String gameKey);
}
