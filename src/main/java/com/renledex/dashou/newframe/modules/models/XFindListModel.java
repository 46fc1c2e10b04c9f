/*
 * Two-level holder: the top list holds sections (DataBeanX), each with a title, an int type, a
 * type_id string and its own list of DataBean items. Only the inner DataBean is Parcelable, so
 * single items or item lists can go into a Bundle while a whole section cannot. Both levels are
 * getter-only.
 */
package com.renledex.dashou.newframe.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Reply of find/newindex: the blocks of the find page.
 */
public class XFindListModel {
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
     * One section; its own data field is a nested list, so the reply has a data list inside each
     * entry of the outer data list.
     */
    public static class DataBeanX {
        private String title;
        private int type;
        private String type_id;
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getType_id() {
            return type_id;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Parcelable because it also travels inside XTopicDetailModel (gamelist).
         */
        public static class DataBean implements Parcelable {
            /**
             * Items carry game fields (game_id, game_logo, game_name, game_url) beside generic
             * ones (id, logo, name, title). Nothing here decides which are filled, so readers
             * should allow nulls in either set.
             */
            private String game_id;
            private String game_logo;
            private String game_name;
            private String game_url;
            private String id;
            private String logo;
            private String name;
            private String title;
            private int type;

            /**
             * Public no-argument constructor, needed because declaring the protected Parcel
             * constructor removes the implicit default one.
             */
            public DataBean() {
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

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes all nine fields in a fixed order: eight strings, then an int. The Parcel
             * constructor must read them back in exactly this order and with the same types, or
             * values shift into the wrong fields.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.game_id);
                dest.writeString(this.game_logo);
                dest.writeString(this.game_name);
                dest.writeString(this.game_url);
                dest.writeString(this.id);
                dest.writeString(this.logo);
                dest.writeString(this.name);
                dest.writeString(this.title);
                dest.writeInt(this.type);
            }

            protected DataBean(Parcel in) {
                this.game_id = in.readString();
                this.game_logo = in.readString();
                this.game_name = in.readString();
                this.game_url = in.readString();
                this.id = in.readString();
                this.logo = in.readString();
                this.name = in.readString();
                this.title = in.readString();
                this.type = in.readInt();
            }

            /**
             * The field must be public static final and named CREATOR for Android to rebuild items
             * from a Parcel, including when whole lists of them are read back.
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
        }
    }
}
