/*
 * Holds thirteen text values for one game entry and implements Parcelable so it can be passed
 * between Android components. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in the same order into a new instance made with the
 * default constructor. A Parcel carries no field names, so reordering either list would put each
 * value into the wrong field. A new field has to be added at the same position in both methods.
 */
package com.renledex.dashou.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QqesPlayBean implements Parcelable {
    private String logo;
    private String game_type;
    private String style;
    private String game_visits;
    private String game_url;
    private String game_id;
    private String type_name;
    private String label;
    private String game_name;
    private String detail_url;
    private String gamekey;
    private String isdownbackmusic;
    /**
     * A string here, unlike the int of the same name in QqesPlay2Bean, so values copied between
     * the two types need conversion.
     */
    private String gametype;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setGame_visits(String game_visits) {
        this.game_visits = game_visits;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getStyle() {
        return style;
    }

    public String getGame_visits() {
        return game_visits;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getType_name() {
        return type_name;
    }

    public String getLabel() {
        return label;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getGamekey() {
        return gamekey;
    }

    public void setGamekey(String gamekey) {
        this.gamekey = gamekey;
    }

    public String getIsdownbackmusic() {
        return isdownbackmusic;
    }

    public void setIsdownbackmusic(String isdownbackmusic) {
        this.isdownbackmusic = isdownbackmusic;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    /**
     * Required by the Parcelable contract; Android finds it by the exact name CREATOR when
     * rebuilding instances.
     */
    public static final Creator<QqesPlayBean> CREATOR = new Creator<QqesPlayBean>() {

        @Override
        public QqesPlayBean createFromParcel(Parcel source) {
            // The creator is nested in the class, so it can assign private fields directly;
            // readString returns null for a string written as null, so nulls survive the round
            // trip.
            QqesPlayBean record = new QqesPlayBean();

            record.logo = source.readString();
            record.game_type = source.readString();
            record.style = source.readString();
            record.game_visits = source.readString();
            record.game_url = source.readString();
            record.game_id = source.readString();
            record.type_name = source.readString();
            record.label = source.readString();
            record.game_name = source.readString();
            record.detail_url = source.readString();
            record.gamekey = source.readString();
            record.isdownbackmusic = source.readString();
            record.gametype = source.readString();
            return record;
        }

        @Override
        public QqesPlayBean[] newArray(int size) {
            // Used when a Parcel holds an array of these; every slot starts null.
            return new QqesPlayBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order runs from logo to gametype, and createFromParcel must read in exactly
        // this sequence.
        dest.writeString(logo);
        dest.writeString(game_type);

        dest.writeString(style);
        dest.writeString(game_visits);
        dest.writeString(game_url);
        dest.writeString(game_id);
        dest.writeString(type_name);
        dest.writeString(label);
        dest.writeString(game_name);
        dest.writeString(detail_url);
        dest.writeString(gamekey);
        dest.writeString(isdownbackmusic);
        dest.writeString(gametype);
    }
}
