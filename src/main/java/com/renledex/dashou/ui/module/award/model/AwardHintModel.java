/*
 * Holds the popup or sign-in award reply as an err_code plus one data object describing what to
 * show and where a tap leads: texts, a picture, links, share text, a video, a score and two int
 * kinds.
 */
package com.renledex.dashou.ui.module.award.model;

import java.io.Serializable;

/**
 * Popup / sign-in award reply; handed on to the home page in an Intent.
 */
public class AwardHintModel implements Serializable {
    /**
     * err_code and the int kinds keep Java's default 0 when the reply never sets them.
     */
    private int err_code;
    private DataEntity data;

    public int getErr_code() {
        return err_code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * DataEntity must be Serializable too; otherwise serializing the outer model into an Intent
     * fails with NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        private int code;
        private String descript;
        private String id;
        private String img;
        /**
         * into_type and pup_type are plain ints whose values come from the server; this class
         * checks no range.
         */
        private int into_type;
        private int pup_type;
        /**
         * score is a string, so it is shown as sent and needs parsing before any arithmetic.
         */
        private String score;
        private String share_title;
        private String share_url;
        private String sn;
        private String title;
        private String url;
        private String url_title;
        private String video_url;

        public int getCode() {
            return code;
        }

        public String getDescript() {
            return descript;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getInto_type() {
            return into_type;
        }

        public int getPup_type() {
            return pup_type;
        }

        public String getScore() {
            return score;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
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

        public String getUrl_title() {
            return url_title;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
