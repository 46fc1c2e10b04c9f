/*
 * Runs one download per row on a single shared thread, so queued tasks run one after another. A
 * task first claims its row by moving it from pending to running. Every later write requires the
 * status to still be running, so a pause, restart or delete made through the provider makes a
 * write match nothing, and the task stops quietly. download returns a raw status, which run stores
 * and announces by broadcast.
 */
package com.renledex.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载一条记录: 在后台线程把 uri 取回到 _data, 边下边更新这一行, 结束(成功或失败)时向记录的 notificationclass 发广播,
 * data 为记录的 Uri. 任务逐个执行, 其余的保持"等待中".
 */
class DownloadTask implements Runnable {
    public static final String ACTION_DOWNLOAD_COMPLETED = "com.renledex.providers.action.DOWNLOAD_COMPLETED";
    /**
     * 更新进度的间隔; 暂停和删除也在更新时发现
     */
    private static final long PROGRESS_INTERVAL = 500;
    /**
     * With one thread, duplicates queued for the same row do no harm: only the first finds the row
     * pending.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * 下载被暂停或删除, 不再改动记录
     */
    private static final int STOPPED = 0;
    private static final String[] RUNNING = {String.valueOf(DownloadUtils.STATUS_RUNNING)};

    private Context mContext;
    private long mId;

    private DownloadTask(Context context, long id) {
        mContext = context;
        mId = id;
    }

    static void enqueue(Context context, long id) {
        // The application context is kept, so a queued task holds no activity.
        EXECUTOR.execute(new DownloadTask(context.getApplicationContext(), id));
    }

    @Override
    public void run() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri uri = ContentUris.withAppendedId(DownloadUtils.URI, mId);
        // 只接手仍在等待中的记录 (排队期间可能已被暂停或删除)
        ContentValues values = new ContentValues();
        values.put("status", DownloadUtils.STATUS_RUNNING);
        // A row already claimed by an earlier task for the same id also gives 0 here.
        if (resolver.update(uri, values, "status = ?", new String[]{String.valueOf(DownloadUtils.STATUS_PENDING)}) == 0) {
            return;
        }
        Cursor cursor = resolver.query(uri, new String[]{"uri", "_data", "notificationclass", "current_bytes"},
                null, null, null);
        if (cursor == null) {
            return;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        String url = cursor.getString(0);
        File file = new File(cursor.getString(1));
        String notificationClass = cursor.getString(2);
        // 已下过一部分的从文件末尾续传, 否则从头下载
        long current = cursor.getLong(3) > 0 && file.exists() ? file.length() : 0;
        cursor.close();

        int status = download(resolver, uri, url, file, current);
        if (status == STOPPED) {
            return;
        }
        values = new ContentValues();
        values.put("status", status);
        // The final status is written only if the row is still running, and the broadcast follows
        // only that write, so a row paused or deleted at the last moment gets no broadcast.
        if (resolver.update(uri, values, "status = ?", RUNNING) > 0 && notificationClass != null) {
            Intent intent = new Intent(ACTION_DOWNLOAD_COMPLETED);
            intent.setClassName(mContext.getPackageName(), notificationClass);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 返回结束时的原始状态, 或 STOPPED
     */
    private int download(ContentResolver resolver, Uri uri, String url, File file, long current) {
        // A null or unparsable url ends as 400 without any network call.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return DownloadUtils.STATUS_BAD_REQUEST;
        }
        Request.Builder request = new Request.Builder().url(httpUrl);
        if (current > 0) {
            // Asks only for the missing tail, such as bytes=1200000- when 1,200,000 bytes are on
            // disk.
            request.header("Range", "bytes=" + current + "-");
        }
        Response response;
        try {
            response = CLIENT.newCall(request.build()).execute();
        } catch (IOException e) {
            return DownloadUtils.STATUS_HTTP_DATA_ERROR;
        }
        OutputStream out = null;
        try {
            if (response.code() == 200) {
                // 服务器不支持断点续传时从头下载
                current = 0;
            } else if (response.code() != 206) {
                // Any other HTTP code, such as 404, becomes the row's raw status; translateStatus
                // reads it as failed, and getErrorCode reports it unchanged.
                return response.code();
            }
            ResponseBody body = response.body();
            File dir = file.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                return DownloadUtils.STATUS_FILE_ERROR;
            }
            // contentLength is -1 when the size is unknown, so the check then always passes.
            if (body.contentLength() > dir.getUsableSpace()) {
                return DownloadUtils.STATUS_INSUFFICIENT_SPACE;
            }
            ContentValues values = new ContentValues();
            // The total counts what is on disk plus the body: 1,200,000 plus 800,000 gives
            // 2,000,000. An unknown length stores 0.
            values.put("total_bytes", body.contentLength() < 0 ? 0 : current + body.contentLength());
            values.put("current_bytes", current);
            MediaType type = body.contentType();
            if (type != null) {
                values.put("mimetype", type.type() + "/" + type.subtype());
            }
            // This is the first conditional write, so a pause or delete made while the request was
            // pending stops the task before the file is touched.
            if (resolver.update(uri, values, "status = ?", RUNNING) == 0) {
                return STOPPED;
            }
            try {
                // Appends after a 206; after a 200, current is 0, so the old partial file is
                // overwritten.
                out = new FileOutputStream(file, current > 0);
            } catch (IOException e) {
                return DownloadUtils.STATUS_FILE_ERROR;
            }
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long lastUpdate = System.currentTimeMillis();
            while (true) {
                int count;
                try {
                    count = in.read(buffer);
                } catch (IOException e) {
                    return DownloadUtils.STATUS_HTTP_DATA_ERROR;
                }
                if (count == -1) {
                    break;
                }
                try {
                    out.write(buffer, 0, count);
                } catch (IOException e) {
                    return DownloadUtils.STATUS_FILE_ERROR;
                }
                current += count;
                // This write doubles as the stop check. Bytes already written stay in the file for
                // a later resume.
                if (System.currentTimeMillis() - lastUpdate >= PROGRESS_INTERVAL) {
                    lastUpdate = System.currentTimeMillis();
                    values = new ContentValues();
                    values.put("current_bytes", current);
                    if (resolver.update(uri, values, "status = ?", RUNNING) == 0) {
                        return STOPPED;
                    }
                }
            }
            try {
                // Closing here turns a close failure into a file error instead of only a logged
                // trace in finally.
                out.close();
            } catch (IOException e) {
                return DownloadUtils.STATUS_FILE_ERROR;
            }
            values = new ContentValues();
            values.put("current_bytes", current);
            // Setting total to the bytes received makes the row read 100% even when the size was
            // unknown.
            values.put("total_bytes", current);
            if (resolver.update(uri, values, "status = ?", RUNNING) == 0) {
                return STOPPED;
            }
            return DownloadUtils.STATUS_SUCCESS;
        } finally {
            // Closing the response on every return, early ones included, releases the connection.
            response.close();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
