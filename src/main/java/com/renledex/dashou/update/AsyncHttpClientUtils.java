/*
 * Sends POST or GET requests through one shared loopj AsyncHttpClient and turns its callbacks into
 * calls on a ResponseHandler. Each call adds the caller's tag, so one handler can tell several
 * requests apart. Status codes, headers and exceptions are dropped. Only the decoded body reaches
 * onSuccess, and the two methods decode it with different charsets. The client is built when the
 * class loads, so both methods can be called at any time.
 */
package com.renledex.dashou.update;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public class AsyncHttpClientUtils {
    /**
     * Shared by every request, so settings changed on it affect all later calls.
     */
    private static volatile AsyncHttpClient mInstance = null;

    static {
        // Class initialization runs this block once, so the checks always find null and exactly
        // one client is created.
        if (mInstance == null) {
            synchronized (AsyncHttpClient.class) {
                if (mInstance == null) {
                    mInstance = new AsyncHttpClient();
                }
            }
        }
    }

    /**
     * Posts params to url. The handler's methods run in the same order as loopj's, which calls
     * onStart first and onFinish after onSuccess or onFailure.
     */
    public static void request(String url, RequestParams params, final String tag,
                               final ResponseHandler responseHandler) {
        mInstance.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // The status code, body and Throwable are dropped, so the handler learns only that
                // the request with this tag failed.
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
                // retryNo is loopj's count of retry attempts so far, passed on unchanged.
                responseHandler.onRetry(retryNo, tag);
            }

            @Override
            public void onStart() {
                responseHandler.onStart(tag);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String response = new String(responseBody);
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }
        });
    }

    /**
     * Same mapping as request, but it sends a GET with params in the query string and decodes the
     * body differently on success.
     */
    public static void requestGet(String url, RequestParams params, final String tag,
                                  final ResponseHandler responseHandler) {
        mInstance.get(url, params, new AsyncHttpResponseHandler() {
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
                    // GET bodies are read as GBK, unlike POST bodies.
                    response = new String(responseBody, "GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // If GBK is not supported, the stack trace is printed and onSuccess still runs
                // with an empty string.
                responseHandler.onSuccess(response, tag);
            }

            @Override
            public void onCancel() {
                responseHandler.onCancel(tag);
            }
        });
    }
}
