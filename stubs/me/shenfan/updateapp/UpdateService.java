// Stand-in for the UpdateApp service me.shenfan.updateapp.UpdateService: downloads the APK with
// OkHttp into the store directory, then opens the system installer.
package me.shenfan.updateapp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class UpdateService extends IntentService {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_STORE_DIR = "storeDir";

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        File dir = new File(intent.getStringExtra(EXTRA_STORE_DIR));
        dir.mkdirs();
        File apk = new File(dir, Uri.parse(url).getLastPathSegment());
        try {
            // The download runs with no progress notification, unlike UpdateApp, which shows the
            // download's progress in the notification bar.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    Log.e("UpdateService", "download failed: HTTP " + response.code());
                    return;
                }
                BufferedSink sink = Okio.buffer(Okio.sink(apk));
                sink.writeAll(response.body().source());
                sink.close();
            } finally {
                response.close();
            }
        } catch (IOException e) {
            Log.e("UpdateService", "download failed", e);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {
            // The app's own FileProvider authority, as download/FileUtils uses it.
            install.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".dmc", apk),
                    "application/vnd.android.package-archive");
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        startActivity(install);
    }

    public static class Builder {

        private final String url;
        private String storeDir;

        private Builder(String url) {
            this.url = url;
        }

        /** Download of url. */
        public static Builder create(String url) {
            return new Builder(url);
        }

        /** Directory the APK is stored in. */
        public Builder setStoreDir(String storeDir) {
            this.storeDir = storeDir;
            return this;
        }

        /** Notification option on success; the stand-in shows no notification. */
        public Builder setDownloadSuccessNotificationFlag(int flag) {
            return this;
        }

        /** Notification option on error; the stand-in shows no notification. */
        public Builder setDownloadErrorNotificationFlag(int flag) {
            return this;
        }

        /** Starts the download. */
        public void build(Context context) {
            context.startService(new Intent(context, UpdateService.class)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_STORE_DIR, storeDir));
        }
    }
}
