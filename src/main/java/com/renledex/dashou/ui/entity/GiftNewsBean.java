/*
 * Carries one gift listing as nine String fields and implements Parcelable so it can be passed
 * between Android components. writeToParcel writes the nine fields in a fixed order.
 * CREATOR.createFromParcel builds an object through the no-argument constructor and reads the
 * fields back in that same order. The two sequences must stay in step: adding, removing or
 * reordering a field in one without the other shifts every later value into the wrong field. Only
 * the fields declared here are written; nothing from BaseGiftBean travels through the parcel.
 */
package com.renledex.dashou.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包
 */
public class GiftNewsBean extends BaseGiftBean implements Parcelable {
    /**
     * All nine values are strings, including card_remain2, card_total2 and per, so no numeric form
     * is kept here.
     */
    private String game_name, game_logo, ft_id, card_type, game_id, game_type, card_remain2, card_total2, per;

    public String getCard_total2() {
        return card_total2;
    }

    public void setCard_total2(String card_total2) {
        this.card_total2 = card_total2;
    }

    public String getCard_remain2() {
        return card_remain2;
    }

    public void setCard_remain2(String card_remain2) {
        this.card_remain2 = card_remain2;
    }

    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }


    /**
     * Exposes game_logo under the name img. getImg and setImg read and write the same field that
     * toString prints as game_logo.
     */
    public String getImg() {

        return game_logo;
    }

    public void setImg(String game_logo) {
        this.game_logo = game_logo;
    }

    public String getFt_id() {
        return ft_id;
    }

    public void setFt_id(String ft_id) {
        this.ft_id = ft_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    /**
     * Needed by createFromParcel, which builds an empty object and then assigns its fields
     * directly.
     */
    public GiftNewsBean() {

    }

    public GiftNewsBean(String game_name, String game_logo, String ft_id, String card_type, String game_id, String game_type, String card_remain2, String card_total2, String per) {
        this.game_name = game_name;
        this.game_logo = game_logo;
        this.ft_id = ft_id;
        this.card_type = card_type;
        this.game_id = game_id;
        this.game_type = game_type;
        this.card_remain2 = card_remain2;
        this.card_total2 = card_total2;
        this.per = per;

    }

    @Override
    public String toString() {
        return "GiftNewsBean{" +
                "game_name='" + game_name + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", ft_id='" + ft_id + '\'' +
                ", card_type='" + card_type + '\'' +
                ", game_id='" + game_id + '\'' +
                ", game_type='" + game_type + '\'' +
                ", card_remain2='" + card_remain2 + '\'' +
                ", card_total2='" + card_total2 + '\'' +
                ", per='" + per + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors that need special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the reads in createFromParcel. writeString accepts null, and
        // readString gives it back as null.
        parcel.writeString(this.game_name);
        parcel.writeString(this.game_logo);
        parcel.writeString(this.ft_id);
        parcel.writeString(this.card_type);
        parcel.writeString(this.game_id);
        parcel.writeString(this.game_type);

        parcel.writeString(this.card_remain2);
        parcel.writeString(this.card_total2);
        parcel.writeString(this.per);
    }

    /**
     * Android looks up this public static CREATOR field to rebuild GiftNewsBean objects from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<GiftNewsBean> CREATOR = new Parcelable.Creator<GiftNewsBean>() {
        @Override
        public GiftNewsBean createFromParcel(Parcel parcel) {
            GiftNewsBean object = new GiftNewsBean();
            object.game_name = parcel.readString();
            object.game_logo = parcel.readString();
            object.ft_id = parcel.readString();
            object.card_type = parcel.readString();
            object.game_id = parcel.readString();
            object.game_type = parcel.readString();

            object.card_remain2 = parcel.readString();
            object.card_total2 = parcel.readString();
            object.per = parcel.readString();
            return object;
        }

        @Override
        public GiftNewsBean[] newArray(int i) {
            // Returns an array of i null slots, which the platform fills when unparcelling arrays
            // of this type.
            return new GiftNewsBean[i];
        }
    };
}
