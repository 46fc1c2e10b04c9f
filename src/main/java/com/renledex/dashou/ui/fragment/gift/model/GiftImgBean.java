/*
 * Models the gift page picture-entry reply as a list under data, each entry a picture, a title, an
 * int type and a url.
 */
package com.renledex.dashou.ui.fragment.gift.model;

import java.util.List;

/**
 * 礼包页图片入口
 */
public class GiftImgBean {
    /**
     * No default value: this stays null unless the reply sets it.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String img;
        private String title;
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
