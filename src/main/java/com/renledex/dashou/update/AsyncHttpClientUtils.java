package com.renledex.dashou.update;

import com.d.a.a.c;
import com.d.a.a.p;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class AsyncHttpClientUtils {
    private static volatile com.d.a.a.a_2 mInstance = null;

    static {
        if (mInstance == null) {
            synchronized (com.d.a.a.a_2.class) {
                if (mInstance == null) {
                    mInstance = new com.d.a.a.a_2();
                }
            }
        }
    }

    public static void request(String url, p params, final String tag,
                               final ResponseHandler responseHandler) {
        mInstance.c(url, params, new c() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                responseHandler.onFailure(tag);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish(tag);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                responseHandler.onProgress(bytesWritten, totalSize, tag);
            }

            @Override
            public void onRetry(int retryNo) {
                responseHandler.onRetry(retryNo, tag);
            }

            @Override
            public void onStart() {
                responseHandler.onStart(tag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String response = new String(responseBody);
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }
        });
    }

    public static void requestGet(String url, p params, final String tag,
                                  final ResponseHandler responseHandler) {
        mInstance.b(url, params, new c() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                responseHandler.onFailure(tag);
            }

            @Override
            public void onFinish() {
                responseHandler.onFinish(tag);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {
                responseHandler.onProgress(bytesWritten, totalSize, tag);
            }

            @Override
            public void onRetry(int retryNo) {
                responseHandler.onRetry(retryNo, tag);
            }

            @Override
            public void onStart() {
                responseHandler.onStart(tag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String response = "";
                try {
                    response = new String(responseBody, "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }
        });
    }
}
