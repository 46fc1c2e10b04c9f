/*
 * Holds one strategy-book entry as the server sends it: the game id, the game name and a picture
 * address, read only through getters.
 */
package com.renledex.dashou.ui.fragment.book.model;

/**
 * 攻略书
 */
public class BookModel {
    private String game_id;
    private String game_name;
    private String img;

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getImg() {
        return img;
    }
}
