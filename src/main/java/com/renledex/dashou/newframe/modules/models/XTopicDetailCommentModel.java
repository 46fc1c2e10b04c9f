/*
 * Holds a comment-list response: an error code, a message and a list of comment entries. Each
 * entry may carry its own list of reply entries of the same type. Only the entry type can travel
 * through an Android Parcel. It writes every field in a fixed order in writeToParcel and reads
 * them back in that same order in its Parcel constructor, so nested replies are flattened and
 * rebuilt recursively through CREATOR. The outer wrapper is a plain holder and is not Parcelable.
 * Besides the fetched fields, each entry carries a send flag that starts false and is kept across
 * a parcel round trip.
 */
package com.renledex.dashou.newframe.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class XTopicDetailCommentModel {

    /**
     * Error code of the response; this class gives its values no meaning and only stores what is
     * set.
     */
    private int error;
    private String msg;

    /**
     * Top-level comment entries, null until setData is called; the getter hands back the stored
     * list itself, so a caller that changes it changes this model.
     */
    private List<DataBean> data;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment entry. Flags such as is_top, is_delete, is_old and is_j are kept as strings
     * rather than booleans, so callers must compare their text, while is_ding, ding and comments
     * are ints.
     */
    public static class DataBean implements Parcelable {
        private double score;
        private String is_old;
        private String a_id;
        /**
         * 楼层
         */
        private int floor;
        private String sn;

        /**
         * Starts false for every new entry and is parceled as a single byte, so a round trip
         * through a Parcel keeps its value.
         */
        private boolean status_upload = false;//发送状态

        public boolean isStatus_upload() {
            return status_upload;
        }

        public void setStatus_upload(boolean status_upload) {
            this.status_upload = status_upload;
        }

        /**
         * Returns the field declared just below; Java allows a getter to appear before its field
         * in the class body.
         */
        public String getComment_video_url_s() {
            return comment_video_url_s;
        }

        /**
         * 评论的视频图片地址
         */
        private String comment_video_url_s;

        public void setComment_video_url_s(String comment_video_url_s) {
            this.comment_video_url_s = comment_video_url_s;
        }



        /**
         * Public no-argument constructor; without it the only constructor would be the protected
         * Parcel one, and other code could not create an empty entry with new DataBean().
         */
        public DataBean() {
        }

        /**
         * 评论的视频地址
         */
        private String comment_video_url;


        public String getComment_video_url() {
            return comment_video_url;
        }

        public void setComment_video_url(String comment_video_url) {
            this.comment_video_url = comment_video_url;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

        public int getFloor() {
            return floor;
        }

        public String getIs_old() {
            return is_old;
        }

        public void setIs_old(String is_old) {
            this.is_old = is_old;
        }

        public String getA_id() {
            return a_id;
        }

        public void setA_id(String a_id) {
            this.a_id = a_id;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        /**
         * 是否点赞
         */
        private int is_ding;

        public int getIs_ding() {
            return is_ding;
        }

        public void setIs_ding(int is_ding) {
            this.is_ding = is_ding;
        }

        /**
         * All id-like fields are strings, so comparisons between them must use equals rather than
         * ==, and an unset id is null rather than 0.
         */
        private String id;
        private String content;
        private String article_id;
        private String p_id;
        private String reply_id;
        private String to_uid;
        private String uid;
        /**
         * These ints default to 0 when never set, unlike the string fields beside them, which
         * default to null.
         */
        private int ding;
        private int comments;
        private String create_time;
        private String update_time;
        private String status;
        private String is_top;
        private String is_delete;
        private String delete_time;
        private String is_user;
        private String username;
        private String is_j;
        private String userlogo;
        private String to_username;
        private String to_userlogo;

        /**
         * Replies of this same type, so one entry can hold a tree of any depth; the parcel code
         * walks that tree recursively, so deeper chains mean deeper recursion.
         */
        private List<DataBean> reply;
        /**
         * 图片
         */
        private List<String> img_o;
        /**
         * Second string list, parceled right after img_o; nothing here ties the two lengths
         * together, so code pairing them by index must check both sizes.
         */
        private List<String> img_s;

        public List<String> getImg_o() {
            return img_o;
        }

        public void setImg_o(List<String> img_o) {
            this.img_o = img_o;
        }

        public List<String> getImg_s() {
            return img_s;
        }

        public void setImg_s(List<String> img_s) {
            this.img_s = img_s;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getArticle_id() {
            return article_id;
        }

        public void setArticle_id(String article_id) {
            this.article_id = article_id;
        }

        public String getP_id() {
            return p_id;
        }

        public void setP_id(String p_id) {
            this.p_id = p_id;
        }

        public String getReply_id() {
            return reply_id;
        }

        public void setReply_id(String reply_id) {
            this.reply_id = reply_id;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public void setTo_uid(String to_uid) {
            this.to_uid = to_uid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getDing() {
            return ding;
        }

        public void setDing(int ding) {
            this.ding = ding;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getDelete_time() {
            return delete_time;
        }

        public void setDelete_time(String delete_time) {
            this.delete_time = delete_time;
        }

        public String getIs_user() {
            return is_user;
        }

        public void setIs_user(String is_user) {
            this.is_user = is_user;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getIs_j() {
            return is_j;
        }

        public void setIs_j(String is_j) {
            this.is_j = is_j;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public void setUserlogo(String userlogo) {
            this.userlogo = userlogo;
        }

        public String getTo_username() {
            return to_username;
        }

        public void setTo_username(String to_username) {
            this.to_username = to_username;
        }

        public String getTo_userlogo() {
            return to_userlogo;
        }

        public void setTo_userlogo(String to_userlogo) {
            this.to_userlogo = to_userlogo;
        }

        public List<DataBean> getReply() {
            return reply;
        }

        public void setReply(List<DataBean> reply) {
            this.reply = reply;
        }

        /**
         * Returns 0 because no field is a file descriptor, the only special content Parcelable
         * flags here.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order of these writes is the wire format: the Parcel constructor reads exactly this
         * sequence. A field added, removed or moved must change both places at the same position,
         * or every later field is read as the wrong type. This order differs from declaration
         * order, so follow this list, not the class body.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.content);
            dest.writeString(this.article_id);
            dest.writeString(this.p_id);
            dest.writeString(this.reply_id);
            dest.writeString(this.to_uid);
            dest.writeString(this.uid);
            dest.writeInt(this.is_ding);
            dest.writeInt(this.ding);
            dest.writeInt(this.comments);
            dest.writeString(this.create_time);
            dest.writeString(this.update_time);
            dest.writeString(this.status);
            dest.writeString(this.is_top);
            dest.writeString(this.is_delete);
            dest.writeString(this.delete_time);
            dest.writeString(this.is_user);
            dest.writeString(this.username);
            dest.writeString(this.is_j);
            dest.writeString(this.userlogo);
            dest.writeString(this.to_username);
            dest.writeString(this.to_userlogo);
            dest.writeString(this.is_old);
            // Writes the reply count, or a null marker, and then each reply through its own
            // writeToParcel, so a reply's replies are nested inside it.
            dest.writeTypedList(this.reply);
            dest.writeStringList(this.img_o);
            dest.writeStringList(this.img_s);
            dest.writeString(this.a_id);
            dest.writeDouble(this.score);
            dest.writeInt(this.floor);
            dest.writeString(this.sn);
            dest.writeString(this.comment_video_url);
            dest.writeString(this.comment_video_url_s);
            // Stores the boolean as one byte, 1 for true and 0 for false.
            dest.writeByte(this.status_upload ? (byte) 1 : (byte) 0);
        }

        /**
         * Rebuilds an entry by reading fields in the same order writeToParcel wrote them; it is
         * reached through CREATOR, both for top-level entries and for nested replies.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.content = in.readString();
            this.article_id = in.readString();
            this.p_id = in.readString();
            this.reply_id = in.readString();
            this.to_uid = in.readString();
            this.uid = in.readString();
            this.is_ding = in.readInt();
            this.ding = in.readInt();
            this.comments = in.readInt();
            this.create_time = in.readString();
            this.update_time = in.readString();
            this.status = in.readString();
            this.is_top = in.readString();
            this.is_delete = in.readString();
            this.delete_time = in.readString();
            this.is_user = in.readString();
            this.username = in.readString();
            this.is_j = in.readString();
            this.userlogo = in.readString();
            this.to_username = in.readString();
            this.to_userlogo = in.readString();
            this.is_old = in.readString();
            // A null reply list written by writeTypedList comes back as null, not as an empty
            // list, so readers of getReply must still check for null.
            this.reply = in.createTypedArrayList(DataBean.CREATOR);
            this.img_o = in.createStringArrayList();
            this.img_s = in.createStringArrayList();
            this.a_id = in.readString();
            this.score = in.readDouble();
            this.floor = in.readInt();
            this.sn = in.readString();
            this.comment_video_url = in.readString();
            this.comment_video_url_s = in.readString();
            // Any nonzero byte reads as true, matching the 1 or 0 written above.
            this.status_upload = in.readByte() != 0;
        }

        /**
         * Parcelable requires this public static field named CREATOR; the Parcel constructor also
         * uses it to rebuild nested replies, so it must keep this name and produce DataBean
         * objects.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
