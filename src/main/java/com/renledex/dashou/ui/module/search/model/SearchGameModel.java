/*
 * Holds the game search results. Each entry has a game's name, id, logo, type, URL, visits and
 * description, plus a nested DownloadDataEntity. That entity carries the reply's download fields
 * together with download state that can be changed afterwards. Nothing here sets the reply fields,
 * so they keep Java defaults (null, 0) until filled, and download_data may be null.
 */
package com.renledex.dashou.ui.module.search.model;

import java.util.List;

/**
 * 游戏搜索结果
 */
public class SearchGameModel {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String desc1;
        private String game_id;
        private String game_logo;
        private String game_name;
        private int game_type;
        private String game_url;
        private String game_visits;
        private String type_name;
        private DownloadDataEntity download_data;

        public String getDesc1() {
            return desc1;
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

        public int getGame_type() {
            return game_type;
        }

        public String getGame_url() {
            return game_url;
        }

        public String getGame_visits() {
            return game_visits;
        }

        public String getType_name() {
            return type_name;
        }

        public DownloadDataEntity getDownload_data() {
            return download_data;
        }

        /**
         * The fields read from the reply have getters only. The four download* fields are the only
         * ones with setters, so they are the state that changes after the search reply is read.
         */
        public static class DownloadDataEntity {
            private String down_url;
            private String flag;
            private int integral;
            private String real_down_url;
            private String size;
            private int version_id;
            /**
             * Stays 0 until setDownloadId is called.
             */
            private long downloadId;
            /**
             * Starts at -1, while every other int here starts at 0, so a freshly read entry can be
             * told apart from one whose status has been set.
             */
            private int downloadStatus = -1;
            /**
             * Stays 0 until setDownloadProgress is called. Nothing here limits its range.
             */
            private int downloadProgress;
            /**
             * Null until setDownloadPath is called.
             */
            private String downloadPath;

            public String getDown_url() {
                return down_url;
            }

            public String getFlag() {
                return flag;
            }

            public int getIntegral() {
                return integral;
            }

            public String getReal_down_url() {
                return real_down_url;
            }

            public String getSize() {
                return size;
            }

            public int getVersion_id() {
                return version_id;
            }

            public long getDownloadId() {
                return downloadId;
            }

            public void setDownloadId(long downloadId) {
                this.downloadId = downloadId;
            }

            public int getDownloadStatus() {
                return downloadStatus;
            }

            public void setDownloadStatus(int downloadStatus) {
                this.downloadStatus = downloadStatus;
            }

            public int getDownloadProgress() {
                return downloadProgress;
            }

            public void setDownloadProgress(int downloadProgress) {
                this.downloadProgress = downloadProgress;
            }

            public String getDownloadPath() {
                return downloadPath;
            }

            public void setDownloadPath(String downloadPath) {
                this.downloadPath = downloadPath;
            }
        }
    }
}
