/*
 * Callbacks the article detail screen implements: loading toggles, article and comment-page
 * results, a like result carrying the row position, a posted-comment result, and one shared
 * failure message.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.ui.module.information.model.ArticleDetailModel;
import com.renledex.dashou.ui.module.information.model.CommentModel;
import com.renledex.dashou.ui.module.information.model.ReplayCommentModel;

public interface ArticleDetailView {
    void showLoading();

    void hideLoading();

    void getDataSuccess(ArticleDetailModel articleModel);

    void getDataFail(String msg);

    void getCommentListDataSuccess(CommentModel model);

    void praiseCommentDataSuccess(ReplayCommentModel model, int position);

    void replayCommentDataSuccess(ReplayCommentModel model);
}
