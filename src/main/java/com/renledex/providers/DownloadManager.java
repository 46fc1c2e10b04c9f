/*
 * Changes download rows only through the ContentResolver, using one item uri per id. The
 * provider's update then queues any row moved back to pending. A running DownloadTask notices a
 * pause, restart or delete at its next progress write and stops.
 */
package com.renledex.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;

/**
 * 下载管理: 暂停, 继续, 重新下载, 删除
 */
public class DownloadManager {
    /**
     * DownloadUtils.translateStatus 的结果
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_FAILED = 16;

    private ContentResolver mResolver;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
    }

    /**
     * 暂停等待中或下载中的任务
     */
    public void pauseDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", DownloadUtils.STATUS_PAUSED);
        // The provider ANDs this selection with the row's _id, so finished, failed or already
        // paused rows are left as they are.
        update(values, "status = ? OR status = ?",
                new String[]{String.valueOf(DownloadUtils.STATUS_PENDING), String.valueOf(DownloadUtils.STATUS_RUNNING)}, ids);
    }

    /**
     * 继续已暂停的任务 (断点续传)
     */
    public void resumeDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", DownloadUtils.STATUS_PENDING);
        // Only paused rows match; a matched row becomes pending, the provider queues it, and
        // DownloadTask resumes from the file's length.
        update(values, "status = ?", new String[]{String.valueOf(DownloadUtils.STATUS_PAUSED)}, ids);
    }

    /**
     * 从头重新下载
     */
    public void restartDownload(long... ids) {
        ContentValues values = new ContentValues();
        values.put("status", DownloadUtils.STATUS_PENDING);
        values.put("current_bytes", 0);
        values.put("total_bytes", 0);
        // With no selection, the row is reset whatever its status; because current_bytes is 0, the
        // task ignores the old file and overwrites it from the start.
        update(values, null, null, ids);
    }

    /**
     * 删除任务及其文件, 返回删除的条数
     */
    public int remove(long... ids) {
        int count = 0;
        for (long id : ids) {
            // The provider deletes each row's file before the row itself; the sum counts rows, so
            // an unknown id adds 0.
            count += mResolver.delete(ContentUris.withAppendedId(DownloadUtils.URI, id), null, null);
        }
        return count;
    }

    private void update(ContentValues values, String selection, String[] selectionArgs, long... ids) {
        for (long id : ids) {
            mResolver.update(ContentUris.withAppendedId(DownloadUtils.URI, id), values, selection, selectionArgs);
        }
    }
}
