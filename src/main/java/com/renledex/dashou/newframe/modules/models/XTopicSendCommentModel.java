/*
 * Holds the reply to sending a comment or a reply: an error code, a message, and the saved comment
 * as an XTopicDetailCommentModel.DataBean.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of the comment and reply calls: the comment as saved by the server.
 */
public class XTopicSendCommentModel {
    private int error;
    private String msg;
    private XTopicDetailCommentModel.DataBean data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public XTopicDetailCommentModel.DataBean getData() {
        return data;
    }
}
