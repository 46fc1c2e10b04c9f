package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of find/ranklist: one ranking of games.
 */
public class XRankListModel {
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
        private boolean book_status;
        private DownloadDataBean download_data;
        private String game_downclick;
        private String game_id;
        private String game_logo;
        private String game_name;
        private String game_url;
        private int is_book;
        private double score;
        private List<String> taglist;

        public boolean isBook_status() {
            return book_status;
        }

        public void setBook_status(boolean book_status) {
            this.book_status = book_status;
        }

        public DownloadDataBean getDownload_data() {
            return download_data;
        }

        public String getGame_downclick() {
            return game_downclick;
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

        public String getGame_url() {
            return game_url;
        }

        public int getIs_book() {
            return is_book;
        }

        public double getScore() {
            return score;
        }

        public List<String> getTaglist() {
            return taglist;
        }

        public static class DownloadDataBean {
            private String down_url;
            private String flag;
            private int integral;
            private String package_name;
            private String real_down_url;
            private String size;
            private int version_code;

            // Kept by the app, not sent by the server.
            private int currentVersionCode;
            private long downloadId;
            private String downloadPath;
            private int downloadProgress;
            private int downloadStatus;
            private boolean installApp;
            private String path;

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

            public int getCurrentVersionCode() {
                return currentVersionCode;
            }

            public void setCurrentVersionCode(int currentVersionCode) {
                this.currentVersionCode = currentVersionCode;
            }

            public long getDownloadId() {
                return downloadId;
            }

            public void setDownloadId(long downloadId) {
                this.downloadId = downloadId;
            }

            public String getDownloadPath() {
                return downloadPath;
            }

            public void setDownloadPath(String downloadPath) {
                this.downloadPath = downloadPath;
            }

            public int getDownloadProgress() {
                return downloadProgress;
            }

            public void setDownloadProgress(int downloadProgress) {
                this.downloadProgress = downloadProgress;
            }

            public int getDownloadStatus() {
                return downloadStatus;
            }

            public void setDownloadStatus(int downloadStatus) {
                this.downloadStatus = downloadStatus;
            }

            public boolean isInstallApp() {
                return installApp;
            }

            public void setInstallApp(boolean installApp) {
                this.installApp = installApp;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
