/*
 * One method: the failing game's key and a reason string.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when a game could not be loaded.
 */
public interface CocosPlayLoadingGameFailedListener {
    void onLoadingGameFailed(String gameKey, String reason);
}
