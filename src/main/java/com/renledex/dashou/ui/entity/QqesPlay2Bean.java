/*
 * Holds fifteen values for one game entry, fourteen of them strings and gametype an int, each with
 * a getter and setter and no constructor, so strings start null and gametype starts at 0. Compared
 * with QqesPlayBean it also keeps cocosplay and egretruntime, does not implement Parcelable, and
 * stores gametype as an int instead of a string, so values moving between the two types need
 * conversion.
 */
package com.renledex.dashou.ui.entity;

public class QqesPlay2Bean {
    private String cocosplay;
    private String detail_url;
    private String logo;
    private String game_type;
    private String game_url;
    private String label;
    private String game_name;
    private String egretruntime;
    private String gamekey;
    /**
     * A flag kept as a string, so callers test it by string comparison rather than as a boolean.
     */
    private String isdownbackmusic;
    /**
     * An int that sits beside the string game_type; the two are separate fields, and setting one
     * never changes the other.
     */
    private int gametype;
    private String game_id;
    /**
     * Text, so sorting or summing visit counts needs the caller to parse it first.
     */
    private String game_visits;
    private String type_name;
    private String style;

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setEgretruntime(String egretruntime) {
        this.egretruntime = egretruntime;
    }

    public void setGamekey(String gamekey) {
        this.gamekey = gamekey;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setGame_visits(String game_visits) {
        this.game_visits = game_visits;
    }

    public void setGametype(int gametype) {
        this.gametype = gametype;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setCocosplay(String cocosplay) {
        this.cocosplay = cocosplay;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setIsdownbackmusic(String isdownbackmusic) {
        this.isdownbackmusic = isdownbackmusic;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getLogo() {
        return logo;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getLabel() {
        return label;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getEgretruntime() {
        return egretruntime;
    }

    public String getGamekey() {
        return gamekey;
    }

    public String getStyle() {
        return style;
    }

    public String getGame_visits() {
        return game_visits;
    }

    public int getGametype() {
        return gametype;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getCocosplay() {
        return cocosplay;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIsdownbackmusic() {
        return isdownbackmusic;
    }
}
