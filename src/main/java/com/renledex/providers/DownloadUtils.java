/*
 * Serves as the rest of the app's entry to downloads: download inserts a row, which makes the
 * provider queue it. The other helpers read rows back and turn raw statuses and byte counts into
 * values for the list UI: coarse states, error codes, a percentage and size text.
 */
package com.renledex.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;

import java.io.File;

/**
 * 下载工具类: 下载表的 Uri, 加入下载, 状态/进度/大小换算, 读取下载记录
 */
public class DownloadUtils {
    public static final String AUTHORITY = "com.renledex.dashou.downloads";
    /**
     * 下载表; 单条记录为 URI/_id
     */
    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/my_downloads");

    /**
     * 表中 status 列的原始值 (沿用系统下载服务的状态码, 200 为成功, 4xx/5xx 为失败)
     */
    static final int STATUS_PENDING = 190;
    static final int STATUS_RUNNING = 192;
    static final int STATUS_PAUSED = 193;
    static final int STATUS_SUCCESS = 200;
    static final int STATUS_BAD_REQUEST = 400;
    static final int STATUS_FILE_ERROR = 492;
    static final int STATUS_HTTP_DATA_ERROR = 495;
    static final int STATUS_INSUFFICIENT_SPACE = 498;

    /**
     * 加入下载, 返回记录的 _id
     *
     * @param notificationClass 下载结束(成功或失败)时收到广播的 BroadcastReceiver 类名, 广播的 data 为该记录的 Uri
     */
    public static long download(Context context, String url, String dirPath, String fileName, String notificationClass,
                                String imgUrl, String appName, int versionId, String gameId) {
        return download(context, url, dirPath, fileName, notificationClass, imgUrl, appName, versionId, gameId, null);
    }

    /**
     * 同上, goodsId 为兑换商品的 id (完成后随积分上报)
     */
    public static long download(Context context, String url, String dirPath, String fileName, String notificationClass,
                                String imgUrl, String appName, int versionId, String gameId, String goodsId) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        // Joined with File, so dirPath needs no trailing separator.
        values.put("_data", new File(dirPath, fileName).getPath());
        values.put("notificationclass", notificationClass);
        values.put("imgUrl", imgUrl);
        // title and appName get the same value.
        values.put("title", appName);
        values.put("appName", appName);
        values.put("version_id", versionId);
        values.put("game_id", gameId);
        values.put("goodsId", goodsId);
        // The provider sets status and lastmod and queues the row before insert returns; the id is
        // parsed from the returned item uri.
        Uri uri = context.getContentResolver().insert(URI, values);
        return ContentUris.parseId(uri);
    }

    /**
     * 原始状态 -> DownloadManager.STATUS_*: 1 等待, 2 下载中, 4 暂停, 8 成功, 16 失败
     */
    public static int translateStatus(int status) {
        // For example, 190 gives 1 and 200 gives 8. Any other value, including error codes and raw
        // HTTP codes such as 404, falls to 16.
        switch (status) {
            case STATUS_PENDING:
                return DownloadManager.STATUS_PENDING;
            case STATUS_RUNNING:
                return DownloadManager.STATUS_RUNNING;
            case STATUS_PAUSED:
                return DownloadManager.STATUS_PAUSED;
            case STATUS_SUCCESS:
                return DownloadManager.STATUS_SUCCESSFUL;
            default:
                return DownloadManager.STATUS_FAILED;
        }
    }

    /**
     * 失败的原始状态 -> 错误码: 1001 文件错误, 1004 网络数据错误, 1006 空间不足, 其余为 HTTP 状态码
     */
    public static long getErrorCode(int status) {
        // For example, 492 gives 1001, 495 gives 1004, and 404 stays 404, widened to long.
        switch (status) {
            case STATUS_FILE_ERROR:
                return 1001L;
            case STATUS_HTTP_DATA_ERROR:
                return 1004L;
            case STATUS_INSUFFICIENT_SPACE:
                return 1006L;
            default:
                return status;
        }
    }

    /**
     * 进度百分比 0..100, 总大小未知时为 0
     */
    public static int calculateProgress(long totalBytes, long currentBytes) {
        if (totalBytes <= 0) {
            return 0;
        }
        // Integer division floors, so 1,999,999 of 2,000,000 gives 99; 100 appears when current
        // reaches total, which the task's final write sets on success.
        return (int) (currentBytes * 100 / totalBytes);
    }

    public static String calculateSize(Context context, long bytes) {
        // Uses the platform's formatting for the context's locale, giving a size with units such
        // as KB or MB.
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * 删除游标当前行的下载(正在下载的会停止, 文件一并删除)
     */
    public static void deleteDownload(Context context, Cursor cursor) {
        // The cursor must be positioned on a row that includes _id; the item uri limits the delete
        // to that row.
        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        context.getContentResolver().delete(ContentUris.withAppendedId(URI, id), null, null);
    }

    /**
     * 读取一条下载记录, 记录不存在时返回 null
     */
    public static DownLoadBean queryDownloadInfo(Context context, Uri uri) {
        // Expects an item uri; the null projection reads every column, and a table uri would yield
        // only its first row.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DownLoadBean bean = new DownLoadBean();
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            // Both the raw status and its coarse state are kept, so callers can still get an error
            // code through getErrorCode.
            bean.setOr_states(status);
            bean.setStates(translateStatus(status));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setGameId(cursor.getString(cursor.getColumnIndex("game_id")));
            bean.setPath(cursor.getString(cursor.getColumnIndex("_data")));
            bean.setMimeType(cursor.getString(cursor.getColumnIndex("mimetype")));
            bean.setVersionId(cursor.getInt(cursor.getColumnIndex("version_id")));
            bean.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
            bean.setGoodsId(cursor.getString(cursor.getColumnIndex("goodsId")));
            return bean;
        } finally {
            // Closing in finally covers the early return for a missing row too.
            cursor.close();
        }
    }
}
