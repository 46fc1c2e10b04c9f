/*
 * Update reply with msg, url, forceTips and a Data block holding app_url, is_force, version_code
 * and version_note.
 */
package com.renledex.dashou.ui.entity;

/**
 * 版本更新信息
 */
public class UpdateInfoBean {
    private String msg;
    private String url;
    /**
     * forceTips is a boolean on the envelope, while is_force in Data is a String; the two are read
     * separately.
     */
    private boolean forceTips;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForceTips() {
        return forceTips;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String app_url;
        private String is_force;
        /**
         * A String, so version comparisons need parsing first.
         */
        private String version_code;
        private String version_note;

        public String getApp_url() {
            return app_url;
        }

        public String getIs_force() {
            return is_force;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_note() {
            return version_note;
        }
    }
}
