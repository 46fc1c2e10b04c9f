/*
 * Holds a gift list reply as a data list, each entry one gift with its ft_id, game id and name,
 * title, description, number, remain and soft_url, read through getters.
 */
package com.renledex.dashou.ui.fragment.gift.model;

import java.util.List;

/**
 * 礼包列表（豪华、今日、热门、最新）
 */
public class LuxuryBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String description;
        private String ft_id;
        private String game_id;
        private String game_name;
        /**
         * number and remain are strings here, while GiftModel's LuxuryListEntity keeps remain as a
         * double, so entries of the two types cannot be swapped without converting.
         */
        private String number;
        private String remain;
        private String soft_url;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getFt_id() {
            return ft_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getNumber() {
            return number;
        }

        public String getRemain() {
            return remain;
        }

        public String getSoft_url() {
            return soft_url;
        }

        public String getTitle() {
            return title;
        }
    }
}
