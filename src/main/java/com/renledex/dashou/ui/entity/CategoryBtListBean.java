/*
 * Carries one entry of a game list: id, name, logo, visit count, short introduction, type name, a
 * nested download record and tag groups, all as plain fields with getters and setters and no logic
 * of their own.
 */
package com.renledex.dashou.ui.entity;

import java.util.List;

public class CategoryBtListBean {

    private String game_id;
    private String game_name;
    private String game_logo;
    /**
     * Visit count is kept as a String, so any numeric use needs parsing and a null check.
     */
    private String game_visits;
    private String short_introduce;
    private String game_type_name;
    private GameDownBean game_down;
    /**
     * Tags are a list of lists of strings; the inner grouping is not interpreted here, and the
     * outer list is null until set.
     */
    private List<List<String>> tag;

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public String getGame_visits() {
        return game_visits;
    }

    public void setGame_visits(String game_visits) {
        this.game_visits = game_visits;
    }

    public String getShort_introduce() {
        return short_introduce;
    }

    public void setShort_introduce(String short_introduce) {
        this.short_introduce = short_introduce;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public void setGame_type_name(String game_type_name) {
        this.game_type_name = game_type_name;
    }

    public GameDownBean getGame_down() {
        return game_down;
    }

    public void setGame_down(GameDownBean game_down) {
        this.game_down = game_down;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes by the caller affect this
     * bean.
     */
    public List<List<String>> getTag() {
        return tag;
    }

    public void setTag(List<List<String>> tag) {
        this.tag = tag;
    }

    /**
     * Static nested type pairing a version size text with a download URL; it holds no reference
     * back to the enclosing bean.
     */
    public static class GameDownBean {

        /**
         * Size is stored as text, with no unit applied here.
         */
        private String version_size;
        private String game_down_url;

        public String getVersion_size() {
            return version_size;
        }

        public void setVersion_size(String version_size) {
            this.version_size = version_size;
        }

        public String getGame_down_url() {
            return game_down_url;
        }

        public void setGame_down_url(String game_down_url) {
            this.game_down_url = game_down_url;
        }
    }
}
