// Stand-in for the Prismoji popup-dismissed listener (obfuscated name com.apradanas.prismoji.b.d).
package com.apradanas.prismoji.b;

public interface d {

    void onEmojiPopupDismiss();
}
