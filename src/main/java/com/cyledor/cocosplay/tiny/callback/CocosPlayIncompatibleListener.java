/*
 * One method, given the key of the game this device can't run.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Told when a game cannot run on this device.
 */
public interface CocosPlayIncompatibleListener {
    void onIncompatible(String gameKey);
}
