/*
 * Reuses XTopicDetailCommentModel.DataBean for the saved comment, so it has the same type as the
 * comments loaded for a topic.
 */
package com.renledex.dashou.newframe.modules.models;

/**
 * Reply of api/game/commentCreate: error 0 with the new comment as saved by the server.
 */
public class XCommentGameSendModel {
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
