/*
 * Holds a strategy-list response (status code, message and a list of DataEntity entries) and lets
 * it travel through an Android Parcel, for example inside an Intent or Bundle. writeToParcel
 * writes the fields in one fixed order and the Parcel constructor reads them back in that same
 * order. CREATOR is the entry point the framework calls to rebuild instances, and DataEntity
 * repeats the same pattern for its seven strings. A field added to either class must be written
 * and read at the same position on both sides, or every later value is read from the wrong slot.
 */
package com.renledex.dashou.ui.module.information.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StrategyModel implements Parcelable {

        private int err_code;
        private String err_msg;
        private List<DataEntity> data;

        public void setErr_code(int err_code) {
            this.err_code = err_code;
        }

        public void setErr_msg(String err_msg) {
            this.err_msg = err_msg;
        }

        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public int getErr_code() {
            return err_code;
        }

        public String getErr_msg() {
            return err_msg;
        }

        public List<DataEntity> getData() {
            return data;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is err_code, err_msg, data; the Parcel constructor must read in
            // exactly this order.
            dest.writeInt(this.err_code);
            dest.writeString(this.err_msg);
            // writeList writes each entry as a tagged value, so DataEntity's own writeToParcel is
            // used for the elements.
            dest.writeList(this.data);
        }

        public StrategyModel() {
        }

        protected StrategyModel(Parcel in) {
            this.err_code = in.readInt();
            this.err_msg = in.readString();
            // A fresh list is created before readList fills it, so data is never null after
            // unparceling.
            this.data = new ArrayList<>();
            // The DataEntity class loader lets the Parcel find DataEntity's CREATOR for the
            // element class names that writeList stored.
            in.readList(this.data, DataEntity.class.getClassLoader());
        }

        /**
         * Required by Parcelable: the framework calls createFromParcel to rebuild a model and
         * newArray to allocate typed arrays of it.
         */
        public static final Creator<StrategyModel> CREATOR = new Creator<StrategyModel>() {
            @Override
            public StrategyModel createFromParcel(Parcel source) {
                return new StrategyModel(source);
            }

            @Override
            public StrategyModel[] newArray(int size) {
                return new StrategyModel[size];
            }
        };

        public static class DataEntity implements Parcelable {

            private String id;
            private String title;
            private String title_img;
            private String create_time;
            private String visits;
            private String small_title;
            private String description;

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitle_img(String title_img) {
                this.title_img = title_img;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setVisits(String visits) {
                this.visits = visits;
            }

            public void setSmall_title(String small_title) {
                this.small_title = small_title;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTitle_img() {
                return title_img;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getVisits() {
                return visits;
            }

            public String getSmall_title() {
                return small_title;
            }

            public String getDescription() {
                return description;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes seven strings in a fixed sequence that the Parcel constructor below reads
                // back in the same order; writeString also accepts null values.
                dest.writeString(this.id);
                dest.writeString(this.title);
                dest.writeString(this.title_img);
                dest.writeString(this.create_time);
                dest.writeString(this.visits);
                dest.writeString(this.small_title);
                dest.writeString(this.description);
            }

            public DataEntity() {
            }

            protected DataEntity(Parcel in) {
                this.id = in.readString();
                this.title = in.readString();
                this.title_img = in.readString();
                this.create_time = in.readString();
                this.visits = in.readString();
                this.small_title = in.readString();
                this.description = in.readString();
            }

            public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
                @Override
                public DataEntity createFromParcel(Parcel source) {
                    return new DataEntity(source);
                }

                @Override
                public DataEntity[] newArray(int size) {
                    return new DataEntity[size];
                }
            };
        }
    }
