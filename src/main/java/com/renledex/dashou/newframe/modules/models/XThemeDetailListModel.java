/*
 * Maps one theme page: error and msg report the outcome, and data holds the theme's header (big
 * image, description and its colour, line colour), an int detail_type and the list of detail rows.
 * Each row describes one game entry with logo, name, score, image, video, a status and a remain
 * value, plus download info both as the shared DownloadDataBean from XGameInfoModel and as a
 * separate real_down_url string. All values are read-only here, and colours stay raw strings.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.newframe.modules.models.XGameInfoModel.DataBean.DownloadDataBean;

import java.util.List;

/**
 * Reply of api/apppress/get: one theme with a page of its rows.
 */
public class XThemeDetailListModel {
    private int error;
    private String msg;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String big_img;
        private String descript;
        private String descript_color;
        private List<DetailBean> detail;
        /**
         * Set once for the whole page, not per row; DetailBean has no type field of its own.
         */
        private int detail_type;
        private String line_color;

        public String getBig_img() {
            return big_img;
        }

        public String getDescript() {
            return descript;
        }

        public String getDescript_color() {
            return descript_color;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public int getDetail_type() {
            return detail_type;
        }

        public String getLine_color() {
            return line_color;
        }

        public static class DetailBean {
            private String descript;
            private DownloadDataBean download_data;
            private String game_id;
            private String game_logo;
            private String game_name;
            private String id;
            private String img;
            /**
             * A plain string kept apart from download_data; nothing here ties the two together, so
             * they can differ.
             */
            private String real_down_url;
            /**
             * remain and score are doubles, while status is an int.
             */
            private double remain;
            private double score;
            private int status;
            private String video_url;

            public String getDescript() {
                return descript;
            }

            public DownloadDataBean getDownload_data() {
                return download_data;
            }

            public String getGame_id() {
                return game_id;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getReal_down_url() {
                return real_down_url;
            }

            public double getRemain() {
                return remain;
            }

            public double getScore() {
                return score;
            }

            public int getStatus() {
                return status;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
