/*
 * Comment editor for a topic or video. onCreate asks for a default hint; picked images are added
 * to a four-column grid, and sending checks login and non-empty text before posting the text. If
 * pictures were picked, commentTopicData keeps the posted comment in mComment and uploads the
 * pictures for it, and commentTopicImgData copies the returned addresses onto it before finishing.
 * Without pictures the posted comment is returned at once. A failure after the text was posted
 * still returns mComment.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.huodong.XHuodongCommentActivity;
import com.renledex.dashou.newframe.modules.huodong.XhuodongCommentImgAdapter;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;

/**
 * Writes a comment, with pictures, on the topic or video "KEY_ID", under the title "KEY_TITLE".
 * The text is posted first, then the pictures; the new comment goes back to the caller as
 * "COMMENT_DATA_KEY".
 */
public class XTopicCommentActivity extends MvpActivity<XTopicCommentPresenter> implements XTopicCommentView {

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String COMMENT_DATA_KEY = "COMMENT_DATA_KEY";
    /**
     * Request code of the image picker; its result is read in onActivityResult.
     */
    private static final int REQUEST_PICK = 1;
    /**
     * Which default hint the server gives: that of topic comments.
     */
    private static final int HINT_TYPE = 2;

    private String id;
    private EditText editText;
    private XhuodongCommentImgAdapter mImgAdapter;
    /**
     * The posted comment, kept while its pictures are uploaded.
     */
    private XTopicDetailCommentModel.DataBean mComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_huodong_comment_activity);
        id = getIntent().getStringExtra(KEY_ID);
        String title = getIntent().getStringExtra(KEY_TITLE);
        initBackToolbar(TextUtils.isEmpty(title) ? "评论" : title);
        prepareView();
        // Runs with no spinner; only a successful reply changes the hint.
        mvpPresenter.getCommentHintData(HINT_TYPE);
    }

    private void prepareView() {
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        editText = (EditText) findViewById(R.id.edit_text);
        RecyclerView imgRecyclerView = (RecyclerView) findViewById(R.id.img_recycler_view);
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mImgAdapter = new XhuodongCommentImgAdapter(mActivity);
        imgRecyclerView.setAdapter(mImgAdapter);

        TextView addImgBtn = (TextView) findViewById(R.id.add_img_btn);
        addImgBtn.setText("添加图片");
        addImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Lets the picker return several images at once.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, REQUEST_PICK);
            }
        });

        TextView sendBtn = (TextView) findViewById(R.id.send_btn);
        sendBtn.setText("发表");
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a logged-in user; otherwise the login screen opens.
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                // Whitespace-only text counts as empty and shows an error on the field instead of
                // sending.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    editText.setError("请输入评论内容");
                    return;
                }
                showLoading();
                mvpPresenter.commentTopicData(id, content);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            // The picked images are added to mImgAdapter by XHuodongCommentActivity's helper.
            XHuodongCommentActivity.addPicked(this, data, mImgAdapter);
        }
    }

    @Override
    protected XTopicCommentPresenter createPresenter() {
        return new XTopicCommentPresenter(this);
    }

    @Override
    public void commentTopicData(XTopicSendCommentModel model) {
        // A null model leaves the screen open with no message.
        if (model == null) {
            return;
        }
        // The server message is shown whether or not it reports an error.
        toastShow(model.getMsg());
        if (model.getError() == 0 && model.getData() != null) {
            // With pictures picked, the comment is kept and the upload is started for its id; with
            // none, the screen closes at once.
            if (mImgAdapter.getItemCount() > 0) {
                // Set before the upload starts, so getDataFail can still return the comment if the
                // upload fails.
                mComment = model.getData();
                showLoading();
                mvpPresenter.commentTopicImgStrData(mComment.getId(), mImgAdapter.getListStr());
            } else {
                finishWithComment(model.getData());
            }
        }
    }

    /**
     * The reply carries the pictures' addresses on the server, which the posted comment takes.
     */
    @Override
    public void commentTopicImgData(XCommentHuodongSendModel model) {
        // The picked list is cleared whether or not the upload worked.
        mImgAdapter.deleteAll();
        // On a failed upload the comment goes back without picture addresses.
        if (model != null && model.getError() == 0 && model.getData() != null) {
            mComment.setImg_o(model.getData().getImg_o());
            mComment.setImg_s(model.getData().getImg_o());
        }
        // Finishes in both cases, returning the posted comment.
        finishWithComment(mComment);
    }

    private void finishWithComment(XTopicDetailCommentModel.DataBean comment) {
        // The caller gets RESULT_OK with the comment under COMMENT_DATA_KEY, and then this screen
        // closes.
        Intent intent = new Intent();
        intent.putExtra(COMMENT_DATA_KEY, comment);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getCommentHintData(XCommentHintModel model) {
        if (model != null && model.getError() == 0 && model.getData() != null && !model.getData().isEmpty()) {
            // Only the first hint of the list is used.
            editText.setHint(model.getData().get(0));
        }
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        dismissCircleProgress();
    }

    /**
     * When only the pictures failed, the comment itself was posted and goes back all the same.
     */
    @Override
    public void getDataFail(String msg) {
        hideLoading();
        toastShow(msg);
        // mComment is set only once the text was posted with pictures pending, so a failed text
        // post or hint request keeps the screen open for another try.
        if (mComment != null) {
            finishWithComment(mComment);
        }
    }

    @Override
    public void getDataFail(int msg) {
        // Only shows a toast; the screen stays open.
        toastShow(msg);
    }
}
