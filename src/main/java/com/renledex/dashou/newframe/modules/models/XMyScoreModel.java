/*
 * Maps the score history reply to a list of entries holding create_time, name and score, all as
 * strings, so any arithmetic on score needs parsing first.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/User/scorelist: the score history.
 */
public class XMyScoreModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String create_time;
        private String name;
        private String score;

        public String getCreate_time() {
            return create_time;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }
    }
}
