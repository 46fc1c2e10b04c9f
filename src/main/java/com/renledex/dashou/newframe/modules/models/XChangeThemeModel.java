/*
 * Unlike most replies here, it keeps no error or msg, only data with its int type.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of threefs/sys/changeTheme: which launch theme to use.
 */
public class XChangeThemeModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;

        public int getType() {
            return type;
        }
    }
}
