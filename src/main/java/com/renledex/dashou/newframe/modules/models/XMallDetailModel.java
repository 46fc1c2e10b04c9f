/*
 * Maps one score-mall item reply: an int error code beside a DataBean holding the item's texts,
 * images, prices and the game it belongs to. The nested download info reuses DownloadDataBean from
 * XGameInfoModel, so a change to that class also changes how this reply is read. Fields are only
 * read here; absent keys leave Strings null and ints 0.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.newframe.modules.models.XGameInfoModel.DataBean.DownloadDataBean;

/**
 * Reply of api/appscoregoods/get: one item of the score mall.
 */
public class XMallDetailModel {
    /**
     * Whole-reply status code; because it is a primitive, a missing key and an explicit 0 look the
     * same.
     */
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String description;
        private DownloadDataBean download_data;
        private String exchage;
        /**
         * exchange_status is an int while exchage is a String; they are separate fields, not two
         * views of one value.
         */
        private int exchange_status;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String id;
        private int new_user;
        private String original_price;
        private String prompt;
        private String score;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public DownloadDataBean getDownload_data() {
            return download_data;
        }

        public String getExchage() {
            return exchage;
        }

        public int getExchange_status() {
            return exchange_status;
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

        public int getNew_user() {
            return new_user;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }
    }
}
