// Stand-in for the Prismoji popup-dismissed listener com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener.
package com.apradanas.prismoji.listeners;

public interface OnEmojiPopupDismissListener {

    void onEmojiPopupDismiss();
}
