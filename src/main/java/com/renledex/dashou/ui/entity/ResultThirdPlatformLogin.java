/*
 * Adds key, u_score and a nested UserInfoEntity to BaseResult. The nested username and headimg are
 * public fields without getters, while the outer fields are read through getters only.
 */
package com.renledex.dashou.ui.entity;

/**
 * Reply of the third-party login: uid (in BaseResult) and key of the site account, score and
 * user info.
 */
public class ResultThirdPlatformLogin extends BaseResult {
    private String key;
    private int u_score;
    private UserInfoEntity user_info;

    public String getKey() {
        return key;
    }

    public int getU_score() {
        return u_score;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public static class UserInfoEntity {
        public String username;
        public String headimg;
    }
}
