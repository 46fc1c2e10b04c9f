/*
 * Carries one topic or comment detail and converts it to and from a Parcel. The outer model writes
 * error, msg and data; DataBean writes its own fields and passes nested objects to GameInfoBean,
 * CommentDataBean, NextTopicBean, RecomendTopicBean and to the XFindListModel,
 * XTopicDetailCommentModel and DownloadDataBean types, all of which must be Parcelable for these
 * calls to compile. In every class, writeToParcel and the Parcel constructor must handle the same
 * fields in the same order with the same types, or reading shifts and yields wrong values or an
 * exception.
 */
package com.renledex.dashou.newframe.modules.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel.DataBean.DownloadDataBean;

import java.util.List;

/**
 * Reply of api/article/topicdetail and api/game/CommentDetail. Parcelable, with everything it
 * holds, so the column screens can take it in their arguments.
 */
public class XTopicDetailModel implements Parcelable {
    private int error;
    private String msg;
    private DataBean data;

    /**
     * Leaves error at 0 and msg and data null; reading a Parcel goes through the protected
     * constructor instead.
     */
    public XTopicDetailModel() {
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Returns 0 because nothing in this tree is a file descriptor; the nested classes return 0 for
     * the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags are passed on so data and its children see the same write context. writeParcelable
     * also records the class name of data, and a null data is written as a marker that reads back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.error);
        dest.writeString(this.msg);
        dest.writeParcelable(this.data, flags);
    }

    /**
     * Reads error, msg and data in the order writeToParcel wrote them. DataBean's class loader is
     * passed so the class name stored by writeParcelable can be resolved to DataBean and its
     * CREATOR.
     */
    protected XTopicDetailModel(Parcel in) {
        this.error = in.readInt();
        this.msg = in.readString();
        this.data = in.readParcelable(DataBean.class.getClassLoader());
    }

    /**
     * Android finds this public static final field by its name when rebuilding the model from a
     * Parcel, so it must keep the name CREATOR; the nested classes follow the same rule.
     */
    public static final Parcelable.Creator<XTopicDetailModel> CREATOR = new Parcelable.Creator<XTopicDetailModel>() {
        @Override
        public XTopicDetailModel createFromParcel(Parcel source) {
            return new XTopicDetailModel(source);
        }

        // Returns an array of nulls of the requested size, as the Creator contract expects; the
        // nested Creators do the same.
        @Override
        public XTopicDetailModel[] newArray(int size) {
            return new XTopicDetailModel[size];
        }
    };

    /**
     * Holds the detail body. Only ding, is_ding and thumb_num have setters, so they are the fields
     * that can change after the reply is read; writeToParcel reads the current values, so such
     * changes are carried along whenever the object is parcelled afterwards.
     */
    public static class DataBean implements Parcelable {
        /**
         * abstract is a Java keyword, so the field is named abstractX and this Gson annotation
         * maps the reply key abstract onto it; without the annotation the field would stay null.
         */
        @SerializedName("abstract")
        private String abstractX;
        private List<CommentDataBean> comment_data;
        private String content;
        private String create_time;
        private int ding;
        private GameInfoBean game_info;
        private List<XFindListModel.DataBeanX.DataBean> gamelist;
        private String group_id;
        private String group_name;
        private String group_pic;
        private List<String> head_img;
        private String id;
        private List<String> img_o;
        private List<String> img_s;
        private int is_ding;
        private String logo;
        private NextTopicBean next_topic;
        private List<RecomendTopicBean> recomend_topic;
        private int thumb_num;
        private String title;
        private int type;
        private String userlogo;
        private String username;
        private String video_url;
        private String visit_num;
        private String is_old;

        /**
         * Leaves every field null or 0; the protected constructor is the one used when reading a
         * Parcel.
         */
        public DataBean() {
        }

        public String getAbstractX() {
            return abstractX;
        }

        public List<CommentDataBean> getComment_data() {
            return comment_data;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getDing() {
            return ding;
        }

        public void setDing(int ding) {
            this.ding = ding;
        }

        public GameInfoBean getGame_info() {
            return game_info;
        }

        public List<XFindListModel.DataBeanX.DataBean> getGamelist() {
            return gamelist;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_pic() {
            return group_pic;
        }

        public List<String> getHead_img() {
            return head_img;
        }

        public String getId() {
            return id;
        }

        public List<String> getImg_o() {
            return img_o;
        }

        public List<String> getImg_s() {
            return img_s;
        }

        public int getIs_ding() {
            return is_ding;
        }

        public void setIs_ding(int is_ding) {
            this.is_ding = is_ding;
        }

        public String getLogo() {
            return logo;
        }

        public NextTopicBean getNext_topic() {
            return next_topic;
        }

        public List<RecomendTopicBean> getRecomend_topic() {
            return recomend_topic;
        }

        public int getThumb_num() {
            return thumb_num;
        }

        public void setThumb_num(int thumb_num) {
            this.thumb_num = thumb_num;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUserlogo() {
            return userlogo;
        }

        public String getUsername() {
            return username;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVisit_num() {
            return visit_num;
        }

        public String getIs_old() {
            return is_old;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all 26 fields in declaration order. Lists of objects go through writeTypedList,
         * which stores a count and each element's own fields but no class names, so the reader
         * must name each element type's CREATOR; lists of strings use writeStringList. A null list
         * is stored as count -1 and read back as null, not as an empty list.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.abstractX);
            dest.writeTypedList(this.comment_data);
            dest.writeString(this.content);
            dest.writeString(this.create_time);
            dest.writeInt(this.ding);
            // game_info and next_topic are written with writeParcelable, which stores the class
            // name first, unlike the typed lists around them.
            dest.writeParcelable(this.game_info, flags);
            // Relies on XFindListModel.DataBeanX.DataBean being Parcelable; its CREATOR is named
            // on the read side.
            dest.writeTypedList(this.gamelist);
            dest.writeString(this.group_id);
            dest.writeString(this.group_name);
            dest.writeString(this.group_pic);
            dest.writeStringList(this.head_img);
            dest.writeString(this.id);
            dest.writeStringList(this.img_o);
            dest.writeStringList(this.img_s);
            dest.writeInt(this.is_ding);
            dest.writeString(this.logo);
            dest.writeParcelable(this.next_topic, flags);
            dest.writeTypedList(this.recomend_topic);
            dest.writeInt(this.thumb_num);
            dest.writeString(this.title);
            dest.writeInt(this.type);
            dest.writeString(this.userlogo);
            dest.writeString(this.username);
            dest.writeString(this.video_url);
            dest.writeString(this.visit_num);
            dest.writeString(this.is_old);
        }

        /**
         * Mirrors writeToParcel line for line: adding, removing or moving a field in one method
         * without the other shifts every later read. Each createTypedArrayList gets the CREATOR of
         * the element type that was written, and the class loaders passed to readParcelable let
         * the stored class names of game_info and next_topic be resolved.
         */
        protected DataBean(Parcel in) {
            this.abstractX = in.readString();
            this.comment_data = in.createTypedArrayList(CommentDataBean.CREATOR);
            this.content = in.readString();
            this.create_time = in.readString();
            this.ding = in.readInt();
            this.game_info = in.readParcelable(GameInfoBean.class.getClassLoader());
            this.gamelist = in.createTypedArrayList(XFindListModel.DataBeanX.DataBean.CREATOR);
            this.group_id = in.readString();
            this.group_name = in.readString();
            this.group_pic = in.readString();
            this.head_img = in.createStringArrayList();
            this.id = in.readString();
            this.img_o = in.createStringArrayList();
            this.img_s = in.createStringArrayList();
            this.is_ding = in.readInt();
            this.logo = in.readString();
            this.next_topic = in.readParcelable(NextTopicBean.class.getClassLoader());
            this.recomend_topic = in.createTypedArrayList(RecomendTopicBean.CREATOR);
            this.thumb_num = in.readInt();
            this.title = in.readString();
            this.type = in.readInt();
            this.userlogo = in.readString();
            this.username = in.readString();
            this.video_url = in.readString();
            this.visit_num = in.readString();
            this.is_old = in.readString();
        }

        /**
         * Used by the outer model's readParcelable once it resolves DataBean's class name, and by
         * any code that reads a DataBean directly.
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

        /**
         * Game block of the detail. It has the fields of an XRankListModel row except
         * game_downclick and taglist, plus desc, but it is a separate class, so the two are not
         * interchangeable.
         */
        public static class GameInfoBean implements Parcelable {
            private boolean book_status;
            private String desc;
            private DownloadDataBean download_data;
            private String game_id;
            private String game_logo;
            private String game_name;
            private String game_url;
            private int is_book;
            private double score;

            public GameInfoBean() {
            }

            public boolean isBook_status() {
                return book_status;
            }

            public String getDesc() {
                return desc;
            }

            public DownloadDataBean getDownload_data() {
                return download_data;
            }

            public String getGame_id() {
                return game_id;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_url() {
                return game_url;
            }

            public int getIs_book() {
                return is_book;
            }

            public double getScore() {
                return score;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // book_status is written as a byte, 1 for true and 0 for false; the reader turns
                // any non-zero byte back into true.
                dest.writeByte(this.book_status ? (byte) 1 : (byte) 0);
                dest.writeString(this.desc);
                // Needs DownloadDataBean from XGameInfoModel to be Parcelable; a null
                // download_data is stored as a marker and comes back null.
                dest.writeParcelable(this.download_data, flags);
                dest.writeString(this.game_id);
                dest.writeString(this.game_logo);
                dest.writeString(this.game_name);
                dest.writeString(this.game_url);
                dest.writeInt(this.is_book);
                dest.writeDouble(this.score);
            }

            /**
             * Reads in write order: a byte, a String, a Parcelable, four Strings, an int and a
             * double. Reading a field as a different type than was written misaligns everything
             * after it.
             */
            protected GameInfoBean(Parcel in) {
                this.book_status = in.readByte() != 0;
                this.desc = in.readString();
                this.download_data = in.readParcelable(DownloadDataBean.class.getClassLoader());
                this.game_id = in.readString();
                this.game_logo = in.readString();
                this.game_name = in.readString();
                this.game_url = in.readString();
                this.is_book = in.readInt();
                this.score = in.readDouble();
            }

            public static final Parcelable.Creator<GameInfoBean> CREATOR = new Parcelable.Creator<GameInfoBean>() {
                @Override
                public GameInfoBean createFromParcel(Parcel source) {
                    return new GameInfoBean(source);
                }

                @Override
                public GameInfoBean[] newArray(int size) {
                    return new GameInfoBean[size];
                }
            };
        }

        /**
         * One recommended topic; type is its only int, placed between title and video_time in both
         * the write and the read.
         */
        public static class RecomendTopicBean implements Parcelable {
            private String id;
            private String logo;
            private String title;
            private int type;
            private String video_time;
            private String video_url;
            private String visit_num;

            public RecomendTopicBean() {
            }

            public String getId() {
                return id;
            }

            public String getLogo() {
                return logo;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getVideo_time() {
                return video_time;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVisit_num() {
                return visit_num;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.logo);
                dest.writeString(this.title);
                dest.writeInt(this.type);
                dest.writeString(this.video_time);
                dest.writeString(this.video_url);
                dest.writeString(this.visit_num);
            }

            protected RecomendTopicBean(Parcel in) {
                this.id = in.readString();
                this.logo = in.readString();
                this.title = in.readString();
                this.type = in.readInt();
                this.video_time = in.readString();
                this.video_url = in.readString();
                this.visit_num = in.readString();
            }

            public static final Parcelable.Creator<RecomendTopicBean> CREATOR = new Parcelable.Creator<RecomendTopicBean>() {
                @Override
                public RecomendTopicBean createFromParcel(Parcel source) {
                    return new RecomendTopicBean(source);
                }

                @Override
                public RecomendTopicBean[] newArray(int size) {
                    return new RecomendTopicBean[size];
                }
            };
        }

        /**
         * A titled group of comments. Its list elements come from XTopicDetailCommentModel and
         * must be Parcelable, because writeTypedList calls each element's writeToParcel directly.
         */
        public static class CommentDataBean implements Parcelable {
            private List<XTopicDetailCommentModel.DataBean> list;
            private String title;

            public CommentDataBean() {
            }

            public List<XTopicDetailCommentModel.DataBean> getList() {
                return list;
            }

            /**
             * The only setter in this group, so the list can be replaced after parsing while the
             * title keeps its received value.
             */
            public void setList(List<XTopicDetailCommentModel.DataBean> list) {
                this.list = list;
            }

            public String getTitle() {
                return title;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * list goes first, then title; a null list is stored as -1 and read back as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeTypedList(this.list);
                dest.writeString(this.title);
            }

            /**
             * Rebuilds each comment with XTopicDetailCommentModel.DataBean.CREATOR; passing any
             * other Creator would misread the stream.
             */
            protected CommentDataBean(Parcel in) {
                this.list = in.createTypedArrayList(XTopicDetailCommentModel.DataBean.CREATOR);
                this.title = in.readString();
            }

            public static final Parcelable.Creator<CommentDataBean> CREATOR = new Parcelable.Creator<CommentDataBean>() {
                @Override
                public CommentDataBean createFromParcel(Parcel source) {
                    return new CommentDataBean(source);
                }

                @Override
                public CommentDataBean[] newArray(int size) {
                    return new CommentDataBean[size];
                }
            };
        }

        /**
         * Just an id and a title, both strings, written and read in that order; a null string
         * survives the round trip as null.
         */
        public static class NextTopicBean implements Parcelable {
            private String id;
            private String title;

            public NextTopicBean() {
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.title);
            }

            protected NextTopicBean(Parcel in) {
                this.id = in.readString();
                this.title = in.readString();
            }

            public static final Parcelable.Creator<NextTopicBean> CREATOR = new Parcelable.Creator<NextTopicBean>() {
                @Override
                public NextTopicBean createFromParcel(Parcel source) {
                    return new NextTopicBean(source);
                }

                @Override
                public NextTopicBean[] newArray(int size) {
                    return new NextTopicBean[size];
                }
            };
        }
    }
}
