/*
 * Getter-only holder for a status code, a message and a list of rows. With no setters, every field
 * stays null or 0 unless the reply supplies it, so a missing data list reads as null.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/game/kfList: the server open times of one game.
 */
public class XDetailServiceModel {
    private int error;
    private String msg;
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Date and time arrive as two separate strings, and nothing here parses or joins them.
         */
        private String area;
        private String kf_date;
        private String kf_time;

        public String getArea() {
            return area;
        }

        public String getKf_date() {
            return kf_date;
        }

        public String getKf_time() {
            return kf_time;
        }
    }
}
