// Stand-in for the Umeng share/sign-in entry com.umeng.socialize.UMShareAPI: a service with no
// platform behind it. Sign-in reports onCancel unless a test sets authResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {

    /** Test hook: when set, sign-in and profile requests complete with this data. */
    public static Map<String, String> authResult;

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        report(platform, 2, listener);
    }

    /**
     * Does nothing, unlike Umeng, where it hands the platform's result on so that a pending
     * sign-in or share can finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static void report(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        listener.onStart(platform);
        if (authResult != null) {
            listener.onComplete(platform, action, authResult);
        } else {
            listener.onCancel(platform, action);
        }
    }
}
