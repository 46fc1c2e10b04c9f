/*
 * Two-level holder: a list of sections, each with a title, an int type and a list of items. Like
 * XGiftGuessModel it keeps no error or msg, so only the data list shows what came back. Every
 * level is getter-only except one item flag.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of threefs/gift/indexnew: the blocks of the gift page.
 */
public class XGiftMainModel {
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String title;
        /**
         * The section type is an int while the item type below is a String, so the two cannot be
         * compared directly.
         */
        private int type;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Items carry many optional fields side by side. Any field missing from the reply stays
         * null, or 0 for numbers, so readers must check before use.
         */
        public static class DataBean {
            private String ft_id;
            private String game_id;
            private String game_logo;
            private String game_name;
            private String id;
            private String img;
            /**
             * is_get_card is the only item field with a setter, so an item can be updated in place
             * after parsing without reloading the list.
             */
            private int is_get_card;
            private String name;
            private String num;
            /**
             * remain is a double and remain_num an int; they are held separately, and neither is
             * derived from the other here.
             */
            private double remain;
            private int remain_num;
            private String share_title;
            private String share_url;
            private String soft_url;
            /**
             * star_level is a plain int with no range check.
             */
            private int star_level;
            private int status;
            private String title;
            private String type;
            private String url;
            private String video_url;

            public String getFt_id() {
                return ft_id;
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

            public int getIs_get_card() {
                return is_get_card;
            }

            public void setIs_get_card(int is_get_card) {
                this.is_get_card = is_get_card;
            }

            public String getName() {
                return name;
            }

            public String getNum() {
                return num;
            }

            public double getRemain() {
                return remain;
            }

            public int getRemain_num() {
                return remain_num;
            }

            public String getShare_title() {
                return share_title;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getSoft_url() {
                return soft_url;
            }

            public int getStar_level() {
                return star_level;
            }

            public int getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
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
