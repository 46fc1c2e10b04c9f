/*
 * Builds the shared Retrofit instance and the OkHttpClient behind it, which every API call and,
 * through ImageDownLoader, every image load goes through. getOkHttpClient installs one interceptor
 * that adds login, version and token query parameters and several identifying headers to each
 * outgoing request. It then adds a 40 MB disk cache, timeouts and a cookie jar. The XHL header
 * comes from getHeader, which runs on every request. getHeader loads or creates a persisted token,
 * wraps a key derived from it with a timestamp and a double-MD5 check value, RSA-encrypts that
 * JSON and URL-encodes it.
 */
package com.renledex.dashou.newframe.base.retrofit;

import android.text.TextUtils;

import com.blankj.utilcode.utils.AppUtils;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.MD5;
import com.renledex.dashou.base.security.RSACoder;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.newframe.base.cookie.CookieManager;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client
 */

public class AppClient {


    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String HTTP_XHL = "XHL";
    //添加请求头
    public static final String USER_AGENT_HEADER_NAME = "User-Agent";
    public static final String USER_AGENT_HEADER_VALUE = "/ehgame_and";
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    /**
     * Built lazily by retrofit() and reused afterwards; unRetrofit is the only place that clears
     * it.
     */
    public static Retrofit mRetrofit;
    /**
     * 40 × 1024 × 1024 = 41,943,040 bytes for the HTTP response cache.
     */
    public static final int HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 40*1024*1024;//硬盘缓存大小


    public static Retrofit retrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConf.server("https://api.gamebox.example/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * Returns a new client on every call, so retrofit() and ImageDownLoader each hold their own
     * instance with the same interceptor, cache directory and cookie jar.
     */
    public static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() { //公共的请求参数，放在这里更改
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                HttpUrl.Builder mBuilder = request.url().newBuilder();
                if (UserMaker.isLogin()) {
                    IUser user = UserMaker.getCurrentUser();
                    // addEncodedQueryParameter keeps existing percent-escapes in the key instead
                    // of escaping them a second time; key and uid are sent only while a user is
                    // logged in.
                    mBuilder.addEncodedQueryParameter("key", UserMaker.getEncryptUserKeyUnEncode());
                    mBuilder.addQueryParameter("uid", user.getOfficeUid());
                }
                mBuilder.addQueryParameter("app_version", DashouApplication.getVersionCode() + "");
                if (!TextUtils.isEmpty(DashouApplication.getToken())) {
                    mBuilder.addEncodedQueryParameter("token",  DashouApplication.getToken());
                }
                HttpUrl httpUrl = mBuilder.build();
                // addHeader appends rather than replaces, so a header of the same name already on
                // the request stays beside these.
                Request.Builder newBuilder = request.newBuilder()
                        .url(httpUrl)
                        .addHeader(USER_AGENT_HEADER_NAME, System.getProperty("http.agent") + USER_AGENT_HEADER_VALUE)
                        .addHeader("app_version", DashouApplication.getVersionCode() + "")
                        .addHeader("APPVERSION", DashouApplication.getVersionCode() + "")
                        .addHeader(HTTP_XHL, getHeader())
                        .addHeader(DEVICE_ID, DeviceUtils.getUniqueId(DashouApplication.context));
                        String channelName = AppUtils.getMetaData(DashouApplication.context, UMENG_CHANNEL);
                if (!TextUtils.isEmpty(channelName))
                    newBuilder.addHeader(UMENG_CHANNEL, channelName);
                Request mRequest = newBuilder.build();
                return chain.proceed(mRequest);
            }
        });
        // When the cache directory is unavailable, the client runs without a disk cache.
        File cacheDir = DashouApplication.context.getCacheDir();
        if (cacheDir != null){
            File cachePath = new File(cacheDir, "HttpResponseCache");
            builder.cache(new Cache(cachePath, HTTP_RESPONSE_DISK_CACHE_MAX_SIZE));
        }
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        return builder.cookieJar(CookieManager.getInstance(DashouApplication.context)).build();
    }

    /**
     * Clears the cached instance and builds a new one at once with a fresh OkHttpClient; service
     * objects already created from the old instance keep using it.
     */
    public static void unRetrofit() {
        mRetrofit = null;
        retrofit();
    }

    public static String getHeader() {
        String token = (String) FileUtil.readFromLocal(AppConf.getHeadTokenDirs(DashouApplication.context));
        if(TextUtils.isEmpty(token)){ //token不存在
            // With no stored token, this hashes the current time joined with a random nine-digit
            // number. For nextDouble 0.25, (0.25 + 1) × 10^8 gives 125000000, and any draw lands
            // in 100000000..199999999. The token is saved so later calls reuse it.
            token = MD5.GetMD5Code(String.valueOf(System.currentTimeMillis()) +  String.valueOf((int) ((new SecureRandom().nextDouble() + 1)* Math.pow(10, 8))));
            FileUtil.serialize2Local(token,  AppConf.getHeadTokenDirs(DashouApplication.context));
        }
        // Needs a token of at least 32 characters, otherwise charAt throws; the key is the token
        // followed by its characters at positions 0, 31, 14 and 15.
        String key = token+token.charAt(0)+token.charAt(31)+token.charAt(14)+token.charAt(15);
        long time = System.currentTimeMillis();
        JSONObject result = new JSONObject();
        try {
            result.put("key", key);
            result.put("time", time);
            // The check value is MD5(MD5(key + fixed suffix) + time), which ties the key to the
            // same timestamp sent in the JSON.
            result.put("vi", MD5.GetMD5Code(MD5.GetMD5Code(key + "HEADER_SALT_PLACEHOLDER") + time));
            key = RSACoder.encryptByHeaderPublic(result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding is reported unsupported, which leaves the header empty.
        return "";
    }
}
