/*
 * Holds a tab-configuration response: a status code and message plus one DataEntity that pairs an
 * advertisement description with a list of categories. Every class here only stores and returns
 * values; nothing is checked, converted or copied.
 */
package com.renledex.dashou.ui.module.information.model;

import java.util.List;

public class TabModel {

        private int err_code;
        private String err_msg;
        /**
         * A single object, not a list; it is null until setData is called.
         */
        private DataEntity data;

        public void setErr_code(int err_code) {
            this.err_code = err_code;
        }

        public void setErr_msg(String err_msg) {
            this.err_msg = err_msg;
        }

        public void setData(DataEntity data) {
            this.data = data;
        }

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

            private AdInfoEntity ad_info;
            /**
             * Returned as the same list object that was set, so callers share it with the model.
             */
            private List<CatListEntity> cat_list;

            public void setAd_info(AdInfoEntity ad_info) {
                this.ad_info = ad_info;
            }

            public void setCat_list(List<CatListEntity> cat_list) {
                this.cat_list = cat_list;
            }

            public AdInfoEntity getAd_info() {
                return ad_info;
            }

            public List<CatListEntity> getCat_list() {
                return cat_list;
            }

            /**
             * Holds an image, a link and an integer ad_type; what each ad_type value means is
             * decided by whoever reads it, not here.
             */
            public static class AdInfoEntity {

                private String img;
                private String url;
                private int ad_type;

                public void setImg(String img) {
                    this.img = img;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public void setAd_type(int ad_type) {
                    this.ad_type = ad_type;
                }

                public String getImg() {
                    return img;
                }

                public String getUrl() {
                    return url;
                }

                public int getAd_type() {
                    return ad_type;
                }
            }

            /**
             * One category: a numeric id with its display title; cat_id defaults to 0 when it is
             * never set.
             */
            public static class CatListEntity {

                private int cat_id;
                private String cat_title;

                public void setCat_id(int cat_id) {
                    this.cat_id = cat_id;
                }

                public void setCat_title(String cat_title) {
                    this.cat_title = cat_title;
                }

                public int getCat_id() {
                    return cat_id;
                }

                public String getCat_title() {
                    return cat_title;
                }
            }
        }
    }
