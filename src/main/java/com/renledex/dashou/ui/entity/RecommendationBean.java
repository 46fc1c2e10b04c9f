/*
 * Holds eight text values for one recommended game through getter and setter pairs, with only the
 * default constructor, so every field reads null until its setter runs. Nothing is parsed or
 * checked, and size and fahao_count stay strings, so any numeric use needs parsing by the caller.
 */
package com.renledex.dashou.ui.entity;

public class RecommendationBean {
    private String game_logo;
    private String game_type;
    private String game_id;
    /**
     * descript and welfare_desc are independent fields; setting one never fills the other.
     */
    private String descript;
    private String welfare_desc;
    private String game_name;
    private String fahao_count;
    private String size;

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setWelfare_desc(String welfare_desc) {
        this.welfare_desc = welfare_desc;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setFahao_count(String fahao_count) {
        this.fahao_count = fahao_count;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getDescript() {
        return descript;
    }

    public String getWelfare_desc() {
        return welfare_desc;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getFahao_count() {
        return fahao_count;
    }

    public String getSize() {
        return size;
    }
}
