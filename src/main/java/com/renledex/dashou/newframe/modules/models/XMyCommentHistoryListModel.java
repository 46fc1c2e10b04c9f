/*
 * Maps the user's own comment list: data holds one flat DataBean per comment, carrying its text,
 * media, counters, author and the game or article it is attached to. Most fields are read-only
 * after parsing; only the four media fields have setters. There is no error or msg field here, so
 * this class carries no status of its own.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of user/mycommentlist: the comments the user wrote.
 */
public class XMyCommentHistoryListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String article_id;
        private String comment_id;
        private String comment_video_url;
        private String comment_video_url_s;
        private String create_time;
        private String desc;
        /**
         * ding_num is a String while ding_or_reply and reply_num are ints, so ding_num has to be
         * parsed before any arithmetic or comparison.
         */
        private String ding_num;
        private int ding_or_reply;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String id;
        /**
         * img_o and img_s are separate lists; nothing here keeps their lengths or their order in
         * step.
         */
        private List<String> img_o;
        private List<String> img_s;
        /**
         * is_delete is a boolean but is_old is a String, so they are tested differently: one
         * through isIs_delete(), the other by comparing text.
         */
        private boolean is_delete;
        private String is_old;
        private String logo;
        private String my_content;
        private String pid;
        private int reply_num;
        /**
         * A double, unlike the String counters above it.
         */
        private double score;
        private String sn;
        private String title;
        private int type;
        private String uid;
        private String userlogo;
        private String username;
        private String video_url;

        public String getArticle_id() {
            return article_id;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getComment_video_url() {
            return comment_video_url;
        }

        /**
         * These four setters are the only mutators in the row, and they cover exactly the media
         * fields that XTempData also holds (comment_video_url, comment_video_url_s, img_o, img_s).
         * They are therefore the only values that can be overwritten after parsing; everything
         * else keeps what the reply supplied.
         */
        public void setComment_video_url(String comment_video_url) {
            this.comment_video_url = comment_video_url;
        }

        public String getComment_video_url_s() {
            return comment_video_url_s;
        }

        public void setComment_video_url_s(String comment_video_url_s) {
            this.comment_video_url_s = comment_video_url_s;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDesc() {
            return desc;
        }

        public String getDing_num() {
            return ding_num;
        }

        public int getDing_or_reply() {
            return ding_or_reply;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getId() {
            return id;
        }

        public List<String> getImg_o() {
            return img_o;
        }

        public void setImg_o(List<String> img_o) {
            this.img_o = img_o;
        }

        public List<String> getImg_s() {
            return img_s;
        }

        public void setImg_s(List<String> img_s) {
            this.img_s = img_s;
        }

        /**
         * The field is a boolean named is_delete, so its getter is isIs_delete with the field name
         * kept after the is prefix.
         */
        public boolean isIs_delete() {
            return is_delete;
        }

        public String getIs_old() {
            return is_old;
        }

        public String getLogo() {
            return logo;
        }

        public String getMy_content() {
            return my_content;
        }

        public String getPid() {
            return pid;
        }

        public int getReply_num() {
            return reply_num;
        }

        public double getScore() {
            return score;
        }

        public String getSn() {
            return sn;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public String getUsername() {
            return username;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
