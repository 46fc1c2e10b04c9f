/*
 * Holds one gift of a game: its ft_id, title and description, read only through getters.
 */
package com.renledex.dashou.ui.module.detail.model;

/**
 * 游戏的礼包
 */
public class GiftData {
    private String description;
    private String ft_id;
    private String title;

    public String getDescription() {
        return description;
    }

    public String getFt_id() {
        return ft_id;
    }

    public String getTitle() {
        return title;
    }
}
