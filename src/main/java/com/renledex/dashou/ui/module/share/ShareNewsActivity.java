/*
 * Builds one web share from intent extras and sends it to the chosen platform through the share
 * library. The title, content, URL and picture are settled in onCreate, and each platform button
 * builds its share when it is clicked. A successful share closes the screen, and for a logged-in
 * user it first reports the share to ShareNewsPresenter with the type taken from SCORE_KEYS. A
 * failure leaves the screen open with a toast.
 */
package com.renledex.dashou.ui.module.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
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

/**
 * 分享: shares a link (KEY_URL) with KEY_TITLE, KEY_CONTENT and a picture (the Bitmap KEY_PIC, else
 * KEY_PIC_URL, else the app icon) to QQ, WeChat, Moments or Sina. Sharing a game, an activity, a
 * game's gifts, a topic or an article (the id under one of SCORE_KEYS) earns the logged-in user
 * score once the share succeeds.
 */
public class ShareNewsActivity extends BaseActivity {

    /**
     * The score type sent to api/user/share is the key's position here plus one.
     */
    private static final String[] SCORE_KEYS = {"KEY_GAME_DETAIL", "KEY_ACTIVITIES_DETAIL",
            "KEY_GIFT_LIST", "KEY_TOPIC_DETAIL", "KEY_COMMENT_ARTICLE_DETAIL"};

    /**
     * Set once in onCreate and never empty afterwards, because each one falls back when its extra
     * is missing or empty.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * Replaced when the picture from KEY_PIC_URL arrives, so it holds whatever picture was ready
     * when a button was clicked.
     */
    private UMImage image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        shareTitle = getIntent().getStringExtra("KEY_TITLE");
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.app_name);
        }
        // Content falls back to the already settled title, so with neither extra given both the
        // title and the description are the app name.
        shareContent = getIntent().getStringExtra("KEY_CONTENT");
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = shareTitle;
        }
        shareUrl = getIntent().getStringExtra("KEY_URL");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://www.xinghe.example";
        }
        Bitmap bitmap = getIntent().getParcelableExtra("KEY_PIC");
        // The Bitmap extra wins. Otherwise the app icon is used for now, and the URL below can
        // replace it.
        image = bitmap != null ? new UMImage(mActivity, bitmap) : new UMImage(mActivity, R.drawable.ic_launcher);
        String picUrl = getIntent().getStringExtra("KEY_PIC_URL");
        if (bitmap == null && !TextUtils.isEmpty(picUrl)) {
            // Until the picture has loaded, a share sends the app icon.
            Glide.with(mActivity).load(picUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Only shares started after this point carry the loaded picture, because each
                    // click reads image afresh.
                    image = new UMImage(mActivity, resource);
                }
            });
        }
        setShareButton(R.id.qq_btn, SHARE_MEDIA.QQ);
        setShareButton(R.id.wx_btn, SHARE_MEDIA.WEIXIN);
        setShareButton(R.id.py_btn, SHARE_MEDIA.WEIXIN_CIRCLE);
        setShareButton(R.id.sina_btn, SHARE_MEDIA.SINA);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The UMWeb is built inside the click, not here, so it picks up the current image and the
     * texts set in onCreate.
     */
    private void setShareButton(int id, final SHARE_MEDIA platform) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(shareUrl);
                web.setTitle(shareTitle);
                web.setThumb(image);
                web.setDescription(shareContent);
                new ShareAction(mActivity).withMedia(web)
                        .setPlatform(platform)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    /**
     * Only onResult and onError act. A cancelled share does nothing and leaves the screen open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (UserMaker.isLogin()) {
                // Only the first non-empty key counts because of the break. For example, an intent
                // holding KEY_GIFT_LIST (position 2) and KEY_TOPIC_DETAIL reports type 3 with the
                // gift list's id.
                for (int i = 0; i < SCORE_KEYS.length; i++) {
                    String value = getIntent().getStringExtra(SCORE_KEYS[i]);
                    if (!TextUtils.isEmpty(value)) {
                        // A presenter is made for each report and is not kept by this screen.
                        new ShareNewsPresenter().shareGetScore(i + 1, value);
                        break;
                    }
                }
            }
            // The screen closes after a successful share whether or not a score was reported.
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The screen stays open after an error, so the user can try again or pick another
            // platform.
            CommonUtils.showToast(mActivity, platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * The share library needs the result to finish what it started from this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);
    }
}
