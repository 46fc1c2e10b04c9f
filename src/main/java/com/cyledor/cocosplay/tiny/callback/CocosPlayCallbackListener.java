/*
 * Generic single-method callback; T fixes the result type per use.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * A one-value answer from the runtime (e.g. a game's scenes all downloaded, SD card missing).
 */
public interface CocosPlayCallbackListener<T> {
    void onCallback(T result);
}
