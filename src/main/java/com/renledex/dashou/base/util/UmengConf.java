package com.renledex.dashou.base.util;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.c.d;
import com.umeng.socialize.media.k;
import com.umeng.socialize.media.n;

/**
 * Umeng share of a web page.
 */
public class UmengConf {

    public static void share(d platform, Activity activity, String content, String title, String url, Bitmap image) {
        n web = new n(url);
        web.b(title);
        web.a(content);
        if (image != null) {
            web.a(new k(activity, image));
        }
        new ShareAction(activity).withMedia(web)
                .setPlatform(platform)
                .share();
    }
}
