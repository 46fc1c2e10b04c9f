/*
 * One method, given the key of the game now downloading behind.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when a game's download moves to the background.
 */
public interface CocosPlayDownloadInBackgroundListener {
    void onDownloadInBackground(String gameKey);
}
