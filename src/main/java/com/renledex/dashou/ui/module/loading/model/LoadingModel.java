/*
 * Holds the launch picture reply: a status code and data with a list of picture entries and a
 * second value. Each entry has an id, picture, type, URL and with_param.
 */
package com.renledex.dashou.ui.module.loading.model;

import java.io.Serializable;
import java.util.List;

/**
 * 启动页图片; cached in a file between starts.
 */
public class LoadingModel implements Serializable {
    /**
     * Every class in this graph implements Serializable, as Java serialization requires of each
     * object it writes. A nested field of a type that isn't serializable would make writing the
     * file fail with NotSerializableException.
     */
    private int err_code;
    private DataEntity data;

    public int getErr_code() {
        return err_code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<ListEntity> list;
        private int second;

        public List<ListEntity> getList() {
            return list;
        }

        public int getSecond() {
            return second;
        }

        public static class ListEntity implements Serializable {
            private String id;
            private String pic;
            private int type;
            private String url;
            private int with_param;

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getWith_param() {
                return with_param;
            }
        }
    }
}
