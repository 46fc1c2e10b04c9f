/*
 * Models the guess reply as a list of games, each with its id, logo, name, visit count and a num
 * value.
 */
package com.renledex.dashou.ui.fragment.gift.model;

import java.util.List;

/**
 * 猜你想要
 */
public class GuessBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String game_id;
        private String game_logo;
        private String game_name;
        /**
         * Visits and num arrive as strings, so any arithmetic or sorting on them needs parsing
         * first.
         */
        private String game_visits;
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

        public String getGame_visits() {
            return game_visits;
        }

        public String getNum() {
            return num;
        }
    }
}
