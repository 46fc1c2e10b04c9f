package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/appscoregoods/get: one item of the score mall.
 */
public class XMallDetailModel {
    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover;
        private String description;
        private DownloadDataBean download_data;
        private String exchage;
        private int exchange_status;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String id;
        private int new_user;
        private String original_price;
        private String prompt;
        private String score;
        private String title;

        public String getCover() {
            return cover;
        }

        public String getDescription() {
            return description;
        }

        public DownloadDataBean getDownload_data() {
            return download_data;
        }

        public String getExchage() {
            return exchage;
        }

        public int getExchange_status() {
            return exchange_status;
        }

        public String getGame_id() {
            return game_id;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_name() {
            return game_name;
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

        public String getPrompt() {
            return prompt;
        }

        public String getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public static class DownloadDataBean {
            private String down_url;
            private String flag;
            private int integral;
            private String package_name;
            private String real_down_url;
            private String size;
            private int version_code;

            public String getDown_url() {
                return down_url;
            }

            public String getFlag() {
                return flag;
            }

            public int getIntegral() {
                return integral;
            }

            public String getPackage_name() {
                return package_name;
            }

            public String getReal_down_url() {
                return real_down_url;
            }

            public String getSize() {
                return size;
            }

            public int getVersion_code() {
                return version_code;
            }
        }
    }
}
