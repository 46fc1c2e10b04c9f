/*
 * Callbacks that AsyncHttpClientUtils calls for one request, each with the caller's tag so a
 * single handler can serve several requests.
 */
package com.renledex.dashou.update;

/**
 * 回调
 */

public interface ResponseHandler {

    public void onFailure(final String tag);

    public void onFinish(final String tag);

    public void onStart(final String tag);

    public void onSuccess(String response, final String tag);

    public void onCancel(final String tag);

    public void onProgress(int bytesWritten, int totalSize, final String tag);

    public void onRetry(int retryNo, final String tag);
}
