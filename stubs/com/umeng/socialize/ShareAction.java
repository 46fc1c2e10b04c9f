// Stand-in for the Umeng share request com.umeng.socialize.ShareAction: a service with no platform
// behind it. share() reports onCancel unless a test sets shareSucceeds.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** Test hook: when true, share() reports onResult instead of onCancel. */
    public static boolean shareSucceeds;

    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    /**
     * The media is dropped, unlike Umeng, which puts it in the content to share.
     */
    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (shareSucceeds) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
