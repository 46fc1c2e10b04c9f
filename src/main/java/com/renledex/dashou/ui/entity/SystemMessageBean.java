/*
 * Extends BaseResult with a list of message entries, each holding content, title and time as text,
 * plus a read flag, a message id and a recipient uid as ints. DataEntity is an inner class, not a
 * static one, so creating an entry with new needs an enclosing SystemMessageBean instance.
 */
package com.renledex.dashou.ui.entity;

import java.util.List;

/**
 * 系统消息
 */
public class SystemMessageBean extends BaseResult {

    /**
     * Null until setData runs, so callers should check it before iterating.
     */
    private List<DataEntity> data;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public class DataEntity {
        private String content;
        private String create_time;
        /**
         * An int rather than a boolean, so callers test its value numerically.
         */
        private int is_read;
        private int msgid;
        private String title;
        private int to_uid;

        public void setContent(String content) {
            this.content = content;
        }

        public void setMsgid(int msgid) {
            this.msgid = msgid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTo_uid(int to_uid) {
            this.to_uid = to_uid;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public String getContent() {
            return content;
        }

        public int getMsgid() {
            return msgid;
        }

        public String getTitle() {
            return title;
        }

        public int getTo_uid() {
            return to_uid;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
