/*
 * Describes one recommended game: six core fields that can be filled through a constructor, plus
 * size, state name, short introduction, visit count and a game_album string list that are set
 * afterwards. Getters and setters give direct access to every field.
 */
package com.renledex.dashou.ui.entity;

import java.util.ArrayList;

public class GameRecommendBean {

    private String game_id;
    private String game_name;
    private String descript;
    private String game_type;
    private String fahao_count;
    private String game_logo;

    /**
     * Fields from here down are not covered by the six-argument constructor and stay null until
     * their setters run.
     */
    private String size;
    private String state_name;
    private String short_introduce;
    private String game_visits;
    /**
     * Held by reference; getGame_album returns the same list, so changes made through it show up
     * here.
     */
    private ArrayList<String> game_album;

    /**
     * Fills only the six core fields, in argument order; size, state_name, short_introduce,
     * game_visits and game_album remain null.
     */
    public GameRecommendBean(String game_id, String game_name, String descript, String game_type, String fahao_count, String game_logo) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.descript = descript;
        this.game_type = game_type;
        this.fahao_count = fahao_count;
        this.game_logo = game_logo;
    }

    /**
     * The no-argument constructor leaves every field null, for callers that fill the bean through
     * setters.
     */
    public GameRecommendBean() {
    }

    /**
     * Prints only the first five core fields; game_logo and the later fields are left out.
     */
    @Override
    public String toString() {
        return "GameRecommendBean{" +
                "game_id='" + game_id + '\'' +
                ", game_name='" + game_name + '\'' +
                ", descript='" + descript + '\'' +
                ", game_type='" + game_type + '\'' +
                ", fahao_count='" + fahao_count + '\'' +
                '}';
    }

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

    public String getDescript() {
        return descript;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getFahao_count() {
        return fahao_count;
    }

    public void setFahao_count(String fahao_count) {
        this.fahao_count = fahao_count;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getShort_introduce() {
        return short_introduce;
    }

    public void setShort_introduce(String short_introduce) {
        this.short_introduce = short_introduce;
    }

    public String getGame_visits() {
        return game_visits;
    }

    public void setGame_visits(String game_visits) {
        this.game_visits = game_visits;
    }

    public ArrayList<String> getGame_album() {
        return game_album;
    }

    /**
     * Stores the given list as is, without copying it.
     */
    public void setGame_album(ArrayList<String> game_album) {
        this.game_album = game_album;
    }
}
