/*
 * Top-level reply with an int error, a msg and one DataBean holding the gift and its game.
 * DataBean keeps ids, text, date and flag as Strings, while per is a float and status, is_get_card
 * and u_score are ints. Nothing here assigns a field, so absent values keep null, 0 or 0.0.
 */
package com.renledex.dashou.ui.entity;

/**
 * Gift detail reply (big/fahaodetail): one gift with its game, read by XGiftDetailActivity. Field
 * names as in the gift list rows (GiftDetailInfo.Body).
 */
public class GiftDetailBean {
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
        private String ft_id;
        private String title;
        private String description;
        private String flag;
        private String expiry_date;
        /**
         * Float, so it can hold fractions; it reads 0.0 when not filled.
         */
        private float per;
        private int status;
        /**
         * An int rather than a boolean, so callers compare it with numbers.
         */
        private int is_get_card;
        private String card;
        private int u_score;
        private String game_id;
        private String game_name;
        private String game_logo;
        /**
         * The game's download link travels with the gift, so one reply covers both.
         */
        private String real_down_url;

        public String getFt_id() {
            return ft_id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getFlag() {
            return flag;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public float getPer() {
            return per;
        }

        public int getStatus() {
            return status;
        }

        public int getIs_get_card() {
            return is_get_card;
        }

        public String getCard() {
            return card;
        }

        public int getU_score() {
            return u_score;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getReal_down_url() {
            return real_down_url;
        }
    }
}
