/*
 * Holds the search page reply: a status code with its message, and data with two lists of game
 * names and a page size. Each HotGameEntity carries only a game name.
 */
package com.renledex.dashou.ui.module.search.model;

import java.util.List;

/**
 * 搜索页热门游戏和默认搜索词
 */
public class SearchHotModel {
    private int err_code;
    private String err_msg;
    private DataEntity data;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Read directly by the callers; the first entry is the hint of the search box.
         */
        public List<HotGameEntity> default_game;

        /**
         * Unlike default_game, this list is reached only through getHot_game. Both lists are null
         * until filled.
         */
        private List<HotGameEntity> hot_game;
        private int page_size;

        public List<HotGameEntity> getHot_game() {
            return hot_game;
        }

        public int getPage_size() {
            return page_size;
        }

        public static class HotGameEntity {
            private String game_name;

            public String getGame_name() {
                return game_name;
            }
        }
    }
}
