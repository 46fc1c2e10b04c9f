/*
 * Reuses the wish screen's activity_feedback layout and retitles its hint and button for feedback.
 * A tap on the button checks the text, shows the progress bar and posts the text to URL_FEEDBACK.
 * When the server accepts it, the activity thanks the user and finishes; otherwise it stays open
 * with the text kept, so the user can send again.
 */
package com.renledex.dashou.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.BaseResult;

import org.kymjs.kjframe.http.HttpParams;

/**
 * 意见反馈: sends the typed text; the screen closes once the server has taken it.
 */
public class FeedBackActivity extends BaseActivity {
    /**
     * Read on every submit, so the latest text is sent.
     */
    private EditText content_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initBackToolbar("意见反馈");
        // The layout is shared with the wish screen, which alone shows this view.
        findViewById(R.id.wish_text).setVisibility(View.GONE);
        content_text = (EditText) findViewById(R.id.content_text);
        content_text.setHint("请输入您的意见和建议");
        TextView feed_btn = (TextView) findViewById(R.id.feed_btn);
        feed_btn.setText("提交");
        feed_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedback();
            }
        });
        // Fills the inherited mCircleProgressBar field with this layout's progress bar.
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
    }

    private void feedback() {
        // trim makes input of only spaces count as empty. For example, "  " becomes "" and is
        // refused with a toast and no request.
        String content = content_text.getText().toString().trim();
        if (content.equals("")) {
            CommonUtils.showToast(this, "请输入您的意见和建议");
            return;
        }
        showCircleProgress();
        HttpParams params = new HttpParams();
        // The trimmed text is sent, not the raw field content.
        params.put("content", content);
        DasHttp.post(AppConf.URL_FEEDBACK, params, new DasHttpCallBack<BaseResult>(BaseResult.class) {
            @Override
            public void doFinish(boolean isSuccess, boolean fromCache, BaseResult result) {
                // The progress bar is closed before the branch, so it goes away on success and on
                // failure alike.
                dismissCircleProgress();
                // All three are needed: the request itself succeeded, a body was parsed, and the
                // server reported success.
                if (isSuccess && result != null && result.isSuccess()) {
                    CommonUtils.showToast(FeedBackActivity.this, "感谢您的反馈!");
                    finish();
                } else {
                    CommonUtils.showToast(FeedBackActivity.this, "抱歉提交失败");
                }
            }
        });
    }
}
