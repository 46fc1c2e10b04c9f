/*
 * Holds one gift-detail result: a Header describing a single game and an ArrayList of Body
 * entries, one per gift item. It also has a public Flag key/value pair and a count string, which
 * have no accessor methods. All types are plain mutable holders with getters and setters. Nothing
 * is validated or derived except Header.isPayAttention, which reads reserve. The nested classes
 * are static, so each can be created on its own without a GiftDetailInfo instance.
 */
package com.renledex.dashou.ui.entity;

import java.util.ArrayList;

public class GiftDetailInfo {
    /**
     * Game-level header; stays null until setHeader is called or a parser fills it.
     */
    private Header header;
    /**
     * Gift entries in the order they were added. The list reference is stored as given, so changes
     * the caller makes through its own reference also show up here.
     */
    private ArrayList<Body> list;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public ArrayList<Body> getList() {
        return list;
    }

    public void setList(ArrayList<Body> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Calls toString on header and on list directly, so both must be set before this runs; a
        // null in either throws NullPointerException instead of printing "null".
        return "GiftDetailInfo{" +
                "header=" + header.toString() +
                ", list=" + list.toString() +
                '}';
    }


    /**
     * Every game-level value is a String, including count and version_size, so any numeric use
     * needs parsing by the caller.
     */
    public static class Header {
        private String game_logo;
        private String game_name;
        private String game_id;
        private String real_down_url;
        private String count;
        private String version_size;
        /**
         * Public, unlike the fields around it, so it can be read or written without going through
         * the getter or setter.
         */
        public String game_type;
        private String reserve;
        private String sn;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getVersion_size() {
            return version_size;
        }

        public void setVersion_size(String version_size) {
            this.version_size = version_size;
        }

        public String getCount() {
            return count;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getReserve() {
            return reserve;
        }

        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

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

        public String getReal_down_url() {
            return real_down_url;
        }

        public void setReal_down_url(String real_down_url) {
            this.real_down_url = real_down_url;
        }

        @Override
        public String toString() {
            // Prints only game_type, version_size, count and reserve. Name, id, logo, download URL
            // and sn are left out of the text.
            return "Header{" +
                            "game_type='" + game_type + '\'' +
                            ", version_size='" + version_size + '\'' +
                            ", count='" + count + '\'' +
                            ", reserve='" + reserve + '\'' +
                            '}';
        }

        /**
         * True only when reserve is exactly the string "1"; null, "0", " 1" and "01" all give
         * false. Calling equals on the literal keeps a null reserve from throwing.
         */
        public boolean isPayAttention() {
            return "1".equals(reserve) ? true : false;
        }
    }

    /**
     * One gift item. The eight comma-declared strings, the float per and the four ints are
     * independent fields with no checks between them.
     */
    public static class Body {
        private String ft_id, title, description, flag, game_logo, card,top,star_level;
        private float per;
        /**
         * Ints default to 0 when never set, so a Body built through the constructor has u_score
         * and is_get_card at 0 until their setters run.
         */
        private int type,status ,u_score,is_get_card;

        public int getIs_get_card() {
            return is_get_card;
        }

        public void setIs_get_card(int is_get_card) {
            this.is_get_card = is_get_card;
        }

        public int getU_score() {
            return u_score;
        }

        public void setU_score(int u_score) {
            this.u_score = u_score;
        }

        public String getTop() {
            return top;
        }

        public void setTop(String top) {
            this.top = top;
        }

        public String getCard() {
            return card;
        }

        public void setCard(String card) {
            this.card = card;
        }

        /**
         * Sets eight of the thirteen fields; flag, card and top stay null, and u_score and
         * is_get_card stay 0. This is the only constructor, so a Body cannot be built without
         * these eight values.
         */
        public Body(String game_logo, String ft_id, String title, String description, float per, int type, int status, String star_level) {
            this.game_logo = game_logo;
            this.ft_id = ft_id;
            this.title = title;
            this.description = description;
            this.per = per;
            this.type = type;
            this.status = status;
            this.star_level = star_level;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        @Override
        public String toString() {
            // Leaves out flag, card, top, u_score and is_get_card. status is an int but is printed
            // inside quotes, for example status='2'.
            return "Body{" +
                            "ft_id='" + ft_id + '\'' +
                            ", title='" + title + '\'' +
                            ", description='" + description + '\'' +
                            ", per=" + per +
                            ", type=" + type +
                            ", status='" + status + '\'' +
                            ", game_logo='" + game_logo + '\'' +
                            ", star_level='" + star_level + '\'' +
                            '}';
        }

        public String getFt_id() {
            return ft_id;
        }

        public void setFt_id(String ft_id) {
            this.ft_id = ft_id;
        }

        public String getTitle() {
            return title;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public float getPer() {
            return per;
        }

        public void setPer(float per) {
            this.per = per;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }
    }



    /**
     * Public fields outside the getter/setter pattern; toString does not include them.
     */
    public Flag flag;
    public String count;
    /**
     * A bare key/val pair of public strings with no methods. It is a different type from
     * GiftDetailInfos.Flag, even though the shape is the same.
     */
    public static class Flag {
        public String key;
        public String val;
    }
}
