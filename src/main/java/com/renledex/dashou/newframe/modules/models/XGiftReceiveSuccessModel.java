/*
 * Flat reply of four fields that is both parsed and parceled. It has no setters, so nothing in
 * this class changes a value after the object is created.
 */
package com.renledex.dashou.newframe.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply of threefs/gift/yuyueqianghao. Parcelable so it can be handed to
 * XGiftReceiveSuccessDialog.
 */
public class XGiftReceiveSuccessModel implements Parcelable {
    private int error;
    private String msg;
    private String expiry_date;
    private String s_key;

    /**
     * Public no-argument constructor, needed because the protected Parcel constructor stops Java
     * from adding a default one.
     */
    public XGiftReceiveSuccessModel() {
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public String getS_key() {
        return s_key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is int, String, String, String and must match the Parcel constructor
        // exactly, since a Parcel keeps no field names.
        dest.writeInt(this.error);
        dest.writeString(this.msg);
        dest.writeString(this.expiry_date);
        dest.writeString(this.s_key);
    }

    protected XGiftReceiveSuccessModel(Parcel in) {
        this.error = in.readInt();
        this.msg = in.readString();
        this.expiry_date = in.readString();
        this.s_key = in.readString();
    }

    /**
     * This public static final CREATOR is what the Parcel machinery looks up to rebuild an
     * instance from a Parcel.
     */
    public static final Parcelable.Creator<XGiftReceiveSuccessModel> CREATOR = new Parcelable.Creator<XGiftReceiveSuccessModel>() {
        @Override
        public XGiftReceiveSuccessModel createFromParcel(Parcel source) {
            return new XGiftReceiveSuccessModel(source);
        }

        @Override
        public XGiftReceiveSuccessModel[] newArray(int size) {
            return new XGiftReceiveSuccessModel[size];
        }
    };
}
