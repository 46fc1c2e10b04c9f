/*
 * Login reply whose data implements IUser, so the site account fits wherever a user object is
 * expected. Uid and key arrive with the reply and can be replaced through saveOfficeUidAndKey;
 * screen name and profile image map onto userName and headimg. Members the site account has
 * nothing for answer fixed values: isMan gives true, and location, description, platform and extra
 * data give null.
 */
package com.renledex.dashou.ui.entity;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Reply of the account login (password or SMS code): the logged-in user in data.
 */
public class ResultUserLogin extends BaseResult {
    /**
     * Held apart from the BaseResult fields; it reads 0 when not filled.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * The site account itself, kept by UserMaker as the current user. Unlike the third-party
     * users it holds its own uid and key instead of reading them from the preferences.
     */
    public static class Data implements IUser {
        private String uid;
        private String key;
        private int u_score;
        private String headimg;
        /**
         * The name typed at login, set by the client.
         */
        private String userName;

        public int getU_score() {
            return u_score;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String getScreenName() {
            return userName;
        }

        @Override
        public void setScreenName(String screenName) {
            this.userName = screenName;
        }

        @Override
        public String getProfileImageUrl() {
            return headimg;
        }

        @Override
        public void setProfileImageUrl(String profileImageUrl) {
            this.headimg = profileImageUrl;
        }

        @Override
        public boolean isMan() {
            // Fixed true for every account, whatever the reply holds.
            return true;
        }

        /**
         * Returns the same uid as getUid, since this account is itself the site account.
         */
        @Override
        public String getOfficeUid() {
            return uid;
        }

        @Override
        public String getUserKey() {
            return key;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public String getLocation() {
            return null;
        }

        @Override
        public boolean saveOfficeUidAndKey(String uid, String key) {
            this.uid = uid;
            this.key = key;
            return true;
        }

        @Override
        public String getDescription() {
            return null;
        }

        /**
         * No third-party platform: the account logged in on the site itself.
         */
        @Override
        public SHARE_MEDIA getThirdPlatorm() {
            return null;
        }

        @Override
        public Map<String, String> composeSpecifyData() {
            return null;
        }
    }
}
