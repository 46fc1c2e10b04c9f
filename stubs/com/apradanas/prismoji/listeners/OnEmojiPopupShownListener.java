// Stand-in for the Prismoji popup-shown listener com.apradanas.prismoji.listeners.OnEmojiPopupShownListener.
package com.apradanas.prismoji.listeners;

public interface OnEmojiPopupShownListener {

    void onEmojiPopupShown();
}
