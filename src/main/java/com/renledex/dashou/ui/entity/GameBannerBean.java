/*
 * Game id, picture and title of one banner; the fields have only getters and stay null unless
 * filled from outside.
 */
package com.renledex.dashou.ui.entity;

/**
 * Game page banner.
 */
public class GameBannerBean {
    private String game_id;
    private String img;
    private String title;

    public String getGame_id() {
        return game_id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
