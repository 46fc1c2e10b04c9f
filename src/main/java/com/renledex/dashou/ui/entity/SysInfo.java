/*
 * Envelope with an int error and a msg. data is a single String, kept as raw text for the caller
 * to render.
 */
package com.renledex.dashou.ui.entity;

/**
 * System text reply; data is HTML.
 */
public class SysInfo {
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
