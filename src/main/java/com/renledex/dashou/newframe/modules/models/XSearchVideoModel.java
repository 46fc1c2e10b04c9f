/*
 * Maps the video search reply to a list of DataBean rows, each with id, title, logo, video_url,
 * group_name and two display strings, video_time and visit_num. All values, counts included, stay
 * strings, so sorting or summing them needs parsing first; there is no error field here.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of threefs/search/videolist.
 */
public class XSearchVideoModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String group_name;
        private String id;
        private String logo;
        private String title;
        private String video_time;
        private String video_url;
        private String visit_num;

        public String getGroup_name() {
            return group_name;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_time() {
            return video_time;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVisit_num() {
            return visit_num;
        }
    }
}
