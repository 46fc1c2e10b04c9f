package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/appscoregoods/notice. Only the nested notice is read in the tree.
 */
public class XMallNoticeModel {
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
