/*
 * Maps the mall notice reply: an int error beside a list of id/name string pairs; a missing list
 * stays null, so callers must check it before iterating.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/appscoregoods/notice: the notices scrolling in the mall header.
 */
public class XMallNoticeModel {
    private int error;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
