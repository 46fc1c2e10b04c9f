/*
 * Nests the activity winners three levels deep: the reply's data object carries a notice, a title
 * and a list of groups, and each group carries its own title, desc and list of winner rows.
 * Nothing here sets a field, so a missing key leaves that field null.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of api/activities/prizelist: the winners of one activity.
 */
public class XHuodongWinnerListModel {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String notice;
        private String title;
        /**
         * These are the groups of winners; the inner key reuses the name data, so getData() exists
         * at two levels.
         */
        private List<DataBean> data;

        public String getNotice() {
            return notice;
        }

        public String getTitle() {
            return title;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String desc;
            private List<ListBean> list;
            private String title;

            public String getDesc() {
                return desc;
            }

            public List<ListBean> getList() {
                return list;
            }

            public String getTitle() {
                return title;
            }

            /**
             * One winner row, with floor and name kept as raw strings.
             */
            public static class ListBean {
                private String floor;
                private String name;

                public String getFloor() {
                    return floor;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
