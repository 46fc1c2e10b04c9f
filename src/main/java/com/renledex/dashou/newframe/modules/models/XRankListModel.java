/*
 * Maps one game ranking: error and msg report the outcome, and data lists one DataBean per ranked
 * game with its ids, name, logo, url, score, tags and the shared DownloadDataBean from
 * XGameInfoModel. Each row carries booking state twice, as a boolean book_status and an int
 * is_book, and only book_status can be changed after parsing.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.newframe.modules.models.XGameInfoModel.DataBean.DownloadDataBean;

import java.util.List;

/**
 * Reply of find/ranklist: one ranking of games.
 */
public class XRankListModel {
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
        private boolean book_status;
        private DownloadDataBean download_data;
        private String game_downclick;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String game_url;
        private int is_book;
        private double score;
        private List<String> taglist;

        public boolean isBook_status() {
            return book_status;
        }

        /**
         * The only setter in the row, so book_status is the one field a screen can update in
         * place; is_book keeps the value from the reply.
         */
        public void setBook_status(boolean book_status) {
            this.book_status = book_status;
        }

        public DownloadDataBean getDownload_data() {
            return download_data;
        }

        public String getGame_downclick() {
            return game_downclick;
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

        public int getIs_book() {
            return is_book;
        }

        public double getScore() {
            return score;
        }

        public List<String> getTaglist() {
            return taglist;
        }
    }
}
