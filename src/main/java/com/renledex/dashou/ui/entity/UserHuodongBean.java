/*
 * Activity list reply with error, msg, total, the page's Data rows and one AdInfo. Data is
 * Serializable, so a row can be passed whole through a Bundle; AdInfo exposes its fields publicly
 * instead of through getters. Nothing here fills the reply, and all fields keep their defaults
 * until filled.
 */
package com.renledex.dashou.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 用户活动列表
 */
public class UserHuodongBean {
    private int error;
    private String msg;
    /**
     * Kept apart from data.size(); it is whatever count the reply reports.
     */
    private int total;
    private List<Data> data;
    private AdInfo ad_info;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public int getTotal() {
        return total;
    }

    public List<Data> getData() {
        return data;
    }

    public AdInfo getAd_info() {
        return ad_info;
    }

    public static class Data implements Serializable {
        private String class_icon_s;
        private int comments;
        private String end_time;
        private String id;
        /**
         * is_end is an int while is_show is a boolean, so the two flags are tested differently.
         */
        private int is_end;
        private boolean is_show;
        private String logo;
        private String score_desc;
        private String sn;
        private String start_time;
        private int supports;
        private String title;
        private String url;

        public String getClass_icon_s() {
            return class_icon_s;
        }

        public int getComments() {
            return comments;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public int getIs_end() {
            return is_end;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public String getLogo() {
            return logo;
        }

        public String getScore_desc() {
            return score_desc;
        }

        public String getSn() {
            return sn;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getSupports() {
            return supports;
        }

        /**
         * The only setter, so supports can be updated in place on a shown row without fetching
         * again.
         */
        public void setSupports(int supports) {
            this.supports = supports;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class AdInfo {
        public String img;
        public String ft_id;
        public String title;
    }
}
