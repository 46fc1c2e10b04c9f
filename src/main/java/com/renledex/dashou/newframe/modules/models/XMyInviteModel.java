/*
 * Maps the invite page reply: an int error and one DataBean carrying display settings (background
 * and font colours, head image, notice), the share text and link, and a list of invited users,
 * each with a status string. Nothing is parsed or checked here; the colour fields stay raw strings
 * for the caller to convert.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/user/invite: the invite page.
 */
public class XMyInviteModel {
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String background_color;
        private String font_color;
        private String head_img;
        private String notice;
        private String share_content;
        private String share_url;
        /**
         * Each entry pairs a user string with a status string; both stay as text, so no status
         * values are fixed by this class.
         */
        private List<UserInfoBean> user_info;

        public String getBackground_color() {
            return background_color;
        }

        public String getFont_color() {
            return font_color;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getNotice() {
            return notice;
        }

        public String getShare_content() {
            return share_content;
        }

        public String getShare_url() {
            return share_url;
        }

        public List<UserInfoBean> getUser_info() {
            return user_info;
        }

        public static class UserInfoBean {
            private String status;
            private String user;

            public String getStatus() {
                return status;
            }

            public String getUser() {
                return user;
            }
        }
    }
}
