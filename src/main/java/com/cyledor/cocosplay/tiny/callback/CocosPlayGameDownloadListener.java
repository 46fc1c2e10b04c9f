/*
 * Bytes so far and the total, for the game with that key.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Progress of a game's download.
 */
public interface CocosPlayGameDownloadListener {
    void onGameDownload(String gameKey, long current, long total);
}
