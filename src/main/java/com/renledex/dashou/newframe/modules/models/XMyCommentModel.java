/*
 * Maps the replies-to-my-comments reply: data is a list of DataBean rows, each with the reply text
 * in reply_content beside the original my_content, plus author, ids and the linked game or
 * article. It shares most field names with XMyCommentHistoryListModel.DataBean but is a separate
 * class without image lists, counters, score or setters, so one row type cannot be passed where
 * the other is expected. All fields are read-only once parsed.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of user/myComments: the replies to the user's comments.
 */
public class XMyCommentModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String article_id;
        private String comment_id;
        private String create_time;
        private int ding_or_reply;
        private String game_id;
        private String id;
        /**
         * A boolean read through isIs_delete(), while is_old below is a String.
         */
        private boolean is_delete;
        private String is_old;
        private String logo;
        private String my_content;
        private String pid;
        /**
         * The one field this row has that XMyCommentHistoryListModel.DataBean lacks; every other
         * field overlaps by name.
         */
        private String reply_content;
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

        public String getCreate_time() {
            return create_time;
        }

        public int getDing_or_reply() {
            return ding_or_reply;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getId() {
            return id;
        }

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

        public String getReply_content() {
            return reply_content;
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
