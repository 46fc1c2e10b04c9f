/*
 * Builds an Umeng web-link card from url, title and description, adds the bitmap as a thumbnail
 * only when one is given, and sends it straight to the given platform.
 */
package com.renledex.dashou.base.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Umeng share of a web page.
 */
public class UmengConf {

    public static void share(SHARE_MEDIA platform, Activity activity, String content, String title, String url, Bitmap image) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        if (image != null) {
            web.setThumb(new UMImage(activity, image));
        }
        new ShareAction(activity).withMedia(web)
                .setPlatform(platform)
                .share();
    }
}
