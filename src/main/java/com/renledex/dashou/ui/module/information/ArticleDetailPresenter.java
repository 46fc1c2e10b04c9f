/*
 * Sends the article detail screen's requests: article body, comment pages, liking a comment and
 * posting a comment. Each one goes through addSubscription with a callback that passes success to
 * its own view method, any failure to getDataFail, and completion to hideLoading. A like is
 * skipped for a comment id already recorded by PraiseMaker. A comment is posted only while a user
 * is logged in, under that user's screen name.
 */
package com.renledex.dashou.ui.module.information;

import com.renledex.dashou.base.PraiseMaker;
import com.renledex.dashou.newframe.base.mvp.BasePresenter;
import com.renledex.dashou.newframe.base.rxjava.ApiCallback;
import com.renledex.dashou.newframe.base.rxjava.SubscriberCallBack;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.information.model.ArticleDetailModel;
import com.renledex.dashou.ui.module.information.model.CommentModel;
import com.renledex.dashou.ui.module.information.model.ReplayCommentModel;

public class ArticleDetailPresenter extends BasePresenter<ArticleDetailView> {

    public ArticleDetailPresenter(ArticleDetailView mvpView) {
        // The view is attached here, before any request, because every callback reaches the screen
        // through mvpView.
        attachView(mvpView);
    }

    public void getData(String topicId) {
        addSubscription(apiStores.getArticleDetailData(topicId)
                , new SubscriberCallBack<>(new ApiCallback<ArticleDetailModel>() {
                            @Override
                            public void onSuccess(ArticleDetailModel model) {
                                mvpView.getDataSuccess(model);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                mvpView.getDataFail(msg);
                            }

                            @Override
                            public void onCompleted() {
                                mvpView.hideLoading();
                            }
                        }
                ));
    }

    /**
     * The page number is sent unchanged, and the whole model goes to getCommentListDataSuccess;
     * merging it into a list is left to the view.
     */
    public void getCommentListData(String topicId, int page) {
        addSubscription(apiStores.getCommentListData(topicId, page)
                , new SubscriberCallBack<>(new ApiCallback<CommentModel>() {
                            @Override
                            public void onSuccess(CommentModel model) {
                                mvpView.getCommentListDataSuccess(model);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                mvpView.getDataFail(msg);
                            }

                            @Override
                            public void onCompleted() {
                                mvpView.hideLoading();
                            }
                        }
                ));
    }

    public void praiseCommentData(String commentId, final int position) {
        // An already-liked id returns at once: no request is sent and no view method runs, not
        // even hideLoading.
        if (PraiseMaker.isHasArticlePraise(commentId)) {
            return;
        }
        addSubscription(apiStores.praiseCommentData(commentId)
                , new SubscriberCallBack<>(new ApiCallback<ReplayCommentModel>() {
                            @Override
                            public void onSuccess(ReplayCommentModel model) {
                                // The final position captured by the request travels back with the
                                // result, so the view knows which row was liked.
                                mvpView.praiseCommentDataSuccess(model, position);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                mvpView.getDataFail(msg);
                            }

                            @Override
                            public void onCompleted() {
                                mvpView.hideLoading();
                            }
                        }
                ));
    }

    public void replayCommentData(String topicId, String comment) {
        // When no user is logged in, nothing is sent and the view gets no callback at all.
        if (UserMaker.isLogin()) {
            IUser user = UserMaker.getCurrentUser();
            // The current user's screen name goes with the topic id and comment text.
            addSubscription(apiStores.replayCommentData(topicId, comment, user.getScreenName())
                    , new SubscriberCallBack<>(new ApiCallback<ReplayCommentModel>() {
                                @Override
                                public void onSuccess(ReplayCommentModel model) {
                                    mvpView.replayCommentDataSuccess(model);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    mvpView.getDataFail(msg);
                                }

                                @Override
                                public void onCompleted() {
                                    mvpView.hideLoading();
                                }
                            }
                    ));
        }
    }
}
