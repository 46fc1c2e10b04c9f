/*
 * Collects a star rating and comment text, checks them, and hands them to XCommentPresenter, which
 * posts the game comment and calls back through XCommentView. The game id, the IS_OLD flag and the
 * toolbar title come from the starting intent. The id and flag are only forwarded when posting.
 * The default hint is requested once on creation and shown if the server returns one. Progress is
 * shown before posting and hidden when the request completes.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.renledex.dashou.R;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XCommentGameSendModel;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;

/**
 * 写游戏评论: a score of one to five stars (sent as 2 to 10, the readers' scale) and the text.
 * Started for a result from the game detail; on success the new comment goes back as the
 * parcelable "DATA".
 */
public class XCommentActivity extends MvpActivity<XCommentPresenter> implements XCommentView {

    /**
     * Which default hint the server gives: that of game comments.
     */
    private static final int HINT_TYPE = 1;

    private EditText editText;
    private RatingBar scoreBar;
    private String gameId;
    private String isOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_comment_activity);
        gameId = getIntent().getStringExtra("GAME_ID");
        isOld = getIntent().getStringExtra("IS_OLD");
        initBackToolbar(getIntent().getStringExtra("TITLE"));
        // Assigned here so that the base activity's showCircleProgress and dismissCircleProgress
        // have a bar to work on.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        editText = (EditText) findViewById(R.id.edit_text);
        scoreBar = (RatingBar) findViewById(R.id.score_bar);
        findViewById(R.id.send_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // The hint request shows no progress, and its failure is silent.
        mvpPresenter.getCommentHintData(HINT_TYPE);
    }

    private void send() {
        String content = editText.getText().toString().trim();
        // Checks run in order: login, then score, then text. Only the first failing one is
        // reported, and a guest is sent to login with no message.
        if (UserMaker.getCurrentUser() == null) {
            startActivity(new Intent(mActivity, XLoginActivity.class));
        } else if (scoreBar.getRating() < 1) {
            toastShow("请给游戏打分");
        } else if (TextUtils.isEmpty(content)) {
            editText.setError("请输入评论内容");
        } else {
            showLoading();
            // The cast binds before the multiplication, so the rating is truncated first: 3.5
            // stars gives 3 * 2, sent as "6". The loading shown here is hidden by the presenter's
            // onCompleted.
            mvpPresenter.commentGameData(gameId, isOld, content, "" + (int) scoreBar.getRating() * 2);
        }
    }

    @Override
    protected XCommentPresenter createPresenter() {
        return new XCommentPresenter(this);
    }

    @Override
    public void commentGameData(XCommentGameSendModel model) {
        // A null model does nothing. A non-zero error shows the server message but keeps the
        // screen open, so the user can retry.
        if (model != null) {
            toastShow(model.getMsg());
            if (model.getError() == 0) {
                Intent data = new Intent();
                data.putExtra("DATA", model.getData());
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Replies are written on the comment list, not here.
     */
    @Override
    public void commentSubGameData(XTopicSendCommentModel model) {
    }

    @Override
    public void getCommentHintData(XCommentHintModel model) {
        // Only the first hint of the list is used; any failure or an empty list leaves the
        // layout's hint.
        if (model != null && model.getError() == 0 && model.getData() != null && !model.getData().isEmpty()) {
            editText.setHint(model.getData().get(0));
        }
    }

    /**
     * This screen posts no pictures.
     */
    @Override
    public void commentImgData(XCommentHuodongSendModel model) {
    }

    @Override
    public void showLoading() {
        showCircleProgress();
    }

    @Override
    public void hideLoading() {
        dismissCircleProgress();
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    /**
     * Integer failure messages are ignored on this screen.
     */
    @Override
    public void getDataFail(int msg) {
    }
}
