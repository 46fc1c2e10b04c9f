/*
 * Content, creation time and id as Strings; nothing here assigns them, so each is null until
 * filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * 心愿
 */
public class WishInfo {
    private String content;
    private String create_time;
    private String id;

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }
}
