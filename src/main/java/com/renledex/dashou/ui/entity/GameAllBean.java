/*
 * Carries a game's display and launch data as sixteen string fields plus an int game type, and
 * moves it between Android components through Parcelable. writeToParcel writes the sixteen strings
 * and then the int in a fixed sequence, and CREATOR reads them back in exactly that sequence into
 * a fresh instance, so the two lists must stay aligned whenever a field is added, removed or
 * reordered. toString prints the strings only.
 */
package com.renledex.dashou.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameAllBean implements Parcelable {

    private String logo;
    private String detail_url;
    /**
     * A String kept apart from the int gametype below; each is parceled separately.
     */
    private String game_type;
    private String game_url;
    private String label;
    private String game_name;
    private String desc1;
    private String desc2;
    private String egretruntime;
    private String gamekey;
    private String style;
    private String game_visits;
    private String game_id;
    private String cocosplay;
    private String type_name;
    /**
     * Kept as a String like the other flags here; no conversion happens in this class.
     */
    private String isdownbackmusic;

    /**
     * Accessors for the int gametype, whose field is declared after them; it stays 0 when never
     * set.
     */
    public int getGametype() {
        return gametype;
    }

    public void setGametype(int gametype) {
        this.gametype = gametype;
    }

    /**
     * The only non-string field; it is written last and read last in the parcel.
     */
    private int gametype;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public void setEgretruntime(String egretruntime) {
        this.egretruntime = egretruntime;
    }

    public void setGamekey(String gamekey) {
        this.gamekey = gamekey;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setGame_visits(String game_visits) {
        this.game_visits = game_visits;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setCocosplay(String cocosplay) {
        this.cocosplay = cocosplay;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setIsdownbackmusic(String isdownbackmusic) {
        this.isdownbackmusic = isdownbackmusic;
    }

    public String getLogo() {
        return logo;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getLabel() {
        return label;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getDesc1() {
        return desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public String getEgretruntime() {
        return egretruntime;
    }

    public String getGamekey() {
        return gamekey;
    }

    public String getStyle() {
        return style;
    }

    public String getGame_visits() {
        return game_visits;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getCocosplay() {
        return cocosplay;
    }

    public String getType_name() {
        return type_name;
    }

    public String getIsdownbackmusic() {
        return isdownbackmusic;
    }

    /**
     * Omits gametype, so two beans that differ only in that value print the same.
     */
    @Override
    public String toString() {
        return "GameAllBean{" +
                "logo='" + logo + '\'' +
                ", detail_url='" + detail_url + '\'' +
                ", game_type='" + game_type + '\'' +
                ", game_url='" + game_url + '\'' +
                ", label='" + label + '\'' +
                ", game_name='" + game_name + '\'' +
                ", desc1='" + desc1 + '\'' +
                ", desc2='" + desc2 + '\'' +
                ", egretruntime='" + egretruntime + '\'' +
                ", gamekey='" + gamekey + '\'' +
                ", style='" + style + '\'' +
                ", game_visits='" + game_visits + '\'' +
                ", game_id='" + game_id + '\'' +
                ", cocosplay='" + cocosplay + '\'' +
                ", type_name='" + type_name + '\'' +
                ", isdownbackmusic='" + isdownbackmusic + '\'' +
                '}';
    }

    /**
     * Unmarshalling factory that Android looks up by this exact public static name.
     */
    public static final Creator<GameAllBean> CREATOR = new Creator<GameAllBean>() {
        @Override
        public GameAllBean createFromParcel(Parcel parcel) {
            // Fields are assigned directly, bypassing the setters.
            GameAllBean temp = new GameAllBean();
            // Each readString must match the writeString at the same position in writeToParcel;
            // swapping two reads would silently put, say, the game_url value into detail_url, and
            // adding a field on one side only shifts every later value.
            temp.logo = parcel.readString();
            temp.detail_url = parcel.readString();
            temp.game_type = parcel.readString();
            temp.game_url = parcel.readString();
            temp.label = parcel.readString();
            temp.game_name = parcel.readString();
            temp.desc1 = parcel.readString();
            temp.desc2 = parcel.readString();
            temp.egretruntime = parcel.readString();
            temp.gamekey = parcel.readString();
            temp.style = parcel.readString();
            temp.game_visits = parcel.readString();
            temp.game_id = parcel.readString();
            temp.cocosplay = parcel.readString();
            temp.type_name = parcel.readString();
            temp.isdownbackmusic = parcel.readString();
            // Read after all sixteen strings because gametype is written last.
            temp.gametype = parcel.readInt();
            return temp;
        }

        @Override
        public GameAllBean[] newArray(int i) {
            // Returns an array of nulls of the requested size, as the Creator contract expects.
            return new GameAllBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(logo);
        parcel.writeString(detail_url);
        parcel.writeString(game_type);
        parcel.writeString(game_url);
        parcel.writeString(label);
        parcel.writeString(game_name);
        parcel.writeString(desc1);
        parcel.writeString(desc2);
        parcel.writeString(egretruntime);
        parcel.writeString(gamekey);
        parcel.writeString(style);
        parcel.writeString(game_visits);
        parcel.writeString(game_id);
        parcel.writeString(cocosplay);
        parcel.writeString(type_name);
        parcel.writeString(isdownbackmusic);
        // Must stay the final write so the reader's readInt lines up with it.
        parcel.writeInt(gametype);
    }
}
