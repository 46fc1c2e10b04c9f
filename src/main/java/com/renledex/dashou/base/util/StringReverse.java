/*
 * Reverses a string character by character, keeping each surrogate pair in order.
 */
package com.renledex.dashou.base.util;

/**
 * Step of the SMS-code handshake: the decrypted s_key is sent back reversed.
 */
public class StringReverse {

    public String swapWords(String str) {
        return new StringBuilder(str).reverse().toString();
    }
}
