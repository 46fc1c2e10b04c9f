package org.kymjs.kjframe.http;

import android.graphics.Bitmap;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Stand-in for KJFrame's HttpCallBack. Called on the main thread; a success arrives at
 * onSuccess(Map, byte[]) and is handed on to onSuccess(byte[]) and then onSuccess(String).
 */
public abstract class HttpCallBack {
    public void onFailure(int errorNo, String strMsg) {
    }

    public void onFinish() {
    }

    public void onLoading(long count, long current) {
    }

    public void onSuccess(Map<String, String> headers, byte[] t) {
        onSuccess(t);
    }

    public void onSuccess(byte[] t) {
        onSuccess(new String(t, Charset.forName("UTF-8")));
    }

    public void onSuccess(String t) {
    }

    public void onSuccess(Bitmap t) {
    }
}
