/*
 * Holds a column's items as DataBean rows with abstract text, logo, video URL and visit count.
 * Rows of either kind share one shape, and type tells them apart. Every field except playStatus is
 * read-only after parsing. playStatus starts at 1 for each row.
 */
package com.renledex.dashou.newframe.modules.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of api/article/groupTypelist: the videos or articles of one column.
 */
public class XColumnDetailListModel {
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
         * abstract is a Java keyword, so this annotation reads that JSON key into abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String id;
        private String logo;
        private String title;
        private int type;
        private String video_url;
        private String visit_num;

        // Kept by the app, not sent by the server: 1 waiting, 2 paused, 3 playing.
        private int playStatus = 1;

        public String getAbstractX() {
            return abstractX;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Read-only here, unlike the circle row, which has setType.
         */
        public int getType() {
            return type;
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
         * Stores any int; nothing here limits it to the states listed on the field.
         */
        public void setPlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }
    }
}
