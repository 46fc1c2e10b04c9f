/*
 * Same shape as XCommentGameSendModel: error, msg and an XTopicDetailCommentModel.DataBean, so
 * both send paths return one comment type.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of the comment upload calls (text, images, video): the comment as saved by the server.
 */
public class XCommentHuodongSendModel {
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
