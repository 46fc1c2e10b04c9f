/*
 * Holds the parsed topic-list reply: an error code, a message and a list of topics, each with an
 * id, logo, title and visit count, all read through getters only.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/article/topiclist.
 */
public class XTopicListModel {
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

    public static class DataBean {
        private String id;
        private String logo;
        private String title;
        /**
         * The visit count stays a String, so a caller that sorts or adds counts must parse it
         * first.
         */
        private String visit_num;

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getVisit_num() {
            return visit_num;
        }
    }
}
