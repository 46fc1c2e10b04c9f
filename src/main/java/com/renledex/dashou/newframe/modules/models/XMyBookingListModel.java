/*
 * Maps the booked-games reply: error and msg report the outcome, and data lists one DataBean per
 * booked game with its id, name, logo, url, a double score and the shared DownloadDataBean from
 * XGameInfoModel. All fields are read-only here; a missing list leaves getData() null.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.newframe.modules.models.XGameInfoModel.DataBean.DownloadDataBean;

import java.util.List;

/**
 * Reply of api/game/booklist: the games the user booked.
 */
public class XMyBookingListModel {
    private int error;
    private String msg;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private DownloadDataBean download_data;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String game_url;
        /**
         * Held as a double, unlike the String scores of the mall models, so it keeps its fraction.
         */
        private double score;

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

        public String getGame_url() {
            return game_url;
        }

        public double getScore() {
            return score;
        }
    }
}
