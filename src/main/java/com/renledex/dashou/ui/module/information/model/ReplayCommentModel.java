/*
 * Holds the status code and message shared by the praise and add-comment replies. data reuses the
 * comment entry type, so an added comment can go straight into the comment list.
 */
package com.renledex.dashou.ui.module.information.model;

/**
 * Reply of comment praise / add; err_code 1 means success, and an added comment comes back in
 * data.
 */
public class ReplayCommentModel {
    private int err_code;
    private String err_msg;
    private CommentModel.DataEntity data;

    public int getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public CommentModel.DataEntity getData() {
        return data;
    }
}
