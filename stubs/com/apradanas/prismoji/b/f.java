// Stand-in for the Prismoji soft-keyboard-closed listener (obfuscated name com.apradanas.prismoji.b.f).
package com.apradanas.prismoji.b;

public interface f {

    void onKeyboardClose();
}
