/*
 * DownloaderHandler calls these by message type; CocosPlayTinyLoadActivity implements them to
 * continue a game launch.
 */
package com.cyledor.cocosplay.tiny.callback;

/**
 * Events of the runtime (CocosPlay SDK jar) download, delivered on the main thread.
 */
public interface OnCocosPlaySDKDownloadListener {
    void onStart(String url);

    void onProgress(long current, long total);

    void onSuccess();

    void onFailed(String error);

    void onCancel();
}
