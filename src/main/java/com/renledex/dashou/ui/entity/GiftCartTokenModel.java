/*
 * Envelope with err_code and err_msg. data is kept as one raw String, not as parsed objects, so
 * turning it into entries is left to the caller.
 */
package com.renledex.dashou.ui.entity;

/**
 * Gift cart token reply; data is the encrypted token list.
 */
public class GiftCartTokenModel {
    private int err_code;
    private String err_msg;
    private String data;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public String getData() {
        return data;
    }
}
