/*
 * BaseResult status plus one UserInfoEntity holding the profile and the linked-account keys. The
 * nested fields have only getters and keep their defaults until filled.
 */
package com.renledex.dashou.ui.entity;

/**
 * 用户信息
 */
public class NickNameBean extends BaseResult {
    private UserInfoEntity user_info;

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public static class UserInfoEntity {
        private String headimg;
        private String mobile;
        private String nickname;
        /**
         * A boolean, not the password itself; getPassword returns only this flag, false by
         * default.
         */
        private boolean password;
        private String qq_key;
        /**
         * Held as an int, unlike the Strings around it, so it reads as 0 when absent.
         */
        private int user_score;
        private String username;
        private String weibo_key;
        private String weixin_key;

        public String getHeadimg() {
            return headimg;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean getPassword() {
            return password;
        }

        public String getQq_key() {
            return qq_key;
        }

        public int getUser_score() {
            return user_score;
        }

        public String getUsername() {
            return username;
        }

        public String getWeibo_key() {
            return weibo_key;
        }

        public String getWeixin_key() {
            return weixin_key;
        }
    }
}
