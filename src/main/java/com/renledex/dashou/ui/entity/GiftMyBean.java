/*
 * One game in the user's gift list. game_visits and num are held as Strings rather than numbers,
 * and every field stays null until filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * 我的礼包游戏
 */
public class GiftMyBean {
    private String game_id;
    private String game_logo;
    private String game_name;
    private String game_visits;
    private String num;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_visits() {
        return game_visits;
    }

    public String getNum() {
        return num;
    }
}
