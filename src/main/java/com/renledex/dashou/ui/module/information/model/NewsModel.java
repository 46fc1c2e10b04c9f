/*
 * Holds a news-list response as plain mutable data: an integer status, a message and a list of
 * DataEntity entries that carry only text fields. Every member simply stores or returns what was
 * set, with no checking, parsing or copying, so a caller sees exactly the objects that were put
 * in.
 */
package com.renledex.dashou.ui.module.information.model;

import java.util.List;

public class NewsModel {

        /**
         * Stays 0 until setErr_code is called, because an unset int field defaults to zero.
         */
        private int err_code;
        private String err_msg;
        /**
         * Null until setData is called; getData then returns this same list object, so changes a
         * caller makes to it show up in the model.
         */
        private List<DataEntity> data;

        public void setErr_code(int err_code) {
            this.err_code = err_code;
        }

        public void setErr_msg(String err_msg) {
            this.err_msg = err_msg;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public int getErr_code() {
            return err_code;
        }

        public String getErr_msg() {
            return err_msg;
        }

        public List<DataEntity> getData() {
            return data;
        }

        /**
         * One news entry; every value, including the visit count and the creation time, is kept as
         * a String and never converted here, so any numeric or date handling belongs to whoever
         * reads it.
         */
        public static class DataEntity {

            private String id;
            private String title;
            private String title_img;
            private String create_time;
            private String visits;
            private String small_title;
            private String description;
            private String game_logo;

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setVisits(String visits) {
                this.visits = visits;
            }

            public void setSmall_title(String small_title) {
                this.small_title = small_title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setGame_logo(String game_logo) {
                this.game_logo = game_logo;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTitle_img() {
                return title_img;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getVisits() {
                return visits;
            }

            public String getSmall_title() {
                return small_title;
            }

            public String getDescription() {
                return description;
            }

            public String getGame_logo() {
                return game_logo;
            }
        }
    }
