/*
 * Maps the theme list reply to a list of DataBean entries, each with id, title and logo strings;
 * there is no error field, and a missing list leaves getData() null.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/apppress: the list of themes.
 */
public class XThemeListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One theme: its banner and title, opened by id.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String logo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }
    }
}
