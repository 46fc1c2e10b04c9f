/*
 * Envelope with an int error and a msg. data is a String, the same type SigninDialog takes for its
 * score.
 */
package com.renledex.dashou.ui.entity;

/**
 * Sign-in reply; data is the score after signing in.
 */
public class ResultSignin {
    private int error;
    private String msg;
    private String data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
