/*
 * Models one parsed response for an activity detail: a msg string, an int error and a DataEntity
 * payload. DataEntity groups a list of Games_infoEntity records, one Activity_infoEntity and a
 * list of Comments_infoEntity records. Each comment can carry Sub_commentsEntity replies, which
 * nest further through their own sub_comments list. Every nested class is a non-static inner
 * class, so each instance is tied to an instance of the class around it and must be created
 * through one, for example detail.new DataEntity(). All classes are plain holders: setters store,
 * getters return, and nothing is checked or computed.
 */
package com.renledex.dashou.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder; msg, data and error start as null, null and 0 until the setters or a parser
 * fill them.
 */
public class HuodongDetail {
    private String msg;
    private DataEntity data;
    /**
     * Plain int with no meaning assigned in this class. Because 0 is also the default, a caller
     * cannot tell an unset value from an explicit 0.
     */
    private int error;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns null until setData is called, so callers reaching into games_info, activity_info or
     * comments_info must check it first.
     */
    public DataEntity getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    /**
     * Inner (non-static) class, so creating one needs a HuodongDetail instance, for example
     * detail.new DataEntity().
     */
    public class DataEntity {
        /**
         * Lists are stored and returned by reference; a caller that edits the returned list edits
         * the one held here.
         */
        private List<Games_infoEntity> games_info;
        /**
         * A single activity record, unlike the two list fields beside it.
         */
        private Activity_infoEntity activity_info;
        /**
         * Top-level comments only; replies to each comment live inside that comment's
         * sub_comments, not in this list.
         */
        private List<Comments_infoEntity> comments_info;

        public void setGames_info(List<Games_infoEntity> games_info) {
            this.games_info = games_info;
        }

        public void setActivity_info(Activity_infoEntity activity_info) {
            this.activity_info = activity_info;
        }

        public void setComments_info(List<Comments_infoEntity> comments_info) {
            this.comments_info = comments_info;
        }

        public List<Games_infoEntity> getGames_info() {
            return games_info;
        }

        public Activity_infoEntity getActivity_info() {
            return activity_info;
        }

        public List<Comments_infoEntity> getComments_info() {
            return comments_info;
        }

        /**
         * One comment: author ids and names, text, time, images, the user it answers, a floor, a
         * supports count, an sn and nested replies. Creating one needs a DataEntity instance,
         * because this is an inner class.
         */
        public class Comments_infoEntity implements Serializable {
            private String answer;
            /**
             * cid, uid and to_uid are ints here, while Sub_commentsEntity keeps the same-named
             * fields as strings. Comparing a comment's ids with a reply's ids needs a conversion.
             */
            private int cid;
            private String uname;
            private String create_time;
            private int uid;
            /**
             * pics and thumbs are separate string lists. Nothing here links them or keeps their
             * lengths or order matched.
             */
            private List<String> pics;
            private String avatar;
            /**
             * to_uid and to_uname name the user this comment answers; they stay 0 and null when
             * never set.
             */
            private int to_uid;
            private String to_uname;
            private List<Sub_commentsEntity> sub_comments;
            private List<String> thumbs;
            /**
             * floor and supports are ints returned as stored. No sorting or counting by either
             * happens in this class.
             */
            private int floor;
            private int supports;
            /**
             * sn is a plain string; no format is checked here.
             */
            private String sn;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public int getSupports() {
                return supports;
            }

