/*
 * Holds one game entry as plain mutable fields with a getter and setter for each, plus a nested
 * DownloadDataEntity for its download details. Nothing is computed or checked: each setter stores
 * its argument as given, including null, and each getter returns what was last stored. Both
 * classes implement Serializable, so a HotData can be written with Java serialization together
 * with its download_data, which is why the nested type has to be serializable too.
 */
package com.renledex.dashou.ui.fragment.game.model;

import java.io.Serializable;

public class HotData implements Serializable {
    private String game_name;
    private String game_id;
    /**
     * Kept apart from the int gametype below; the two fields are never synced, so setting one
     * leaves the other unchanged.
     */
    private String game_type;
    private String logo;
    /**
     * The visit count is kept as text, so callers get it exactly as supplied and must parse it
     * themselves before any arithmetic.
     */
    private String game_visits;
    private String type_name;
    private String label;
    private String game_url;
    private String detail_url;
    private String style;
    private String egretruntime;//白鹭引擎地址
    private String cocosplay;//cocos引擎地址
    private String gamekey;
    /**
     * Stored as a String rather than a boolean, so any test on it is a string comparison done by
     * the caller.
     */
    private String isdownbackmusic;

    /**
     * A primitive int, so it reads 0 until setGametype is called, and a stored 0 cannot be told
     * apart from never set.
     */
    private int gametype;
    private String desc1;
    private String desc2;

    /**
     * Null until setDownload_data is called; getDownload_data then returns that same object, so
     * changes made through it show up in this HotData.
     */
    private DownloadDataEntity download_data;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getGame_visits() {
        return game_visits;
    }

    public void setGame_visits(String game_visits) {
        this.game_visits = game_visits;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGame_url() {
        return game_url;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getEgretruntime() {
        return egretruntime;
    }

    public void setEgretruntime(String egretruntime) {
        this.egretruntime = egretruntime;
    }

    public String getCocosplay() {
        return cocosplay;
    }

    public void setCocosplay(String cocosplay) {
        this.cocosplay = cocosplay;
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

    public int getGametype() {
        return gametype;
    }

    public void setGametype(int gametype) {
        this.gametype = gametype;
    }

    public String getDesc1() {
        return desc1;
    }

    public void setDesc1(String desc1) {
        this.desc1 = desc1;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public DownloadDataEntity getDownload_data() {
        return download_data;
    }

    public void setDownload_data(DownloadDataEntity download_data) {
        this.download_data = download_data;
    }

    /**
     * A static nested class, so it can be built and serialized without a HotData instance; like
     * the outer class it only stores what its setters receive.
     */
    public static class DownloadDataEntity implements Serializable{

        private String descript;
        private String flag;
        /**
         * flag_id is an int kept beside the String flag with no link between them, and, like
         * version_id, it defaults to 0.
         */
        private int flag_id;
        /**
         * size and count are text as well, copied in and out unchanged.
         */
        private String size;
        private String count;
        private String down_url;
        /**
         * down_url and real_down_url are two independent fields; neither setter touches the other.
         */
        private String real_down_url;
        private String channel_logo;
        private int version_id;

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public int getFlag_id() {
            return flag_id;
        }

        public void setFlag_id(int flag_id) {
            this.flag_id = flag_id;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDown_url() {
            return down_url;
        }

        public void setDown_url(String down_url) {
            this.down_url = down_url;
        }

        public String getReal_down_url() {
            return real_down_url;
        }

        public void setReal_down_url(String real_down_url) {
            this.real_down_url = real_down_url;
        }

        public String getChannel_logo() {
            return channel_logo;
        }

        public void setChannel_logo(String channel_logo) {
            this.channel_logo = channel_logo;
        }

        public int getVersion_id() {
            return version_id;
        }

        public void setVersion_id(int version_id) {
            this.version_id = version_id;
        }
    }
}
