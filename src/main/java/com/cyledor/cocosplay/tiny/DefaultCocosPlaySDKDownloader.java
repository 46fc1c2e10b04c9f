/*
 * startDownload spawns a thread that fetches the jar for CocosPlayTiny's shell version into a
 * .part file in the SDK directory. It reports every outcome through the base class's callbacks.
 * stopDownload only sets a flag that the copy loop polls.
 */
package com.cyledor.cocosplay.tiny;

import com.renledex.dashou.base.AppConf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the runtime jar of this shell's version on a background thread and reports through
 * the CocosPlaySDKDownloader callbacks, which copy it into the runtime directory.
 */
public class DefaultCocosPlaySDKDownloader extends CocosPlaySDKDownloader {

    private static final String SDK_URL = "https://cocosplay.example/tiny/sdk/";

    /** Whether startUpdate downloads the runtime again when one is present. */
    private final boolean updateEnabled;

    /**
     * Written by the caller's thread and read by the download thread, hence volatile.
     */
    private volatile boolean stopped;

    public DefaultCocosPlaySDKDownloader(boolean updateEnabled) {
        this.updateEnabled = updateEnabled;
    }

    @Override
    public void startDownload() {
        // Reset so a new download after a stop is not cancelled at once.
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "CocosPlaySDKDownload").start();
    }

    @Override
    protected void stopDownload() {
        stopped = true;
    }

    @Override
    public void startUpdate() {
        if (updateEnabled) {
            startDownload();
        }
    }

    private void download() {
        String version = CocosPlayTiny.getTinySdkVersion();
        String url = AppConf.server(SDK_URL + version + "/libcocosplay.jar");
        onStart(url, version);
        File part = new File(ActivityHelper.getSdkDirPath() + "libcocosplay.part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            // Any status but 200, redirects included, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                onFailed();
                return;
            }
            // -1 when the server sends no length; that value reaches onProgress unchanged.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked only after a read returns, so a stalled read delays the cancel up to
                    // the 30 s read timeout.
                    if (stopped) {
                        onCancel();
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    onProgress(current, total);
                }
            } finally {
                in.close();
                out.close();
            }
            // onSuccess gets the .part path and runs before the outer finally deletes that file,
            // so the callback must use or copy it before returning.
            onSuccess(part.getAbsolutePath());
        } catch (IOException e) {
            onFailed();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on every path, so no partial file is left after failure or cancel.
            part.delete();
        }
    }
}
