/*
 * Holds the article detail reply: a status code with its message, and the title, HTML body and
 * creation time in data. Nothing here sets the fields, so err_code stays 0 (not the success value)
 * and data stays null until filled.
 */
package com.renledex.dashou.ui.module.information.model;

/**
 * Article detail reply (threefs/news/newsdetail); err_code 1 means success.
 */
public class ArticleDetailModel {
    private int err_code;
    private String err_msg;
    private DataEntity data;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        /**
         * The article body as HTML.
         */
        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
