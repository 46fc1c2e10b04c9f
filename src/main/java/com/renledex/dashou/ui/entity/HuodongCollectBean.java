/*
 * Wraps a list of DataEntity rows, each with a creation time, favid, sn and title, where favid is
 * the only int. getData returns the held list itself, which is null when nothing filled it.
 */
package com.renledex.dashou.ui.entity;

import java.util.List;

/**
 * 收藏的活动
 */
public class HuodongCollectBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String create_time;
        private int favid;
        private String sn;
        private String title;

        public String getCreate_time() {
            return create_time;
        }

        public int getFavid() {
            return favid;
        }

        public String getSn() {
            return sn;
        }

        public String getTitle() {
            return title;
        }
    }
}
