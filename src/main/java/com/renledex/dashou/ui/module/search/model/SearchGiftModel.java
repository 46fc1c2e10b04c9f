/*
 * Holds the gift search results. Each entry has the gift's id, title, description, status and
 * remaining amount, its game's id, name and logo, a download URL, a card number and is_get_card.
 * Nothing here sets the fields, so they keep Java defaults (null, 0) until filled.
 */
package com.renledex.dashou.ui.module.search.model;

import java.util.List;

/**
 * 礼包搜索结果
 */
public class SearchGiftModel {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String card_number;
        private String description;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String id;
        private int is_get_card;
        private String real_down_url;
        /**
         * remain is a double, while status and is_get_card are ints.
         */
        private double remain;
        private int status;
        private String title;

        public String getCard_number() {
            return card_number;
        }

        public String getDescription() {
            return description;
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

        public int getIs_get_card() {
            return is_get_card;
        }

        /**
         * is_get_card is the only field with a setter, so it is the one value that can change
         * after the search reply is read.
         */
        public void setIs_get_card(int is_get_card) {
            this.is_get_card = is_get_card;
        }

        public String getReal_down_url() {
            return real_down_url;
        }

        public double getRemain() {
            return remain;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
