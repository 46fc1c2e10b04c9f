/*
 * One method, given the key of the game whose demo ended.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when the demo part of a game has been played to its end.
 */
public interface CocosPlayDemoGameEndedListener {
    void onDemoGameEnded(String gameKey);
}
