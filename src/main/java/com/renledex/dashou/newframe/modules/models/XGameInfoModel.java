/*
 * Game-detail reply holding an error, a message and one DataBean; DataBean nests a
 * DownloadDataBean and a list of TagDataBean. Each of the three nested types is Parcelable, and
 * each writeToParcel must stay in the same field order as its Parcel constructor, because a Parcel
 * stores values by position, not by name. DataBean is read-only except for its booking and
 * favorite flags. DownloadDataBean adds mutable download-tracking fields that are parceled
 * together with the reply fields, so status and progress travel with the object between screens.
 */
package com.renledex.dashou.newframe.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of api/game/gameDetail.
 */
public class XGameInfoModel {
    /**
     * Only DataBean is Parcelable; this outer holder is not, so callers unwrap getData() before
     * putting it into a Bundle.
     */
    private int error;
    private String msg;
    private DataBean data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Parcelable so XDetailInfoFragment can take it in its arguments, with the tag and download
     * data inside.
     */
    public static class DataBean implements Parcelable {
        /**
         * book_status and favorite are the only DataBean fields with setters, so they can be
         * changed in place after parsing. All other fields keep the values they were built with.
         */
        private boolean book_status;
        private String commend_count;
        private DownloadDataBean download_data;
        private boolean favorite;
        private List<String> game_album;
        private String game_id;
        private String game_logo;
        private String game_name;
        /**
         * The score is held twice, as the string game_score and the double score. Nothing here
         * converts one into the other, so the two can disagree.
         */
        private String game_score;
        private String game_type;
        private String game_url;
        private String game_visits;
        private String img_url;
        /**
         * is_book is an int kept independent of the boolean book_status, and only book_status has
         * a setter.
         */
        private int is_book;
        private String is_old;
        private String kaifu_time;
        private String qq_key;
        private String qq_name;
        private double score;
        private String short_introduce;
        private List<TagDataBean> taglist;
        private int type;
        private String video_url;

        /**
         * Public no-argument constructor, required because the protected Parcel constructor stops
         * Java from adding a default one.
         */
        public DataBean() {
        }

        public boolean isBook_status() {
            return book_status;
        }

        public void setBook_status(boolean book_status) {
            this.book_status = book_status;
        }

        public String getCommend_count() {
            return commend_count;
        }

