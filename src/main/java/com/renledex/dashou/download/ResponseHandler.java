/*
 * Callbacks for a transfer's lifecycle, each tagged with a package name so one handler can tell
 * tasks apart.
 */
package com.renledex.dashou.download;

public interface ResponseHandler {
    public void onSuccess(String message, String packageName);

    public void onStart(String packageName);

    public void onFinish(String packageName);

    public void onFailure(String packageName);

    public void onProgress(int progress, int speed, String packageName);

    public void onCancel(String packageName);

    public void onRetry(int retryCount, String packageName);

}
