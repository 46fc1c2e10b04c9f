/*
 * Shows a share panel that sends one web link card to a social platform through the share SDK.
 * onCreate reads the link, title, description, thumbnail address and score from the launching
 * Intent, and fills in fixed defaults for any empty text. The click listeners set up in
 * prepareView read those fields when a platform icon is tapped. Each tap builds the same UMWeb
 * card and sends the outcome to one shared listener, which closes the screen on success.
 * onActivityResult passes results on to the share SDK so that those callbacks can arrive.
 */
package com.renledex.dashou.newframe.modules.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class XCommentShareActivity extends BaseActivity {

    private RelativeLayout customDialog;
    /**
     * 我的积分
     */
    private TextView scoreText;

    /**
     * 分享获得积分
     */
    private TextView shareScoreText;

    /**
     * 微信
     */
    private ImageView weixinView;

    /**
     * 朋友圈
     */
    private ImageView pyqView;

    /**
     * qq
     */
    private ImageView qqView;

    /**
     * qq空间
     */
    private ImageView qzoneView;

    /**
     * 新浪
     */
    private ImageView sinaView;


    /**
     * 关闭
     */
    private ImageView close;

    /**
     * Link target of the shared card; a fixed site address is used when the Intent extra is empty.
     */
    String shareUrl;
    /**
     * Thumbnail shown on the card. It starts as the launcher icon and is replaced by the
     * downloaded picture once that arrives, so a tap before the download finishes shares the icon.
     */
    UMImage image;

    String shareTitle;
    String shareContent;
    String sharePicUrl;
    /**
     * Points shown in both score views; this is 0 when the Intent carries no KEY_SCORE.
     */
    int score = 0;

    /**
     * Intent extra keys a caller sets when starting this activity. All of them are optional,
     * because each read in onCreate has a fallback.
     */
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_PIC_URL = "KEY_PIC_URL";
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_CONTENT = "KEY_CONTENT";
    public static final String KEY_SCORE = "KEY_SCORE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_comment_share_dialog);
        // The views must be looked up before the score texts are set at the end of onCreate,
        // otherwise those setText calls would run on null fields.
        prepareView();

        // An empty or missing description gets a default text. Logged-in users get a text that
        // includes their own invite code from getOfficeUid; other users get a general line.
        shareContent = getIntent().getStringExtra(KEY_CONTENT);
        if (TextUtils.isEmpty(shareContent)) {
            if (UserMaker.isLogin()) {
                shareContent = "玩手游，用星河平台！精品礼包任你拿！" + "\n注册填写邀请码" + UserMaker.getCurrentUser().getOfficeUid() + "，获得星河币领高级礼包啦~";

            } else
                shareContent = "我在@星河平台游戏，小伙伴们在哪里？我抢到了好多游戏礼包，让我分享给你!";
        }

        sharePicUrl = getIntent().getStringExtra(KEY_PIC_URL);
        // The icon image is set first, so image is never null, even when no picture address is
        // given or the download fails.
        image = new UMImage(mActivity,
                R.drawable.ic_launcher);
        if (!TextUtils.isEmpty(sharePicUrl)) {

            // Glide loads the picture in the background, and its callback only replaces the image
            // field; nothing that was already shared changes.
            Glide.with(mActivity).load(sharePicUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            image = new UMImage(mActivity,
                                    resource);

                        }
                    });
        }

        shareTitle = getIntent().getStringExtra(KEY_TITLE);
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "世界那么大, 还是遇见你@星河平台游戏";
        }

        shareUrl = getIntent().getStringExtra(KEY_URL);
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://www.xinghe.example";
        }

        // getIntExtra returns the default 0 for a missing key. The number is turned into text by
        // string concatenation before it is shown.
        score = getIntent().getIntExtra(KEY_SCORE, 0);
        shareScoreText.setText(score + "");
        scoreText.setText(score + "");
    }

    private void prepareView() {
        customDialog = (RelativeLayout) findViewById(R.id.custom_dialog);
        scoreText = (TextView) findViewById(R.id.score_text);
        shareScoreText = (TextView) findViewById(R.id.share_score_text);

        weixinView = (ImageView) findViewById(R.id.weixin_view);
        // Each platform listener reads the fields at tap time, so it picks up values set later in
        // onCreate or by the image download.
        weixinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(image);
                web.setDescription(shareContent);
                // The result goes to the shared umShareListener. The platform constant is the only
                // difference between the five platform listeners.
                new ShareAction(mActivity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        pyqView = (ImageView) findViewById(R.id.pyq_view);
        pyqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(image);
                web.setDescription(shareContent);
                new ShareAction(mActivity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        qqView = (ImageView) findViewById(R.id.qq_view);
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(image);
                web.setDescription(shareContent);
                new ShareAction(mActivity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        qzoneView = (ImageView) findViewById(R.id.qzone_view);
        qzoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(image);
                web.setDescription(shareContent);
                new ShareAction(mActivity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        sinaView = (ImageView) findViewById(R.id.sina_view);
        sinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(image);
                web.setDescription(shareContent);
                new ShareAction(mActivity).withMedia(web)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        close = (ImageView) findViewById(R.id.close);
        // Closing, like tapping the content area, just finishes the activity without sharing.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击内容关闭窗口
        findViewById(R.id.share_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 分享接口
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Any successful share ends the activity. Only the WEIXIN_FAVORITE target also shows a
        // toast before the screen closes.
        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.d("plat", "platform" + platform);

            if (platform.name().equals("WEIXIN_FAVORITE")) {
                CommonUtils.showToast(mActivity, platform + " 收藏成功啦");
            }
            finish();
        }

        // On failure a toast names the platform, and the panel stays open so the user can choose
        // another target.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            CommonUtils.showToast(mActivity, platform + " 分享失败啦");
        }

        // A cancelled share leaves the panel open and shows no message.
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * This hands the result from the target app to the share SDK, which then calls back into
     * umShareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(XCommentShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
