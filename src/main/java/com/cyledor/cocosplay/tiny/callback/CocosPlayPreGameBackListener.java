/*
 * One method, given the key of the game where back was pressed.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when back is pressed in a game, before it is left.
 */
public interface CocosPlayPreGameBackListener {
    void onPreGameBack(String gameKey);
}
