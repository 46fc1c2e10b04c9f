/*
 * All five fields, sy and used included, are held as Strings with getters only. They stay null
 * until filled from outside, and any arithmetic needs parsing first.
 */
package com.renledex.dashou.ui.entity;

/**
 * Gift of the "crazy" list.
 */
public class GiftCrazyBean {
    private String ft_id;
    private String img;
    private String sy;
    private String title;
    private String used;

    public String getFt_id() {
        return ft_id;
    }

    public String getImg() {
        return img;
    }

    public String getSy() {
        return sy;
    }

    public String getTitle() {
        return title;
    }

    public String getUsed() {
        return used;
    }
}
