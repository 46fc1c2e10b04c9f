/*
 * Wraps the single token string of the token reply, with a getter only.
 */
package com.renledex.dashou.ui.fragment.game.model;

/**
 * Token reply (apinew/tee/GetToken).
 */
public class TokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
