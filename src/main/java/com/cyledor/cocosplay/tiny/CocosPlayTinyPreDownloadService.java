/*
 * Starts a resource pre-download from intent extras. An uninitialised process goes through init,
 * and an initialised one with the runtime loaded calls CocosPlayCore directly; otherwise the
 * request is dropped.
 */
package com.cyledor.cocosplay.tiny;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the runtime's pre-download of game resources, in the process whose name ends with
 * COCOSPLAY_DOWNLOAD_PROCESS when it is declared so.
 */
public class CocosPlayTinyPreDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String appId = intent.getStringExtra("cappid");
        String rootPath = intent.getStringExtra("rootPath");
        if (CocosPlayTiny.getContext() == null) {
            // A process of its own: setting up the shell loads the runtime and runs the
            // pre-download.
            CocosPlayTiny.init(getApplicationContext(), appId, rootPath);
        } else if (CocosPlayTiny.isCocosPlaySDKLoaded(this)) {
            CocosPlayCore.runPreDownload(this, appId, rootPath);
        }
        // Not restarted when its process is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; it works only through startService.
        return null;
    }
}
