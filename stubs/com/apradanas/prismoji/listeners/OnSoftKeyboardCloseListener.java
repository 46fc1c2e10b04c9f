// Stand-in for the Prismoji soft-keyboard-closed listener com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener.
package com.apradanas.prismoji.listeners;

public interface OnSoftKeyboardCloseListener {

    void onKeyboardClose();
}
