/*
 * Getter-only reply holder whose task payload reuses TaskInfo.Data, so code written for that type
 * can take getData() directly. u_score sits at the top level, beside error and msg.
 */
package com.renledex.dashou.newframe.modules.models;

import com.renledex.dashou.ui.entity.TaskInfo;

/**
 * Reply of user/integralnew: the user's points and the tasks that earn points, in the shape of
 * the older task list (TaskInfo).
 */
public class XEarnScoreModel {
    private int error;
    private String msg;
    private int u_score;
    private TaskInfo.Data data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public int getU_score() {
        return u_score;
    }

    public TaskInfo.Data getData() {
        return data;
    }
}
