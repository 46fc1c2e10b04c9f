/*
 * Makes a loaded gift list Parcelable. writeToParcel writes error, msg and the typed list in that
 * order, and the Parcel constructor reads them back in the same order, rebuilding the entries with
 * LuxuryListEntity's CREATOR. The two orders must stay matched, or values land in the wrong
 * fields.
 */
package com.renledex.dashou.newframe.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renledex.dashou.ui.module.gift.model.GiftModel;

import java.util.List;

/**
 * Reply of api/game/libaolist: the gifts of one game. Parcelable, with its gift entries, so a
 * loaded page can be handed to XDetailGiftFragment.
 */
public class XDetailGiftListModel implements Parcelable {
    private int error;
    private String msg;
    private List<GiftModel.DataEntity.LuxuryListEntity> data;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public XDetailGiftListModel() {
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public List<GiftModel.DataEntity.LuxuryListEntity> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.error);
        dest.writeString(this.msg);
        // writeTypedList needs LuxuryListEntity to be Parcelable, and it pairs with
        // createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(this.data);
    }

    protected XDetailGiftListModel(Parcel in) {
        this.error = in.readInt();
        this.msg = in.readString();
        this.data = in.createTypedArrayList(GiftModel.DataEntity.LuxuryListEntity.CREATOR);
    }

    public static final Parcelable.Creator<XDetailGiftListModel> CREATOR = new Parcelable.Creator<XDetailGiftListModel>() {
        @Override
        public XDetailGiftListModel createFromParcel(Parcel source) {
            return new XDetailGiftListModel(source);
        }

        @Override
        public XDetailGiftListModel[] newArray(int size) {
            // Only allocates the array; its slots stay null until they are filled.
            return new XDetailGiftListModel[size];
        }
    };
}
