/*
 * Holds only the list of columns, each with id, name, description, picture and counts as strings.
 * No error or msg is kept, so callers can judge a reply only by its data.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/articlegroup/getlist: the list of columns.
 */
public class XColumnListModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One column entry, with fewer fields than the XColumnDetailModel header: no background and no
     * visit counts.
     */
    public static class DataBean {
        private String descript;
        private String id;
        private String name;
        private String pic;
        private String video_num;
        private String zhuanlan_num;

        public String getDescript() {
            return descript;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getVideo_num() {
            return video_num;
        }

        public String getZhuanlan_num() {
            return zhuanlan_num;
        }
    }
}
