/*
 * Turns a KJHttp response into a typed result and hands it to the subclass's doFinish. A
 * successful string response, or on failure the string cached under the key that DasHttp.get set,
 * is parsed through GsonUtils on a background task. doFinish then gets the connection state,
 * whether the data came from the failure path, and the parsed object or null.
 */
package com.renledex.dashou.base.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.DeviceUtils;
import com.renledex.dashou.base.util.GsonUtils;
import com.renledex.dashou.base.util.Log;

import java.lang.reflect.Type;
import java.util.Map;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.KJAsyncTask;
import org.kymjs.kjframe.KJHttp;

public abstract class DasHttpCallBack<T> extends HttpCallBack {
    private final String TAG = getClass().getSimpleName();
    /**
     * Used for generic targets such as lists; when set it takes precedence over tClass.
     */
    private Type type;
    /**
     * Cache key; null unless setCachedKey was called, and failure reads the cache only when it is
     * non-empty.
     */
    private String key;
    private Class<T> tClass;

    public DasHttpCallBack(Class<T> tClass) {
        super();
        this.tClass = tClass;
    }

    public DasHttpCallBack(Type clazz) {
        super();
        this.type = clazz;
    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(int errorNo, String strMsg) {
        super.onFailure(errorNo, strMsg);
        Log.e(TAG, "onFailure==>" + strMsg);
        // No cache key: report failure directly with no result; isFromCache is false because
        // nothing was read.
        if (TextUtils.isEmpty(key)) {
            doFinish(DeviceUtils.isConnectNet(DashouApplication.context), false, null);
        } else {
            // 有缓存则读缓存
            doSuccess(false, null);
        }
    }

    /**
     * 请求结束
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }

    /**
     * 加载中
     */
    @Override
    public void onLoading(long count, long current) {
        super.onLoading(count, current);
    }

    /**
     * 请求成功,带响应头
     */
    @Override
    public void onSuccess(Map<String, String> headers, byte[] t) {
        super.onSuccess(headers, t);
    }

    /**
     * 请求成功
     */
    @Override
    public void onSuccess(String t) {
        super.onSuccess(t);
        Log.d(TAG, "==> submit Data  onSuccess:" + t);
        doSuccess(true, t);
    }

    /**
     * When isRequestSuccess is false, t is ignored and the cached string for key is parsed
     * instead; parse errors are logged and give a null result rather than an exception.
     */
    @SuppressWarnings("unchecked")
    public void doSuccess(final boolean isRequestSuccess, final String t) {
        new KJAsyncTask<String, Void, T>() {
            @Override
            protected T doInBackground(String... params) {
                String json = t;
                if ((!isRequestSuccess) && (!TextUtils.isEmpty(key))) {
                    // 请求失败时从缓存读取
                    KJHttp http = new KJHttp();
                    json = http.getStringCache(key);
                }
                T obj = null;
                try {
                    if (type != null) {
                        obj = (T) GsonUtils.fromJson(json, type);
                    } else {
                        obj = GsonUtils.fromJson(json, tClass);
                    }
                } catch (Exception e) {
                    Log.d(getClass().getSimpleName(), "", e);
                }
                return obj;
            }

            // isFromCache is the inverse of isRequestSuccess, so it is true on every failure path,
            // even if the cache held nothing and the result is null.
            @Override
            protected void onPostExecute(T map) {
                super.onPostExecute(map);
                // 回调子activity
                doFinish(DeviceUtils.isConnectNet(DashouApplication.context), !isRequestSuccess, map);

            }
        }.execute(t);
    }

    @Override
    public void onSuccess(byte[] t) {
        super.onSuccess(t);
    }

    @Override
    public void onSuccess(Bitmap t) {
        super.onSuccess(t);
    }

    public void setCachedKey(String str) {
        key = str;
    }

    /**
     * 解析完成后调用该函数
     *
     * @param isConnectionNet 网络连通时为true
     * @param isFromCache     结果来自缓存时为true
     * @param t               解析结果
     */
    public abstract void doFinish(boolean isConnectionNet, boolean isFromCache, T t);
}
