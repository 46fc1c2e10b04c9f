/*
 * Models the gift page ad reply, whose one data object carries a picture, a title, an int type and
 * a url.
 */
package com.renledex.dashou.ui.fragment.gift.model;

/**
 * 礼包页广告
 */
public class AdBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String img;
        private String title;
        /**
         * Java's default of 0 stays when the reply never sets the type.
         */
        private int type;
        private String url;

        public String getImg() {
            return img;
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
    }
}
