/*
 * One method, taking the game key and an event string.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told of each step of a game's resource download, for statistics.
 */
public interface CocosPlayAnalyseDownloadListener {
    void onAnalyseDownload(String gameKey, String event);
}
