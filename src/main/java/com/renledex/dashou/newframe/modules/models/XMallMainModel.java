/*
 * Maps the score-mall home reply: error and msg describe the outcome, and data is a list of titled
 * sections, each holding the goods shown in it. Each good carries its cover, prices, score and an
 * int type with a raw value string. Only getters exist, so values are read exactly as delivered.
 */
package com.renledex.dashou.newframe.modules.models;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of api/appscoregoods/index: the mall's sections, each with its goods.
 */
public class XMallMainModel {
    private int error;
    private String msg;
    private List<DataBeanX> data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    /**
     * Serializable because one block is handed to XMallMainItemListActivity in the Intent.
     */
    public static class DataBeanX implements Serializable {
        private String title;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Must be Serializable too, because serializing a DataBeanX walks its list of these, and a
         * non-Serializable element would throw NotSerializableException. Neither class declares
         * serialVersionUID, so one is computed from the class shape and changes whenever fields
         * change.
         */
        public static class DataBean implements Serializable {
            private String cover;
            private String exchage;
            private String id;
            private int new_user;
            private String original_price;
            private String score;
            private String title;
            private int type;
            private String value;

            public String getCover() {
                return cover;
            }

            public String getExchage() {
                return exchage;
            }

            public String getId() {
                return id;
            }

            public int getNew_user() {
                return new_user;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public String getScore() {
                return score;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
