/*
 * Wraps KJHttp to send GET, POST and upload requests that carry the same app identity: an XHL
 * header from AppClient, version headers, an app_version parameter, a token when one is stored,
 * the user's uid, and a User-Agent with an app suffix. Each call builds a fresh KJHttp, fills a
 * non-null HttpParams with these fields, then passes the DasHttpCallBack to KJHttp for the reply.
 * Only the four-argument get sets a cache key on the callback, which lets the callback fall back
 * to cached data on failure.
 */
package com.renledex.dashou.base.http;

import android.text.TextUtils;

import com.blankj.utilcode.utils.AppUtils;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.Log;
import com.renledex.dashou.base.util.Network;
import com.renledex.dashou.newframe.base.retrofit.AppClient;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.KJHttp;

public class DasHttp {
    private static final String TAG = "DasHttp";

    public static void get(final String url, HttpParams params,
                           boolean isCached, DasHttpCallBack doback) {
        // Offline with caching off, the callback gets doFinish(false, false, null) at once and no
        // request is made; with caching on the request goes ahead even offline.
        if ((!isCached) && (!Network.isAvailiable(DashouApplication.context))) {
            if (doback != null) {
                doback.doFinish(false, false, null);
            }
            return;
        }
        //设置请求头,设置其他信息//
        HttpConfig config = new HttpConfig();
        config.cacheTime = isCached ? 3 : 0;
        config.i = 0;
        KJHttp http = new KJHttp(config);
        if (params == null) {
            params = new HttpParams();
        }
        params.putHeaders("XHL", AppClient.getHeader());
        params.putHeaders("app_version", "" + DashouApplication.getVersionCode());
        params.putHeaders("APPVERSION", "" + DashouApplication.getVersionCode());
        // Here app_version is the version code, while the POST and upload paths send the device's
        // unique id under the same parameter name.
        params.put("app_version", "" + DashouApplication.getVersionCode());
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.put("token", DashouApplication.getToken());
        }
        IUser ien = UserMaker.getCurrentUser();
        // key and uid are added only for a logged-in user, so the cache key built below differs
        // per user.
        if (UserMaker.isLogin()) {
            params.put("key", UserMaker.getEncryptUserKey());
            params.put("uid", ien.getOfficeUid());
        }
        // Built after every parameter is put, so the same URL fetched with a different token or
        // uid gets a different cache entry.
        String dataKey = ((url + (params != null ? params.getUrlParams() : " NULL")));
        Log.d(TAG, "==> onsubmit Data By GET,url:" + url);
        if (doback != null) {
            // Only cached requests set the key, so a failed uncached request reports doFinish with
            // no data instead of reading the cache.
            if (isCached) {
                doback.setCachedKey(dataKey);
            }
        }
        params.putHeaders("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        http.get(url, params, doback);
    }

    /**
     * Delegates with caching on, so the network check is skipped and a cache key is set on any
     * non-null callback.
     */
    public static void get(final String url, HttpParams params, DasHttpCallBack doback) {
        if (params == null) {
            params = new HttpParams();
        }
        params.putHeaders("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        get(url, params, true, doback);
    }

    public static void post(final String url, HttpParams params, DasHttpCallBack doback) {
        KJHttp http = new KJHttp();
        // Logged before the null check, so a call without params logs " NULL".
        Log.d(TAG, "==> submit Data POST params="
                + (params != null ? params.getUrlParams() : " NULL"));
        if (params == null) {
            params = new HttpParams();
        }
        params.putHeaders("XHL", AppClient.getHeader());
        params.putHeaders("app_version", "" + DashouApplication.getVersionCode());
        params.put("app_version", DeviceUtils.getUniqueId(DashouApplication.context));
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.put("token", DashouApplication.getToken());
        }
        IUser user = UserMaker.getCurrentUser();
        // Unlike get, this checks only that the current user exists with a non-empty uid, and
        // never sends the encrypted user key.
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            params.put("uid", user.getOfficeUid());
        }
        params.putHeaders("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        // The value is read from the application's meta-data named UMENG_CHANNEL; only this
        // overload sends it.
        params.putHeaders("UMENG_CHANNEL", AppUtils.getMetaData(DashouApplication.context, "UMENG_CHANNEL"));
        http.post(url, params, doback);
    }

    /**
     * Sends the same fields as the three-argument post plus an APPVERSION header and minus the
     * channel header; isCache goes straight to KJHttp, and no cache key is set on the callback.
     */
    public static void post(final String url, HttpParams params, boolean isCache,
                            DasHttpCallBack doback) {
        KJHttp http = new KJHttp();
        Log.d(TAG, "==> submit Data POST params="
                + (params != null ? params.getUrlParams() : " NULL"));
        if (params == null) {
            params = new HttpParams();
        }
        params.putHeaders("XHL", AppClient.getHeader());
        params.putHeaders("app_version", "" + DashouApplication.getVersionCode());
        params.putHeaders("APPVERSION", "" + DashouApplication.getVersionCode());
        params.put("app_version", DeviceUtils.getUniqueId(DashouApplication.context));
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.put("token", DashouApplication.getToken());
        } // else not login yet
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            params.put("uid", user.getOfficeUid());
        } // else not login yet
        params.putHeaders("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        http.post(url, params, isCache, doback);
    }

    /**
     * Empties KJHttp's cache through a throwaway instance; this class keeps no state of its own
     * between calls.
     */
    public static void clear() {
        new KJHttp().cleanCache();
    }

    public static void httpQuit() {
        new KJHttp().cancelAll();
    }

    /**
     * 上传文件,基于Post方法
     *
     * @param url
     * @param params
     * @param doback
     */
    public static void upload(final String url, HttpParams params,
                              DasHttpCallBack doback) {
        // Uses a config with cacheTime 0 so the response is not cached, then adds the same
        // identity fields as the three-argument post, without the channel header.
        HttpConfig config = new HttpConfig();
        config.i = 0;
        config.cacheTime = 0;
        KJHttp http = new KJHttp(config);

        if (params == null) {
            params = new HttpParams();
        }
        params.putHeaders("XHL", AppClient.getHeader());
        params.putHeaders("app_version", "" + DashouApplication.getVersionCode());
        params.put("app_version", DeviceUtils.getUniqueId(DashouApplication.context));
        if (!TextUtils.isEmpty(DashouApplication.getToken())) {
            params.put("token", DashouApplication.getToken());
        } // else not login yet
        IUser user = UserMaker.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getOfficeUid())) {
            params.put("uid", user.getOfficeUid());
        } // else not login yet
        params.putHeaders("User-Agent", System.getProperty("http.agent") + "/ehgame_and");
        Log.d(TAG, "==> submit Data upload POST url=" + url);
        http.post(url, params, doback);
    }
}
