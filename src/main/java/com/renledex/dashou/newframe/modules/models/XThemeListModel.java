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
     * No screen in the tree reads an element yet, so it has no members.
     */
    public static class DataBean {
    }
}