        public DownloadDataBean getDownload_data() {
            return download_data;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public List<String> getGame_album() {
            return game_album;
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

        public String getGame_score() {
            return game_score;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getGame_url() {
            return game_url;
        }

        public String getGame_visits() {
            return game_visits;
        }

        public String getImg_url() {
            return img_url;
        }

        public int getIs_book() {
            return is_book;
        }

        public String getIs_old() {
            return is_old;
        }

        public String getKaifu_time() {
            return kaifu_time;
        }

        public String getQq_key() {
            return qq_key;
        }

        public String getQq_name() {
            return qq_name;
        }

        public double getScore() {
            return score;
        }

        public String getShort_introduce() {
            return short_introduce;
        }

        public List<TagDataBean> getTaglist() {
            return taglist;
        }

        public int getType() {
            return type;
        }

        public String getVideo_url() {
            return video_url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Booleans are written as a single byte, 1 or 0, and the reader treats any nonzero
            // byte as true.
            dest.writeByte(this.book_status ? (byte) 1 : (byte) 0);
            dest.writeString(this.commend_count);
            // The nested download data is written with its class name, so reading it back needs a
            // class loader that can find DownloadDataBean. A null download_data is written as null
            // and comes back as null.
            dest.writeParcelable(this.download_data, flags);
            dest.writeByte(this.favorite ? (byte) 1 : (byte) 0);
            // Lists keep their order, and a null album or tag list comes back null rather than
            // empty. Readers must therefore still check for null after unparceling.
            dest.writeStringList(this.game_album);
            dest.writeString(this.game_id);
            dest.writeString(this.game_logo);
            dest.writeString(this.game_name);
            dest.writeString(this.game_score);
            dest.writeString(this.game_type);
            dest.writeString(this.game_url);
            dest.writeString(this.game_visits);
            dest.writeString(this.img_url);
            dest.writeInt(this.is_book);
            dest.writeString(this.is_old);
            dest.writeString(this.kaifu_time);
            dest.writeString(this.qq_key);
            dest.writeString(this.qq_name);
            dest.writeDouble(this.score);
            dest.writeString(this.short_introduce);
            // Tags are written as a typed list without per-item class names, which is why the
            // reader passes TagDataBean.CREATOR explicitly.
            dest.writeTypedList(this.taglist);
            dest.writeInt(this.type);
            dest.writeString(this.video_url);
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them. Adding, removing or
         * reordering a field on only one side shifts every later value and can throw or yield
         * wrong data.
         */
        protected DataBean(Parcel in) {
            this.book_status = in.readByte() != 0;
            this.commend_count = in.readString();
            // The class loader is taken from DownloadDataBean itself because the framework's
            // default loader may not find app classes.
            this.download_data = in.readParcelable(DownloadDataBean.class.getClassLoader());
            this.favorite = in.readByte() != 0;
            this.game_album = in.createStringArrayList();
            this.game_id = in.readString();
            this.game_logo = in.readString();
            this.game_name = in.readString();
            this.game_score = in.readString();
            this.game_type = in.readString();
            this.game_url = in.readString();
            this.game_visits = in.readString();
            this.img_url = in.readString();
            this.is_book = in.readInt();
            this.is_old = in.readString();
            this.kaifu_time = in.readString();
            this.qq_key = in.readString();
            this.qq_name = in.readString();
            this.score = in.readDouble();
            this.short_introduce = in.readString();
            this.taglist = in.createTypedArrayList(TagDataBean.CREATOR);
            this.type = in.readInt();
            this.video_url = in.readString();
        }

        /**
         * Found by the Parcel machinery under this exact field name; renaming it or making it
         * non-static breaks unparceling.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Tag item of two strings, id then name, parceled in that order.
         */
        public static class TagDataBean implements Parcelable {
            private String id;
            private String name;

            public TagDataBean() {
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.name);
            }

            protected TagDataBean(Parcel in) {
                this.id = in.readString();
                this.name = in.readString();
            }

            /**
             * Passed directly to createTypedArrayList when DataBean reads its tag list back.
             */
            public static final Parcelable.Creator<TagDataBean> CREATOR = new Parcelable.Creator<TagDataBean>() {
                @Override
                public TagDataBean createFromParcel(Parcel source) {
                    return new TagDataBean(source);
                }

                @Override
                public TagDataBean[] newArray(int size) {
                    return new TagDataBean[size];
                }
            };
        }

        /**
         * Holds two groups of fields: download details from the reply (URLs, package name, size,
         * version, integral) and tracking fields the app fills through setters. Both groups are
         * parceled, so a copy handed to another screen carries the download state as it was when
         * written, not a live link.
         */
        public static class DownloadDataBean implements Parcelable {
            private String developers;
            /**
             * down_url and real_down_url are two separate strings, and this class never chooses
             * between them.
             */
            private String down_url;
            private String download_num;
            private String flag;
            private int integral;
            private String package_name;
            private String real_down_url;
            private String size;
            private String version;
            /**
             * version_code comes from the reply; nothing here compares it with currentVersionCode.
             */
            private int version_code;

            // Kept by the app, not sent by the server.
            private int currentVersionCode;
            /**
             * downloadId is a long, the same type as the download id in XDownloadListData rows.
             */
            private long downloadId;
            private String downloadPath;
            private int downloadProgress;
            /**
             * Field initializers run in every constructor, so a new no-argument instance reads -1
             * here. The Parcel constructor then overwrites it with the value that was parceled.
             */
            private int downloadStatus = -1;
            private boolean installApp;
            /**
             * path and downloadPath are distinct fields; setting one leaves the other untouched,
             * and both are parceled.
             */
            private String path;

            public DownloadDataBean() {
            }

            public String getDevelopers() {
                return developers;
            }

            public String getDown_url() {
                return down_url;
            }

            public String getDownload_num() {
                return download_num;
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

            public String getVersion() {
                return version;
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

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Reply fields are written first, then the tracking fields. The Parcel constructor
             * mirrors this field by field, including installApp stored as a single byte.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.developers);
                dest.writeString(this.down_url);
                dest.writeString(this.download_num);
                dest.writeString(this.flag);
                dest.writeInt(this.integral);
                dest.writeString(this.package_name);
                dest.writeString(this.real_down_url);
                dest.writeString(this.size);
                dest.writeString(this.version);
                dest.writeInt(this.version_code);
                dest.writeInt(this.currentVersionCode);
                dest.writeLong(this.downloadId);
                dest.writeString(this.downloadPath);
                dest.writeInt(this.downloadProgress);
                dest.writeInt(this.downloadStatus);
                dest.writeByte(this.installApp ? (byte) 1 : (byte) 0);
                dest.writeString(this.path);
            }

            /**
             * Any change to the field list must be made here and in writeToParcel together, in the
             * same position and with the same type (int, long, String or byte).
             */
            protected DownloadDataBean(Parcel in) {
                this.developers = in.readString();
                this.down_url = in.readString();
                this.download_num = in.readString();
                this.flag = in.readString();
                this.integral = in.readInt();
                this.package_name = in.readString();
                this.real_down_url = in.readString();
                this.size = in.readString();
                this.version = in.readString();
                this.version_code = in.readInt();
                this.currentVersionCode = in.readInt();
                this.downloadId = in.readLong();
                this.downloadPath = in.readString();
                this.downloadProgress = in.readInt();
                this.downloadStatus = in.readInt();
                this.installApp = in.readByte() != 0;
                this.path = in.readString();
            }

            /**
             * Used by readParcelable in DataBean's Parcel constructor to rebuild the nested
             * download data.
             */
            public static final Parcelable.Creator<DownloadDataBean> CREATOR = new Parcelable.Creator<DownloadDataBean>() {
                @Override
                public DownloadDataBean createFromParcel(Parcel source) {
                    return new DownloadDataBean(source);
                }

                @Override
                public DownloadDataBean[] newArray(int size) {
                    return new DownloadDataBean[size];
                }
            };
        }
    }
}
