/*
 * Holds only the img string, which stays null until filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * Recommended gift picture.
 */
public class GiftProItemBean {
    private String img;

    public String getImg() {
        return img;
    }
}
