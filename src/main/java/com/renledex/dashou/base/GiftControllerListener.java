package com.renledex.dashou.base;

/**
 * Result of a gift action of GiftController (grab, tao, order).
 */
public interface GiftControllerListener {

    /**
     * @param success whether the action succeeded
     * @param message message, gift code or count, depending on the action; may be null
     */
    void onControllerBack(boolean success, String message);

    /**
     * Called before the network work starts.
     */
    void onShowProgress();
}
