/*
 * Logo and title of one entry, both Strings with getters only, null until filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * Activity shown in the gift page.
 */
public class GiftHuoDongBean {
    private String logo;
    private String title;

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }
}
