/*
 * One method, given the key of the game that has started.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when a game starts.
 */
public interface CocosPlayGameStartListener {
    void onGameStart(String gameKey);
}
