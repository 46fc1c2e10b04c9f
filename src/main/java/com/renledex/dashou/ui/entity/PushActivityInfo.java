/*
 * Four Strings with getters only: content, sn, title and type. type is kept as text, so callers
 * compare strings, and all four are null until filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * Push payload that opens an activity.
 */
public class PushActivityInfo {
    private String content;
    private String sn;
    private String title;
    private String type;

    public String getContent() {
        return content;
    }

    public String getSn() {
        return sn;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
