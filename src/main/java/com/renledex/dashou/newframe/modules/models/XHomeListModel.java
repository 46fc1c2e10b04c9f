/*
 * Home page reply holding error, msg, a total count and a list of DataBean items; each item can
 * carry its own nested list of ListBean entries. Only DataBean and ListBean are Serializable; the
 * outer holder is not, so code passes the item list rather than the whole reply. All classes are
 * getter-only.
 */
package com.renledex.dashou.newframe.modules.models;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/gamecommend/newshomelist: the home page items.
 */
public class XHomeListModel {
    private int error;
    private String msg;
    /**
     * total is kept apart from data; nothing here checks that it matches the number of items in
     * the list.
     */
    private int total;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable because the first page is handed from XLoadingActivity to the home page in the
     * Intent.
     */
    public static class DataBean implements Serializable {
        private String comment_count;
        private String end_time;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String group_id;
        private String id;
        private String img_url;
        private String introduce;
        /**
         * Flags use mixed types: is_ad, is_book and is_show are boolean, but is_end is an int, so
         * code reading is_end must compare it with a number.
         */
        private boolean is_ad;
        private boolean is_book;
        private int is_end;
        private boolean is_show;
        private String larger_url;
        /**
         * Serializing a DataBean also walks this nested list, so every ListBean must itself be
         * Serializable.
         */
        private List<ListBean> list;
        private String name;
        /**
         * score is a double, while comment_count and visit_num are strings, so counts need parsing
         * before any arithmetic.
         */
        private double score;
        /**
         * show_type and type are two separate ints. The class does not tie one to the other, and
         * each reads 0 when the reply omits it.
         */
        private int show_type;
        private String sn;
        /**
         * start_time and end_time stay strings; no date parsing happens in this class.
         */
        private String start_time;
        private String tag;
        private String title;
        private int type;
        private String url;
        private String video_time;
        private String video_url;
        private String visit_num;

        public String getComment_count() {
            return comment_count;
        }

        public String getEnd_time() {
            return end_time;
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

        public String getGroup_id() {
            return group_id;
        }

        public String getId() {
            return id;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getIntroduce() {
            return introduce;
        }

        public boolean isIs_ad() {
            return is_ad;
        }

        public boolean isIs_book() {
            return is_book;
        }

        public int getIs_end() {
            return is_end;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public String getLarger_url() {
            return larger_url;
        }

        public List<ListBean> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public double getScore() {
            return score;
        }

        public int getShow_type() {
            return show_type;
        }

        public String getSn() {
            return sn;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVisit_num() {
            return visit_num;
        }

        /**
         * Serializable because a DataBean holding a list of these is serialized whole. A
         * non-serializable element would make writing the item throw NotSerializableException.
         */
        public static class ListBean implements Serializable {
            private String avatar;
            private String comment_id;
            private String content;
            private String descript;
            private String game_id;
            private String game_logo;
            private String game_name;
            private String id;
            /**
             * img, img_url and pic are three separate image strings, and none falls back to
             * another here.
             */
            private String img;
            private String img_url;
            private String nickname;
            private String pic;
            private double score;
            private String share_title;
            private String share_url;
            private String title;
            /**
             * Each entry has its own int type, independent of the parent item's type.
             */
            private int type;
            private String url;
            private String video_url;

            public String getAvatar() {
                return avatar;
            }

            public String getComment_id() {
                return comment_id;
            }

            public String getContent() {
                return content;
            }

            public String getDescript() {
                return descript;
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

            public String getImg() {
                return img;
            }

            public String getImg_url() {
                return img_url;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPic() {
                return pic;
            }

            public double getScore() {
                return score;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
