/*
 * Items reuse XTopicDetailModel.DataBean.CommentDataBean, so any change to that nested class
 * changes how these replies are read. No msg field is kept, only error and data.
 */
package com.renledex.dashou.newframe.modules.models;

import java.util.List;

/**
 * Reply of the ThumbsComment calls: the most liked comments, grouped like the topic comments.
 */
public class XGoodCommentModel {
    private int error;
    private List<XTopicDetailModel.DataBean.CommentDataBean> data;

    public int getError() {
        return error;
    }

    public List<XTopicDetailModel.DataBean.CommentDataBean> getData() {
        return data;
    }
}
