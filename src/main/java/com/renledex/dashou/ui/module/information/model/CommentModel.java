package com.renledex.dashou.ui.module.information.model;

/**
 * Article comment list reply (threefs/comment/list).
 */
public class CommentModel {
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
