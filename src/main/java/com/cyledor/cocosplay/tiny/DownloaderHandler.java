/*
 * Runs on the given looper and, for each message, reads the static
 * CocosPlaySDKDownloader.sListener at handling time. It then calls the method matching msg.what,
 * so whatever listener is set then, or none, decides who is told.
 */
package com.cyledor.cocosplay.tiny;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

/**
 * Hands the runtime download events to the listener on the looper's thread.
 */
final class DownloaderHandler extends Handler {

    DownloaderHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        OnCocosPlaySDKDownloadListener listener = CocosPlaySDKDownloader.sListener;
        if (listener == null) {
            return;
        }
        switch (msg.what) {
            case CocosPlaySDKDownloader.MSG_START:
                listener.onStart((String) msg.obj);
                break;
            case CocosPlaySDKDownloader.MSG_PROGRESS:
                // Progress comes as ints in arg1 and arg2 and is widened to long.
                listener.onProgress(msg.arg1, msg.arg2);
                break;
            case CocosPlaySDKDownloader.MSG_SUCCESS:
                listener.onSuccess();
                break;
            case CocosPlaySDKDownloader.MSG_FAILED:
                listener.onFailed((String) msg.obj);
                break;
            case CocosPlaySDKDownloader.MSG_CANCEL:
                listener.onCancel();
                break;
        }
    }
}
