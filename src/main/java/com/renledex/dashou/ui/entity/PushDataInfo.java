/*
 * Carries ft_id with the game name, title and description as Strings. Nothing here assigns them,
 * so each is null until filled from outside.
 */
package com.renledex.dashou.ui.entity;

/**
 * Push payload that opens a gift.
 */
public class PushDataInfo {
    private String description;
    private String ft_id;
    private String game_name;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getFt_id() {
        return ft_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getTitle() {
        return title;
    }
}
