/*
 * data is a plain list of hint strings, not objects; error and msg come alongside it as in the
 * other replies.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/gamecommend/commentdefault: the hints for an empty comment box.
 */
public class XCommentHintModel {
    private int error;
    private String msg;
    private List<String> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<String> getData() {
        return data;
    }
}
