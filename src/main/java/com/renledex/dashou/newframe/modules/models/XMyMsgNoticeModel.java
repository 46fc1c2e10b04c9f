/*
 * Maps the pushed-notice reply: an int error and a list of DataBean entries, each a title, content
 * and push_value string; push_value is kept as raw text, so this class does not interpret it.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/apppushinfo: the notices pushed to the user.
 */
public class XMyMsgNoticeModel {
    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String push_value;
        private String title;
        private String content;

        public String getPush_value() {
            return push_value;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
