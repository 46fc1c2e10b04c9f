/*
 * Carries one banner entry with its picture, title, url, video url, share text and linked game id,
 * plus an int kind; fields are set only from the parsed reply and read through getters.
 */
package com.renledex.dashou.ui.fragment.game.model;

import java.io.Serializable;

/**
 * Banner / ad entry; type tells what a click opens. Passed in Intents as an ArrayList.
 */
public class BannerData implements Serializable {
    /**
     * Every field is a String or an int, so Java serialization of the entry needs no extra code
     * when it travels in an Intent list.
     */
    private String game_id;
    private String id;
    private String img;
    private String share_title;
    private String share_url;
    private String title;
    /**
     * Plain int, so an entry whose type is never set reads as Java's default 0.
     */
    private int type;
    private String url;
    private String video_url;

    public String getGame_id() {
        return game_id;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_url() {
        return video_url;
    }
}
