/*
 * Holds one desktop shortcut entry as an icon, a title and a url, read only through getters.
 */
package com.renledex.dashou.ui.fragment.game.model;

/**
 * Desktop shortcut to create.
 */
public class ShortCutData {
    private String icon;
    private String title;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
