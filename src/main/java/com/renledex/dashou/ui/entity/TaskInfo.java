/*
 * Task list reply: status, the user's u_score and Data with two lists of Info entries, everyday
 * and special, each entry holding a key, an int status and a value.
 */
package com.renledex.dashou.ui.entity;

import java.util.ArrayList;

/**
 * 任务列表
 */
public class TaskInfo {
    private int error;
    private String msg;
    private int u_score;
    private Data data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public int getU_score() {
        return u_score;
    }

    public Data getData() {
        return data;
    }

    public static class Info {
        private String key;
        private int status;
        private String value;

        public String getKey() {
            return key;
        }

        public int getStatus() {
            return status;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Data {
        /**
         * Typed as ArrayList rather than List, so the concrete type is fixed for whatever fills
         * it; either list is null when not filled.
         */
        private ArrayList<Info> everyday;
        private ArrayList<Info> special;

        public ArrayList<Info> getEveryday() {
            return everyday;
        }

        public ArrayList<Info> getSpecial() {
            return special;
        }
    }
}
