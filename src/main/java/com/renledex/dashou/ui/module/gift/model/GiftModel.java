/*
 * Models the gift home reply: one data object holding banner, header, guess, hot and luxury lists.
 * Hot and luxury share LuxuryListEntity, which is the only entry that can change after parsing,
 * through is_get_card, and the only Parcelable one, written and read field by field in one fixed
 * order. The other entries only hold a picture, title, type and url, or a guessed game.
 */
package com.renledex.dashou.ui.module.gift.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 礼包首页
 */
public class GiftModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    /**
     * All five lists stay null when missing from the reply; nothing here replaces them with empty
     * lists.
     */
    public static class DataEntity {
        private List<BannerListEntity> banner_list;
        private List<HeaderListEntity> header_list;
        private List<GuessListEntity> guess_list;
        /**
         * hot_list reuses the luxury entry type, so both lists parcel the same way.
         */
        private List<LuxuryListEntity> hot_list;
        private List<LuxuryListEntity> luxury_list;

        public List<BannerListEntity> getBanner_list() {
            return banner_list;
        }

        public List<HeaderListEntity> getHeader_list() {
            return header_list;
        }

        public List<GuessListEntity> getGuess_list() {
            return guess_list;
        }

        public List<LuxuryListEntity> getHot_list() {
            return hot_list;
        }

        public List<LuxuryListEntity> getLuxury_list() {
            return luxury_list;
        }

        /**
         * One gift. Parcelable because the game detail gift list travels in fragment arguments.
         */
        public static class LuxuryListEntity implements Parcelable {
            private String ft_id;
            private String title;
            private String description;
            private String game_id;
            private String game_name;
            private String game_logo;
            private String soft_url;
            private String number;
            /**
             * A double, so it crosses the parcel through writeDouble and readDouble with no text
             * parsing.
             */
            private double remain;
            /**
             * Any field added to this entry must go into writeToParcel and the Parcel constructor
             * at the same position.
             */
            private int status;
            private int is_get_card;

            public String getFt_id() {
                return ft_id;
            }

            public String getTitle() {
                return title;
            }

            public String getDescription() {
                return description;
            }

            public String getGame_id() {
                return game_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getSoft_url() {
                return soft_url;
            }

            public String getNumber() {
                return number;
            }

            public double getRemain() {
                return remain;
            }

            public int getStatus() {
                return status;
            }

            public int getIs_get_card() {
                return is_get_card;
            }

            /**
             * The only setter in the model; it lets code change is_get_card after parsing, and
             * writeToParcel sends the changed value.
             */
            public void setIs_get_card(int is_get_card) {
                this.is_get_card = is_get_card;
            }

            /**
             * Needed because declaring the Parcel constructor removes Java's default no-argument
             * one.
             */
            public LuxuryListEntity() {
            }

            /**
             * Parcel carries no field names, so this must read in exactly the order writeToParcel
             * writes; swapping title and description here would put each text in the other's
             * field.
             */
            protected LuxuryListEntity(Parcel in) {
                this.ft_id = in.readString();
                this.title = in.readString();
                this.description = in.readString();
                this.game_id = in.readString();
                this.game_name = in.readString();
                this.game_logo = in.readString();
                this.soft_url = in.readString();
                this.number = in.readString();
                // readDouble and the two readInt calls must match writeDouble and writeInt in type
                // as well as position, or every later read goes wrong.
                this.remain = in.readDouble();
                this.status = in.readInt();
                this.is_get_card = in.readInt();
            }

            @Override
            public int describeContents() {
                // 0 means the parcel holds no file descriptors, which holds here since every field
                // is a string or a number.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Same order as the Parcel constructor reads them.
                dest.writeString(this.ft_id);
                dest.writeString(this.title);
                dest.writeString(this.description);
                dest.writeString(this.game_id);
                dest.writeString(this.game_name);
                dest.writeString(this.game_logo);
                dest.writeString(this.soft_url);
                dest.writeString(this.number);
                dest.writeDouble(this.remain);
                dest.writeInt(this.status);
                dest.writeInt(this.is_get_card);
            }

            /**
             * Android finds this public static CREATOR field by name when it unparcels a
             * LuxuryListEntity.
             */
            public static final Creator<LuxuryListEntity> CREATOR = new Creator<LuxuryListEntity>() {
                @Override
                public LuxuryListEntity createFromParcel(Parcel source) {
                    return new LuxuryListEntity(source);
                }

                @Override
                public LuxuryListEntity[] newArray(int size) {
                    // Only allocates the array; each slot is filled afterwards with entries from
                    // createFromParcel.
                    return new LuxuryListEntity[size];
                }
            };
        }

        /**
         * Header entries hold a picture, title, int type and url, the same fields as the gift page
         * ad and picture entries.
         */
        public static class HeaderListEntity {
            private String img;
            private String title;
            private int type;
            private String url;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * Same fields as GuessBean's entry, all strings, so visit counts and num need parsing for
         * arithmetic.
         */
        public static class GuessListEntity {
            private String game_id;
            private String game_logo;
            private String game_name;
            private String game_visits;
            private String num;

            public String getGame_id() {
                return game_id;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_visits() {
                return game_visits;
            }

            public String getNum() {
                return num;
            }
        }

        /**
         * Banner entries hold the same four fields as header entries but are a separate type, so
         * the two lists cannot be mixed.
         */
        public static class BannerListEntity {
            private String img;
            private String title;
            private int type;
            private String url;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
