/*
 * Banner entry that travels between components as a Parcelable. writeToParcel writes the eight
 * strings in a fixed order, the Parcel constructor reads them back in the same order, and CREATOR
 * builds instances and arrays for the framework. Fields inherited from BaseGiftBean are neither
 * written nor read here.
 */
package com.renledex.dashou.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 礼包轮播图
 */
public class GiftBannerBean extends BaseGiftBean {
    private String ad_type;
    private String ft_id;
    private String game_type;
    private String gamekey;
    private String img;
    private String isdownbackmusic;
    private String style;
    private String title;

    public String getAd_type() {
        return ad_type;
    }

    public String getFt_id() {
        return ft_id;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGamekey() {
        return gamekey;
    }

    public String getImg() {
        return img;
    }

    public String getIsdownbackmusic() {
        return isdownbackmusic;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Used for objects filled from outside; the fields stay null until then.
     */
    public GiftBannerBean() {
    }

    /**
     * Must read exactly the order writeToParcel writes. Adding a field means adding it at the same
     * place in both, or every later string shifts by one.
     */
    protected GiftBannerBean(Parcel in) {
        this.ad_type = in.readString();
        this.ft_id = in.readString();
        this.game_type = in.readString();
        this.gamekey = in.readString();
        this.img = in.readString();
        this.isdownbackmusic = in.readString();
        this.style = in.readString();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads them.
        dest.writeString(this.ad_type);
        dest.writeString(this.ft_id);
        dest.writeString(this.game_type);
        dest.writeString(this.gamekey);
        dest.writeString(this.img);
        dest.writeString(this.isdownbackmusic);
        dest.writeString(this.style);
        dest.writeString(this.title);
    }

    public static final Parcelable.Creator<GiftBannerBean> CREATOR = new Parcelable.Creator<GiftBannerBean>() {
        @Override
        public GiftBannerBean createFromParcel(Parcel source) {
            return new GiftBannerBean(source);
        }

        @Override
        public GiftBannerBean[] newArray(int size) {
            return new GiftBannerBean[size];
        }
    };
}
