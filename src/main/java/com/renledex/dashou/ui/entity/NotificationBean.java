/*
 * Carries the eleven text values of one notification through getter and setter pairs, with only
 * the default constructor, so every field stays null until set. Nothing is validated or converted,
 * and each getter returns exactly what was stored.
 */
package com.renledex.dashou.ui.entity;

public class NotificationBean {
    private String bgmusic;
    private String content;
    /**
     * Stored as text rather than a number, so any check against it has to be a string comparison.
     */
    private String push_type;
    private String game_type;
    private String title;
    private String style;
    /**
     * A generic string with no type of its own; turning it into anything else is left to the
     * caller.
     */
    private String value;
    private String game_key;
    private String video_url;
    private String sn;
    /**
     * Kept separately from sn and game_key; none of the three is checked here for uniqueness or
     * for matching each other.
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }


    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }


    public void setBgmusic(String bgmusic) {
        this.bgmusic = bgmusic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setGame_key(String game_key) {
        this.game_key = game_key;
    }

    public String getBgmusic() {
        return bgmusic;
    }

    public String getContent() {
        return content;
    }

    public String getPush_type() {
        return push_type;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getTitle() {
        return title;
    }

    public String getStyle() {
        return style;
    }

    public String getValue() {
        return value;
    }

    public String getGame_key() {
        return game_key;
    }
}
