/*
 * Maps the exchange history reply: error and msg report the outcome, and data lists one DataBean
 * per exchanged item with its cover, title, score, id, time and a type/value pair. The row
 * resembles the goods in XMallMainModel, without exchage and original_price and with enchange_time
 * added, but it is a separate class and, unlike those, not Serializable.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/appscoregoods/exchangelist: what the user exchanged in the score mall.
 */
public class XMallUserListModel {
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
        private String cover;
        private String enchange_time;
        private String id;
        private int new_user;
        private String score;
        private String title;
        private int type;
        private String value;

        public String getCover() {
            return cover;
        }

        public String getEnchange_time() {
            return enchange_time;
        }

        public String getId() {
            return id;
        }

        public int getNew_user() {
            return new_user;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
