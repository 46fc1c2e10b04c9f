/*
 * Holds one recommended game's values, mostly as public string fields read and written directly,
 * and implements Parcelable so instances can travel between Android components. star_level alone
 * is private and is read through a getter that substitutes "20" when it is null or empty.
 * writeToParcel and CREATOR.createFromParcel move the fields in one fixed order, which must stay
 * identical in both.
 */
package com.renledex.dashou.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class RecommendationModel implements Parcelable {
    private String star_level;
    public String game_id;
    public String game_name;
    public String pinyin;
    public String game_logo;
    public String game_type;
    public String rand_visits;
    public String tag;
    public String url;
    public String style;
    public String mustlogin;
    public String gamekey;
    public String gamebackimg;
    public String type;
    public String isdownbackimg;
    public String isdownbackmusic;
    public String hascollect;
    public String gtype;

    public String getStar_level() {
        // TextUtils.isEmpty covers both null and "", so an unset or empty level yields "20", while
        // "35" comes back unchanged.
        if (TextUtils.isEmpty(star_level)) {
            return "20";
        } else {
            return star_level;
        }
    }

    public void setStar_level(String star_level) {
        this.star_level = star_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(game_id);
        dest.writeString(game_name);
        dest.writeString(pinyin);
        dest.writeString(game_logo);
        dest.writeString(game_type);
        dest.writeString(rand_visits);
        // The raw field is written, not getStar_level(), so an unset level stays null across the
        // parcel and the "20" default is applied again on read.
        dest.writeString(star_level);
        dest.writeString(tag);
        dest.writeString(url);
        dest.writeString(style);
        dest.writeString(mustlogin);
        dest.writeString(gamekey);
        dest.writeString(gamebackimg);
        dest.writeString(isdownbackimg);
        dest.writeString(isdownbackmusic);
        dest.writeString(hascollect);
        dest.writeString(gtype);
    }

    /**
     * Android finds this by the name CREATOR; the reads below follow writeToParcel's order field
     * by field.
     */
    public static final Parcelable.Creator<RecommendationModel> CREATOR = new Creator<RecommendationModel>() {

        @Override
        public RecommendationModel createFromParcel(Parcel source) {
            RecommendationModel model = new RecommendationModel();
            model.game_id = source.readString();
            model.game_name = source.readString();
            model.pinyin = source.readString();
            model.game_logo = source.readString();
            model.game_type = source.readString();
            model.rand_visits = source.readString();
            model.star_level = source.readString();
            model.tag = source.readString();
            model.url = source.readString();
            model.style = source.readString();
            model.mustlogin = source.readString();
            model.gamekey = source.readString();
            model.gamebackimg = source.readString();
            model.isdownbackimg = source.readString();
            model.isdownbackmusic = source.readString();
            model.hascollect = source.readString();
            model.gtype = source.readString();
            return model;
        }

        @Override
        public RecommendationModel[] newArray(int size) {
            return new RecommendationModel[size];
        }
    };
}
