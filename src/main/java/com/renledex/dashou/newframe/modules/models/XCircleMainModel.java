/*
 * Holds one circle page reply: error and msg, then a list of DataBean rows. Each row mixes post,
 * video and group fields and carries a nested list of ListBean entries. After parsing, only type
 * and playStatus can change. playStatus starts at 1, so every row begins in that state until the
 * adapter sets it.
 */
package com.renledex.dashou.newframe.modules.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of circle/indexnew: the circle page items.
 */
public class XCircleMainModel {
    private int error;
    private String msg;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * playStatus is the video state of the row, kept by the adapter; it is not in the JSON.
     */
    public static class DataBean {
        /**
         * A Java field cannot be named abstract, so this annotation reads that JSON key into
         * abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String avatar;
        private String comment_id;
        private String content;
        private String create_time;
        private String game_logo;
        private String game_name;
        private String group_name;
        private String group_pic;
        private String id;
        /**
         * img_o and img_s are separate lists; nothing here ties their lengths or order together.
         */
        private List<String> img_o;
        private List<String> img_s;
        private List<ListBean> list;
        private String logo;
        private String nickname;
        /**
         * score is the only field parsed as a double; counts such as thumb_num and visit_num
         * arrive as strings and need parsing before any arithmetic.
         */
        private double score;
        private String thumb_num;
        private String title;
        /**
         * setType can rewrite this after parsing, so a later read may not match the value the
         * server sent.
         */
        private int type;
        private String video_url;
        private String visit_num;

        // Kept by the app, not sent by the server: 1 waiting, 2 paused, 3 playing.
        private int playStatus = 1;

        public String getAbstractX() {
            return abstractX;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_pic() {
            return group_pic;
        }

        public String getId() {
            return id;
        }

        public List<String> getImg_o() {
            return img_o;
        }

        public List<String> getImg_s() {
            return img_s;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getLogo() {
            return logo;
        }

        public String getNickname() {
            return nickname;
        }

        public double getScore() {
            return score;
        }

        public String getThumb_num() {
            return thumb_num;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        /**
         * The only setter for a field that comes from the reply.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVisit_num() {
            return visit_num;
        }

        public int getPlayStatus() {
            return playStatus;
        }

        /**
         * Any int is stored; nothing here limits the value to the states listed on the field.
         */
        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        /**
         * A nested entry of a row. is_end and show_type are kept as raw ints, with no meaning
         * fixed in this class.
         */
        public static class ListBean {
            private String id;
            private int is_end;
            private String remain;
            private int show_type;
            private String sn;
            private String title;
            private String url;
            private String visit_num;

            public String getId() {
                return id;
            }

            public int getIs_end() {
                return is_end;
            }

            public String getRemain() {
                return remain;
            }

            public int getShow_type() {
                return show_type;
            }

            public String getSn() {
                return sn;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getVisit_num() {
                return visit_num;
            }
        }
    }
}
