/*
 * Read-only: there are no setters, so the values come only from what fills the fields when a reply
 * is parsed.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * Plain reply {error, msg} of the like/share/bind calls; error 0 means success.
 */
public class XBaseModel {
    private int error;
    private String msg;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }
}
