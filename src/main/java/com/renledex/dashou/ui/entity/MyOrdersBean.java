/*
 * Holds one order row's six text values, all set together by the constructor and each readable and
 * replaceable through its own getter and setter. Nothing is parsed or checked, so null or empty
 * strings pass through unchanged, and toString quotes every field, which makes a null show as
 * 'null'.
 */
package com.renledex.dashou.ui.entity;

public class MyOrdersBean {
    private String game_id;
    private String game_name;
    private String game_logo;
    private String game_type;
    private String game_size;
    /**
     * Kept as a string like every other field, so any arithmetic on it needs the caller to parse
     * it first.
     */
    private String count;

    @Override
    public String toString() {
        // Builds the debug text by plain concatenation; for example an id of 7 and a null name
        // yield MyOrdersBean{game_id='7', game_name='null', ...}.
        return "MyOrdersBean{" +
                "game_id='" + game_id + '\'' +
                ", game_name='" + game_name + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", game_type='" + game_type + '\'' +
                ", game_size='" + game_size + '\'' +
                ", count='" + count + '\'' +
                '}';
    }

    public MyOrdersBean(String game_id, String game_name, String game_logo, String game_type, String game_size, String count) {
        this.game_id = game_id;
        this.game_name = game_name;
        this.game_logo = game_logo;
        this.game_type = game_type;
        this.game_size = game_size;
        this.count = count;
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

    public String getGame_logo() {
        return game_logo;
    }

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_size() {
        return game_size;
    }

    public void setGame_size(String game_size) {
        this.game_size = game_size;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
