/*
 * Holds error and the single data object that describes one column: name, description, images and
 * counts. There is no msg field, so a failed reply offers only its error code.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/articlegroup/get: the header of one column.
 */
public class XColumnDetailModel {
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every count is kept as the server's string. For example, a video_num of "12" must be parsed
     * before it is compared or summed.
     */
    public static class DataBean {
        private String article_visit_num;
        private String background;
        private String descript;
        private String name;
        private String pic;
        private String video_num;
        private String video_visit_num;
        private String zhuanlan_num;

        public String getArticle_visit_num() {
            return article_visit_num;
        }

        public String getBackground() {
            return background;
        }

        public String getDescript() {
            return descript;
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

        public String getVideo_visit_num() {
            return video_visit_num;
        }

        public String getZhuanlan_num() {
            return zhuanlan_num;
        }
    }
}
