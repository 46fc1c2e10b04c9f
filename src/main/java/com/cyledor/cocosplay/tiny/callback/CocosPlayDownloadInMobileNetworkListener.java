/*
 * One method, given the key of the game about to use mobile data.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told before a game's resources are downloaded over mobile data.
 */
public interface CocosPlayDownloadInMobileNetworkListener {
    void onDownloadInMobileNetwork(String gameKey);
}