            public void setSupports(int supports) {
                this.supports = supports;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public void setTo_uname(String to_uname) {
                this.to_uname = to_uname;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setTo_uid(int to_uid) {
                this.to_uid = to_uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public void setSub_comments(List<Sub_commentsEntity> sub_comments) {
                this.sub_comments = sub_comments;
            }

            public void setCid(int cid) {
                this.cid = cid;
            }

            public void setThumbs(List<String> thumbs) {
                this.thumbs = thumbs;
            }

            public String getTo_uname() {
                return to_uname;
            }

            public int getUid() {
                return uid;
            }

            public String getUname() {
                return uname;
            }

            public String getAnswer() {
                return answer;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getTo_uid() {
                return to_uid;
            }

            public String getAvatar() {
                return avatar;
            }

            public List<String> getPics() {
                return pics;
            }

            public List<Sub_commentsEntity> getSub_comments() {
                return sub_comments;
            }

            public int getCid() {
                return cid;
            }

            public List<String> getThumbs() {
                return thumbs;
            }

            /**
             * Reply record held in a comment's sub_comments. As an inner class of an inner class,
             * creating one needs a Comments_infoEntity instance, which in turn needs a DataEntity.
             */
            public class Sub_commentsEntity implements Serializable {
                private String answer;
                /**
                 * Every id-like field in a reply (cid, uid, to_uid) is a String, unlike the int
                 * fields of Comments_infoEntity.
                 */
                private String cid;
                private String uname;
                private String create_time;
                private String uid;
                private String avatar;
                private String to_uid;
                private String to_uname;
                /**
                 * Holds replies of this same type, so the reply tree can nest to any depth. Code
                 * that walks it should stop on a null or empty list, because no depth limit is
                 * kept here.
                 */
                private List<Sub_commentsEntity> sub_comments;

                public void setTo_uname(String to_uname) {
                    this.to_uname = to_uname;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }

                public void setUname(String uname) {
                    this.uname = uname;
                }

                public void setAnswer(String answer) {
                    this.answer = answer;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setTo_uid(String to_uid) {
                    this.to_uid = to_uid;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public void setSub_comments(List<Sub_commentsEntity> sub_comments) {
                    this.sub_comments = sub_comments;
                }

                public void setCid(String cid) {
                    this.cid = cid;
                }

                public String getTo_uname() {
                    return to_uname;
                }

                public String getUid() {
                    return uid;
                }

                public String getUname() {
                    return uname;
                }

                public String getAnswer() {
                    return answer;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getTo_uid() {
                    return to_uid;
                }

                public String getAvatar() {
                    return avatar;
                }

                public List<Sub_commentsEntity> getSub_comments() {
                    return sub_comments;
                }

                public String getCid() {
                    return cid;
                }
            }
        }

        /**
         * One game attached to the activity. Every value except is_yd is a String, including size.
         */
        public class Games_infoEntity {
            private String game_logo;
            private String game_name;
            private String channel_logo;
            private String size;
            private String state_name;
            /**
             * down_url and real_down_url are separate fields set independently; nothing here
             * copies one into the other or falls back between them.
             */
            private String down_url;
            private String game_type;
            private String short_introduce;
            /**
             * Int read and written unchanged; its values are not interpreted in this class and
             * default to 0.
             */
            private int is_yd;
            private String game_id;
            private String real_down_url;

            public void setGame_logo(String game_logo) {
                this.game_logo = game_logo;
            }

            public void setGame_name(String game_name) {
                this.game_name = game_name;
            }

            public void setChannel_logo(String channel_logo) {
                this.channel_logo = channel_logo;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setState_name(String state_name) {
                this.state_name = state_name;
            }

            public void setDown_url(String down_url) {
                this.down_url = down_url;
            }

            public void setGame_type(String game_type) {
                this.game_type = game_type;
            }

            public void setShort_introduce(String short_introduce) {
                this.short_introduce = short_introduce;
            }

            public void setIs_yd(int is_yd) {
                this.is_yd = is_yd;
            }

            public void setGame_id(String game_id) {
                this.game_id = game_id;
            }

            public void setReal_down_url(String real_down_url) {
                this.real_down_url = real_down_url;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getChannel_logo() {
                return channel_logo;
            }

            public String getSize() {
                return size;
            }

            public String getState_name() {
                return state_name;
            }

            public String getDown_url() {
                return down_url;
            }

            public String getGame_type() {
                return game_type;
            }

            public String getShort_introduce() {
                return short_introduce;
            }

            public int getIs_yd() {
                return is_yd;
            }

            public String getGame_id() {
                return game_id;
            }

            public String getReal_down_url() {
                return real_down_url;
            }
        }

        /**
         * Activity record. Ints hold values such as comments, supports, people, score, status and
         * type. Strings hold text, times, icons and share data. It also has two image lists and a
         * nested Time_leftEntity. Getters and setters only store and return.
         */
        public class Activity_infoEntity {
            private int comments;
            private String create_time;
            /**
             * is_support, is_end and hide_reply are ints rather than booleans, so callers compare
             * them against numbers. is_show is the only boolean field.
             */
            private int is_support;
            private int class_n;
            private String author;
            private int is_end;
            private String end_time;
            private String title;
            /**
             * type and status are raw ints, while type_name, type_icon, class_name and class_icon
             * arrive as separate strings. Nothing here derives one from the other.
             */
            private int type;
            private String class_icon;
            private String type_icon;
            /**
             * start_time, end_time and create_time are kept as strings, so any date comparison or
             * countdown needs parsing by the caller.
             */
            private String start_time;
            /**
             * Null until setTime_left is called; callers reading hour, minute or second must check
             * it first.
             */
            private Time_leftEntity time_left;
            private String logo;
            private int supports;
            private String describe;
            private String class_name;
            private int status;
            private String type_name;
            private String sn;
            private int hide_reply;
            private String active_rule;
            private String active_matter;
            private String channelid;
            private String active_desc;
            private String active_notice;
            /**
             * score and people are plain ints with no range checked; a missing value reads as 0.
             */
            private int score;
            private String awards_desc;
            private int people;
            /**
             * related_thumbs and related_images are separate lists; nothing keeps them the same
             * length or in matching order.
             */
            private List<String> related_thumbs;
            private List<String> related_images;
            /**
             * share_url and share_content are independent strings, each with its own accessor
             * pair.
             */
            private String share_url;
            /**
             * Primitive boolean, so it reads false when never set.
             */
            private boolean is_show;
            private String share_content;

            public String getChannelid() {
                return channelid;
            }

            public void setChannelid(String channelid) {
                this.channelid = channelid;
            }

            public String getShare_url() {
                return share_url;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            /**
             * This getter is named after the field, is_show(), rather than following the getXxx
             * pattern the other accessors use.
             */
            public boolean is_show() {
                return is_show;
            }

            public void setIs_show(boolean is_show) {
                this.is_show = is_show;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getActive_desc() {
                return active_desc;
            }

            public void setActive_desc(String active_desc) {
                this.active_desc = active_desc;
            }

            public String getActive_rule() {
                return active_rule;
            }

            public void setActive_rule(String active_rule) {
                this.active_rule = active_rule;
            }

            public String getActive_matter() {
                return active_matter;
            }

            public void setActive_matter(String active_matter) {
                this.active_matter = active_matter;
            }

            public int getHide_reply() {
                return hide_reply;
            }

            public void setHide_reply(int hide_reply) {
                this.hide_reply = hide_reply;
            }

            public String getAwards_desc() {
                return awards_desc;
            }

            public void setAwards_desc(String awards_desc) {
                this.awards_desc = awards_desc;
            }

            public List<String> getRelated_thumbs() {
                return related_thumbs;
            }

            public void setRelated_thumbs(List<String> related_thumbs) {
                this.related_thumbs = related_thumbs;
            }

            public List<String> getRelated_images() {
                return related_images;
            }

            public void setRelated_images(List<String> related_images) {
                this.related_images = related_images;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getPeople() {
                return people;
            }

            public void setPeople(int people) {
                this.people = people;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setComments(int comments) {
                this.comments = comments;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setIs_support(int is_support) {
                this.is_support = is_support;
            }

            public void setClass_n(int class_n) {
                this.class_n = class_n;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setIs_end(int is_end) {
                this.is_end = is_end;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setClass_icon(String class_icon) {
                this.class_icon = class_icon;
            }

            public void setType_icon(String type_icon) {
                this.type_icon = type_icon;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTime_left(Time_leftEntity time_left) {
                this.time_left = time_left;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setSupports(int supports) {
                this.supports = supports;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getType_name() {
                return type_name;
            }

            public int getComments() {
                return comments;
            }

            public String getCreate_time() {
                return create_time;
            }

            public int getIs_support() {
                return is_support;
            }

            public int getClass_n() {
                return class_n;
            }

            public String getAuthor() {
                return author;
            }

            public int getIs_end() {
                return is_end;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getClass_icon() {
                return class_icon;
            }

            public String getType_icon() {
                return type_icon;
            }

            public String getStart_time() {
                return start_time;
            }

            public Time_leftEntity getTime_left() {
                return time_left;
            }

            public String getLogo() {
                return logo;
            }

            public int getSupports() {
                return supports;
            }

            public String getSn() {
                return sn;
            }

            public String getDescribe() {
                return describe;
            }

            public String getClass_name() {
                return class_name;
            }

            public int getStatus() {
                return status;
            }

            /**
             * Remaining time split into three int parts. No normalisation happens, so a minute
             * value of 75 is returned as given, and any total must be computed by the caller. For
             * example, hour 1, minute 2 and second 3 give 1*3600 + 2*60 + 3 = 3723 seconds.
             */
            public class Time_leftEntity {
                private int hour;
                private int minute;
                private int second;

                public void setHour(int hour) {
                    this.hour = hour;
                }

                public void setMinute(int minute) {
                    this.minute = minute;
                }

                public void setSecond(int second) {
                    this.second = second;
                }

                public int getHour() {
                    return hour;
                }

                public int getMinute() {
                    return minute;
                }

                public int getSecond() {
                    return second;
                }
            }

            /**
             * These accessors belong to Activity_infoEntity even though they come after
             * Time_leftEntity; active_notice is not touched by any other method.
             */
            public String getActive_notice() {
                return active_notice;
            }

            public void setActive_notice(String active_notice) {
                this.active_notice = active_notice;
            }
        }
    }
}
