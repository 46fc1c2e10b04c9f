/*
 * Maps the mall entry reply to an int error and one DataBean holding an int type and a url string;
 * with no data key, getData() returns null.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/appscoregoods/way: where the score mall entry leads.
 */
public class XMallTypeModel {
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String url;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
