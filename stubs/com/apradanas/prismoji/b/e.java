// Stand-in for the Prismoji popup-shown listener (obfuscated name com.apradanas.prismoji.b.e).
package com.apradanas.prismoji.b;

public interface e {

    void onEmojiPopupShown();
}
