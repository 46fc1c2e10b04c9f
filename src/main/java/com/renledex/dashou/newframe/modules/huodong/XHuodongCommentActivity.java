package com.renledex.dashou.newframe.modules.huodong;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dmcbig.mediapicker.entity.Media;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a comment on the activity of the "sn" extra, with pictures or a video. The new comment
 * goes back to the caller as "COMMENT_DATA_KEY".
 */
public class XHuodongCommentActivity extends MvpActivity<XHuodongCommentPresenter> implements XHuodongCommentView {

    public static final String SN_KEY = "sn";
    public static final String COMMENT_DATA_KEY = "COMMENT_DATA_KEY";
    private static final int REQUEST_PICK = 1;
    /**
     * Which default hint the server gives: that of activity comments.
     */
    private static final int HINT_TYPE = 3;

    private String sn;
    private EditText editText;
    private XhuodongCommentImgAdapter mImgAdapter;

    /**
     * The file of the comments whose media are still uploading (a serialized List of XTempData),
     * which the activity page shows from the device and retries through XCommentService.
     */
    public static String getTempFilePath() {
        return DashouApplication.context.getFilesDir().getAbsolutePath() + "/comment_temp.conf";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_huodong_comment_activity);
        sn = getIntent().getStringExtra(SN_KEY);
        prepareView();
        mvpPresenter.getCommentHintData(HINT_TYPE);
    }

    private void prepareView() {
        initBackToolbar("发表评论");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        editText = (EditText) findViewById(R.id.edit_text);
        RecyclerView imgRecyclerView = (RecyclerView) findViewById(R.id.img_recycler_view);
        imgRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mImgAdapter = new XhuodongCommentImgAdapter(mActivity);
        imgRecyclerView.setAdapter(mImgAdapter);

        TextView addImgBtn = (TextView) findViewById(R.id.add_img_btn);
        addImgBtn.setText("添加图片/视频");
        addImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, REQUEST_PICK);
            }
        });

        TextView sendBtn = (TextView) findViewById(R.id.send_btn);
        sendBtn.setText("发表");
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserMaker.getCurrentUser() == null) {
                    startActivity(new Intent(mActivity, XLoginActivity.class));
                    return;
                }
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    editText.setError("请输入评论内容");
                    return;
                }
                showLoading();
                // The text and the picked media go in one request.
                mvpPresenter.commentHuodongStrData(sn, content, mImgAdapter.getItemCount() > 0 ? mImgAdapter.getListStr() : null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            addPicked(this, data, mImgAdapter);
        }
    }

    /**
     * Adds what the system picker returned (one or several items) to the adapter, as copies in the
     * cache directory.
     */
    public static void addPicked(Context context, Intent data, XhuodongCommentImgAdapter adapter) {
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                addMedia(context, clipData.getItemAt(i).getUri(), adapter);
            }
        } else if (data.getData() != null) {
            addMedia(context, data.getData(), adapter);
        }
    }

    private static void addMedia(Context context, Uri uri, XhuodongCommentImgAdapter adapter) {
        String type = context.getContentResolver().getType(uri);
        boolean isVideo = type != null && type.startsWith("video/");
        // The upload sends the content type by the file suffix.
        String suffix = isVideo ? ".mp4" : "image/gif".equals(type) ? ".gif" : ".jpg";
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + adapter.getItemCount() + suffix);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Media media = new Media();
        media.path = file.getPath();
        media.mediaType = isVideo ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        adapter.addData(media);
    }

    @Override
    protected XHuodongCommentPresenter createPresenter() {
        return new XHuodongCommentPresenter(this);
    }

    @Override
    public void commentHuodongData(XCommentHuodongSendModel model) {
        if (model == null) {
            return;
        }
        toastShow(model.getMsg());
        if (model.getError() == 0 && model.getData() != null) {
            Intent intent = new Intent();
            intent.putExtra(COMMENT_DATA_KEY, model.getData());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Replies go through XHuodongSubCommentActivity, so this is not requested here.
     */
    @Override
    public void commentHuodongData(XTopicSendCommentModel model) {
    }

    @Override
    public void getCommentHintData(XCommentHintModel model) {
        if (model != null && model.getError() == 0 && model.getData() != null && !model.getData().isEmpty()) {
            editText.setHint(model.getData().get(0));
        }
    }

    /**
     * The media go with the text here; XCommentService gets this callback when it uploads them
     * again.
     */
    @Override
    public void commentHuodongImgData(XCommentHuodongSendModel model) {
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
        hideLoading();
        toastShow(msg);
    }

    @Override
    public void getDataFail(int msg) {
        toastShow(msg);
    }
}
