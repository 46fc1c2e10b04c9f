/*
 * Holds one page of article comments with a status code. Each entry has its text, time, praise
 * count (ding), id, author nickname and logo. data is null until filled, and callers treat both
 * null and empty as the end of the list.
 */
package com.renledex.dashou.ui.module.information.model;

import java.util.List;

/**
 * Article comment list reply (threefs/comment/list); err_code 1 means success.
 */
public class CommentModel {
    private int err_code;
    private List<DataEntity> data;

    public int getErr_code() {
        return err_code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String content;
        private String create_time;
        private int ding;
        private String id;
        private String nickname;
        private String u_logo;

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getDing() {
            return ding;
        }

        /**
         * setDing is the only setter in this model, so the praise count is the one field that can
         * change after the reply is read.
         */
        public void setDing(int ding) {
            this.ding = ding;
        }

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getU_logo() {
            return u_logo;
        }
    }
}
