/*
 * One method, given the key of the game that was left.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when a game is left.
 */
public interface CocosPlayGameExitListener {
    void onGameExit(String gameKey);
}
