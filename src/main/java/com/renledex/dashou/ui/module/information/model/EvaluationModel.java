/*
 * Holds the evaluation list reply: a status code and entries with a title, description, game logo,
 * time, id, visits and score. Nothing here sets the fields, so they keep Java defaults (null, 0)
 * until filled.
 */
package com.renledex.dashou.ui.module.information.model;

import java.util.List;

/**
 * 评测列表
 */
public class EvaluationModel {
    private int err_code;
    private List<DataEntity> data;

    public int getErr_code() {
        return err_code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String create_time;
        private String description;
        private String game_logo;
        private String id;
        /**
         * score is a double, while visits stays a String as it comes in the reply.
         */
        private double score;
        private String title;
        private String visits;

        public String getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getId() {
            return id;
        }

        public double getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public String getVisits() {
            return visits;
        }
    }
}
