/*
 * Search result holding a list of Body rows, one gift each with its game, download link and
 * counters. getList returns the held list itself, which is null until filled.
 */
package com.renledex.dashou.ui.entity;

import java.util.List;

/**
 * 礼包搜索结果
 */
public class SearchGiftBean {
    private List<Body> list;

    public List<Body> getList() {
        return list;
    }

    public static class Body {
        private String description;
        private String flag;
        private String game_id;
        private String game_name;
        /**
         * Named id here, not ft_id as in the other gift beans.
         */
        private String id;
        private String real_down_url;
        /**
         * remain and star_level are held as Strings, so they need parsing before any comparison;
         * status is the only int in a row.
         */
        private String remain;
        private String star_level;
        private int status;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getFlag() {
            return flag;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getId() {
            return id;
        }

        public String getReal_down_url() {
            return real_down_url;
        }

        public String getRemain() {
            return remain;
        }

        public String getStar_level() {
            return star_level;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }
    }
}
