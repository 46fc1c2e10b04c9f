/*
 * Adds img and nickname to the BaseResult status fields; both stay null when not filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * Reply of the user info edit: the saved avatar and nickname.
 */
public class ModifyUserModel extends BaseResult {
    private String img;
    private String nickname;

    public String getImg() {
        return img;
    }

    public String getNickname() {
        return nickname;
    }
}
