/*
 * Getter-only holder with just a data list and no error or msg fields. Any error code in the reply
 * is not kept, so callers can only test data for null or empty.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of threefs/gift/guesslist.
 */
public class XGiftGuessModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One game with gifts, as in the gift tab's guess strip.
     */
    public static class DataBean {
        private String game_id;
        private String game_logo;
        private String game_name;
        /**
         * num is a string, so any arithmetic on it needs parsing first.
         */
        private String num;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getNum() {
            return num;
        }
    }
}
