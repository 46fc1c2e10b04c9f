package com.renledex.dashou.base.http;

import android.text.TextUtils;

import com.blankj.utilcode.utils.b;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.Network;
import com.renledex.dashou.newframe.base.retrofit.AppClient;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.kymjs.kjframe.c.n;
import org.kymjs.kjframe.c.q;
import org.kymjs.kjframe.e;

/**
 * Static wrappers over the HTTP client that add the app's shared headers and body fields (client
 * header, app version, token, user id, user agent) to every request before sending it.
 */
public class DasHttp {
    private static final String TAG = "DasHttp";

    public static void get(final String url, q params,
                           boolean isCached, DasHttpCallBack doback) {
        // A cached GET still goes ahead while offline so the callback can fall back to the stored
        // response; an uncached GET fails at once with doFinish(false, false, null).
        if ((!isCached) && (!Network.isAvailiable(DashouApplication.context))) {
            if (doback != null) {
                doback.doFinish(false, false, null);
            }
            return;
        }
        //设置请求头,设置其他信息//
        n config = new n();
        config.f = isCached ? 3 : 0;
        config.i = 0;
        e http = new e(config);
        // A null params gets a fresh object, so the " NULL" branch in the cache key below can
        // never be taken.
        if (params == null) {
            params = new q();
        }
        params.a("XHL", AppClient.getHeader());
        params.a("app_version", "" + DashouApplication.getVersionCode());
        params.a("APPVERSION", "" + DashouApplication.getVersionCode());
        params.b("app_version", "" + DashouApplication.getVersionCode());
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.b("token", DashouApplication.getToken());
        }
        IUser ien = UserMaker.getCurrentUser();
        // key and uid are added only when logged in; ien is read before this check and only
        // dereferenced inside it.
        if (UserMaker.isLogin()) {
            params.b("key", UserMaker.getEncryptUserKey());
            params.b("uid", ien.getOfficeUid());
        }
        // The cache key is the URL plus the params as they stand at this point, so the token and
        // user fields are part of it while the User-Agent added later is not. A change in login
        // state therefore looks up a different cache entry.
        String dataKey = ((url + (params != null ? params.h() : " NULL")));
        Log.d(TAG, "==> onsubmit Data By GET,url:" + url);
        if (doback != null) {
            // The key is set only for cached requests; DasHttpCallBack reads a non-empty key as a
            // sign that a cached response can be used after a failure.
            if (isCached) {
                doback.setCachedKey(dataKey);
            }
        }
        params.a("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        http.a(url, params, doback);
    }

    /**
     * Shortcut that always requests with caching on. The User-Agent set here is set again by the
     * four-argument get.
     */
    public static void get(final String url, q params, DasHttpCallBack doback) {
        if (params == null) {
            params = new q();
        }
        params.a("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        get(url, params, true, doback);
    }

    public static void post(final String url, q params, DasHttpCallBack doback) {
        e http = new e();
        Log.d(TAG, "==> submit Data POST params="
                + (params != null ? params.h() : " NULL"));
        if (params == null) {
            params = new q();
        }
        params.a("XHL", AppClient.getHeader());
        params.a("app_version", "" + DashouApplication.getVersionCode());
        // Here the "app_version" body field carries the device unique id rather than the version
        // code that get sends.
        params.b("app_version", DeviceUtils.getUniqueId(DashouApplication.context));
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.b("token", DashouApplication.getToken());
        }
        IUser user = UserMaker.getCurrentUser();
        // uid is sent whenever a user with a non-empty id exists, without checking the login flag
        // that get checks.
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            params.b("uid", user.getOfficeUid());
        }
        params.a("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        params.a("UMENG_CHANNEL", b.u(DashouApplication.context, "UMENG_CHANNEL"));
        http.b(url, params, doback);
    }

    public static void post(final String url, q params, boolean isCache,
                            DasHttpCallBack doback) {
        e http = new e();
        Log.d(TAG, "==> submit Data POST params="
                + (params != null ? params.h() : " NULL"));
        if (params == null) {
            params = new q();
        }
        params.a("XHL", AppClient.getHeader());
        params.a("app_version", "" + DashouApplication.getVersionCode());
        params.a("APPVERSION", "" + DashouApplication.getVersionCode());
        params.b("app_version", DeviceUtils.getUniqueId(DashouApplication.context));
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.b("token", DashouApplication.getToken());
        } // else not login yet
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            params.b("uid", user.getOfficeUid());
        } // else not login yet
        params.a("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        http.b(url, params, isCache, doback);
    }

    public static void clear() {
        new e().b();
    }

    public static void httpQuit() {
        new e().e();
    }

    /**
     * 上传文件,基于Post方法
     *
     * @param url
     * @param params
     * @param doback
     */
    public static void upload(final String url, q params,
                              DasHttpCallBack doback) {
        // The same config values as an uncached get, so uploads are never served from the cache.
        n config = new n();
        config.i = 0;
        config.f = 0;
        e http = new e(config);

        if (params == null) {
            params = new q();
        }
        params.a("XHL", AppClient.getHeader());
        params.a("app_version", "" + DashouApplication.getVersionCode());
        params.b("app_version", DeviceUtils.getUniqueId(DashouApplication.context));
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.b("token", DashouApplication.getToken());
        } // else not login yet
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            params.b("uid", user.getOfficeUid());
        } // else not login yet
        params.a("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        Log.d(TAG, "==> submit Data upload POST url=" + url);
        http.b(url, params, doback);
    }
}
