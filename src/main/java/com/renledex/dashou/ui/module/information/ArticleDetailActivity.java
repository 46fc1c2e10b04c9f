/*
 * Shows one article and its comments through ArticleDetailPresenter: onCreate asks for the article
 * and the first comment page, and the presenter answers through the ArticleDetailView callbacks
 * below. Comment pages are fetched one at a time when the scroll view reaches its bottom.
 * loadComments and the success callbacks share isLoading, hasMore and mCurrentPage to keep that
 * order. Sending a comment and praising one also go through the presenter, and their replies
 * update the adapter in place.
 */
package com.renledex.dashou.ui.module.information;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.information.model.ArticleDetailModel;
import com.renledex.dashou.ui.module.information.model.CommentModel;
import com.renledex.dashou.ui.module.information.model.ReplayCommentModel;

import java.util.ArrayList;

/**
 * 文章详情: the article ("ARTICLE_ID_KEY") with its comments, paged as the page is scrolled to the
 * end, praise per comment and a reply box. Opened from a notification ("from_notify"), Back goes
 * on to the main screen.
 */
public class ArticleDetailActivity extends MvpActivity<ArticleDetailPresenter> implements ArticleDetailView {
    /**
     * Comes from the intent and is passed unchanged to every presenter call; it is null if the
     * extra is missing.
     */
    private String articleId;
    private TextView titleText;
    private TextView timeText;
    private WebView contentWebView;
    private EditText commentEdit;
    private ArticleCommentAdapter mCommentAdapter;
    /**
     * The next page to request. It goes up only after a non-empty page has been added, so after
     * pages 1 and 2 arrive it is 3.
     */
    private int mCurrentPage = 1;
    /**
     * True while a comment page is on its way, and false for good once a page comes back empty.
     */
    private boolean isLoading;
    /**
     * Set to false by the first empty or failed comment reply and never set back to true, so
     * paging stops for the life of this screen.
     */
    private boolean hasMore = true;

    @Override
    protected ArticleDetailPresenter createPresenter() {
        return new ArticleDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        articleId = getIntent().getStringExtra("ARTICLE_ID_KEY");
        initBackToolbar("文章详情");
        // Assigned before the showLoading call at the end of onCreate, which shows this progress
        // bar.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        titleText = (TextView) findViewById(R.id.title_text);
        timeText = (TextView) findViewById(R.id.time_text);
        contentWebView = (WebView) findViewById(R.id.content_webview);
        commentEdit = (EditText) findViewById(R.id.comment_edit);

        RecyclerView commentList = (RecyclerView) findViewById(R.id.comment_recycler);
        commentList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The list sits inside the NestedScrollView and scrolls with the page, so the end of the
        // comments is found from the scroll view below, not from the list.
        commentList.setNestedScrollingEnabled(false);
        mCommentAdapter = new ArticleCommentAdapter(mActivity, new ArrayList<CommentModel.DataEntity>());
        mCommentAdapter.setPraiseOnClickListener(new ArticleCommentAdapter.PraiseOnClickListener() {
            @Override
            public void praiseCommentData(String commentId, int position) {
                mvpPresenter.praiseCommentData(commentId, position);
            }
        });
        commentList.setAdapter(mCommentAdapter);

        ((NestedScrollView) findViewById(R.id.scroll_view)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(1) is false once the page is at its bottom. This fires on
                // every scroll change there, and loadComments drops the repeats.
                if (!v.canScrollVertically(1)) {
                    loadComments();
                }
            }
        });

        findViewById(R.id.send_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = commentEdit.getText().toString().trim();
                // The empty check comes before the login check, so an empty comment only shows a
                // toast and never opens the login screen.
                if (TextUtils.isEmpty(comment)) {
                    toastShow("请输入评论内容");
                    return;
                }
                if (!UserMaker.isLogin()) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                showLoading();
                mvpPresenter.replayCommentData(articleId, comment);
            }
        });

        // The article and the first comment page are requested together, and loadComments marks
        // that page as loading.
        showLoading();
        mvpPresenter.getData(articleId);
        loadComments();
    }

    private void loadComments() {
        // Stops a second request while one page is pending and stops all requests after the last
        // page.
        if (isLoading || !hasMore) {
            return;
        }
        isLoading = true;
        mvpPresenter.getCommentListData(articleId, mCurrentPage);
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        // isLoading is cleared only here, so the next page can be requested only after hideLoading
        // has been called.
        isLoading = false;
        dismissCircleProgress();
    }

    @Override
    public void getDataSuccess(ArticleDetailModel articleModel) {
        // Only err_code 1 with data fills the page. A null reply is dropped without a message, and
        // any other reply shows its err_msg.
        if (articleModel != null && articleModel.getErr_code() == 1 && articleModel.getData() != null) {
            titleText.setText(articleModel.getData().getTitle());
            timeText.setText(articleModel.getData().getCreate_time());
            // The article body is HTML and is loaded as a string with no base URL.
            contentWebView.loadDataWithBaseURL(null, articleModel.getData().getContent(), "text/html", "utf-8", null);
        } else if (articleModel != null) {
            toastShow(articleModel.getErr_msg());
        }
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    @Override
    public void getCommentListDataSuccess(CommentModel model) {
        // An error reply and an empty list are treated the same way: both end paging, so a failed
        // page 3 also stops any later page.
        if (model != null && model.getErr_code() == 1 && model.getData() != null && !model.getData().isEmpty()) {
            mCommentAdapter.addData(model.getData());
            mCurrentPage++;
        } else {
            hasMore = false;
        }
    }

    @Override
    public void praiseCommentDataSuccess(ReplayCommentModel model, int position) {
        if (model != null && model.getErr_code() == 1) {
            // position is the one the adapter passed to the praise listener, and only a successful
            // reply marks that item.
            mCommentAdapter.setPraiseData(position);
        }
    }

    @Override
    public void replayCommentDataSuccess(ReplayCommentModel model) {
        if (model != null && model.getErr_code() == 1) {
            // The input is cleared only on success, so a failed send keeps the typed text. The
            // returned comment is added to the end of the list.
            commentEdit.setText("");
            if (model.getData() != null) {
                mCommentAdapter.addData(model.getData());
            }
        } else if (model != null) {
            toastShow(model.getErr_msg());
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. When it was opened from a notification, the
        // main screen is started as well.
        super.onBackPressed();
        if (getIntent().getBooleanExtra("from_notify", false)) {
            startActivity(new Intent(this, XMainActivity.class));
        }
    }
}
