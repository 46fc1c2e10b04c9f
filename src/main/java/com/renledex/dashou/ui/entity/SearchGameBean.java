/*
 * Holds one page of game search results: a total count as text, a page count as an int, and a list
 * of Body entries with five text values each. The outer object can be built empty or from all
 * three values. Body's constructors are package-private, so code outside this package cannot
 * create entries with new, though it can change them through their public setters. toString labels
 * its output GameSearchBean, which is the name to look for in logs.
 */
package com.renledex.dashou.ui.entity;

import java.util.ArrayList;

public class SearchGameBean {

    private String count;
    private int pageCount;
    /**
     * Null when built with the no-argument constructor and never set, so callers must check before
     * iterating.
     */
    private ArrayList<Body> list;

    @Override
    public String toString() {
        // The list is printed by ArrayList's own toString, which calls Body.toString on each
        // entry, giving e.g. GameSearchBean{count='12', pageCount=2, list=[Body{...}]}; a null
        // list prints as null.
        return "GameSearchBean{" +
                "count='" + count + '\'' +
                ", pageCount=" + pageCount +
                ", list=" + list +
                '}';
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<Body> getList() {
        return list;
    }

    public void setList(ArrayList<Body> list) {
        this.list = list;
    }

    public SearchGameBean() {
    }

    public SearchGameBean(String count, int pageCount, ArrayList<Body> list) {
        this.count = count;
        this.pageCount = pageCount;
        this.list = list;
    }

    /**
     * Static nested class, so entries need no enclosing SearchGameBean instance.
     */
    public static class Body {
        private String game_id;
        private String game_name;
        private String game_type;
        private String game_logo;
        private String fahao_count;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getFahao_count() {
            return fahao_count;
        }

        public void setFahao_count(String fahao_count) {
            this.fahao_count = fahao_count;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "game_id='" + game_id + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_type='" + game_type + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", fahao_count='" + fahao_count + '\'' +
                    '}';
        }

        /**
         * Package-private, so only code in this package can call these constructors.
         */
        Body() {
        }

        Body(String game_id, String game_name, String game_type, String game_logo, String fahao_count) {
            this.game_id = game_id;
            this.game_name = game_name;
            this.game_type = game_type;
            this.game_logo = game_logo;
            this.fahao_count = fahao_count;
        }
    }
}
