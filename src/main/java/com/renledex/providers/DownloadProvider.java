/*
 * Stores download rows in one SQLite table and hands work to DownloadTask: insert always queues
 * the new row, and update queues a single row whose status is set to pending. An item uri is the
 * table uri plus _id and is recognised only by its segment count; where and whereArgs turn that id
 * into an extra "_id = ?" condition, so callers can still filter by status. Every change notifies
 * the table uri, which every returned cursor watches, and the task writes its progress back
 * through these same methods.
 */
package com.renledex.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

/**
 * 下载记录的 ContentProvider (DownloadUtils.URI). 新增的记录, 以及状态被改回"等待中"的记录交给 DownloadTask 下载;
 * 每次改动都通知 DownloadUtils.URI, 监听下载列表的 CursorLoader 随之刷新
 */
public class DownloadProvider extends ContentProvider {
    private static final String TABLE = "downloads";
    private DatabaseHelper mHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uri TEXT, "
                    + "_data TEXT, "
                    + "notificationclass TEXT, "
                    + "title TEXT, "
                    + "appName TEXT, "
                    + "imgUrl TEXT, "
                    + "mimetype TEXT, "
                    + "version_id INTEGER, "
                    + "game_id TEXT, "
                    + "goodsId TEXT, "
                    + "status INTEGER, "
                    + "total_bytes INTEGER DEFAULT 0, "
                    + "current_bytes INTEGER DEFAULT 0, "
                    + "lastmod INTEGER, "
                    + "is_visible_in_downloads_ui INTEGER DEFAULT 1, "
                    + "deleted INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        // 上次进程结束时未下完的任务重新排队
        SQLiteDatabase db = mHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", DownloadUtils.STATUS_PENDING);
        // Rows left running by a killed process would never match the task's pending check, so
        // they are set back to pending first. Queuing in _id order keeps the oldest first on the
        // single task thread.
        db.update(TABLE, values, "status = ?", new String[]{String.valueOf(DownloadUtils.STATUS_RUNNING)});
        Cursor cursor = db.query(TABLE, new String[]{"_id"}, "status = ?",
                new String[]{String.valueOf(DownloadUtils.STATUS_PENDING)}, null, null, "_id");
        while (cursor.moveToNext()) {
            DownloadTask.enqueue(getContext(), cursor.getLong(0));
        }
        cursor.close();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
        // The cursor watches the table uri rather than the queried uri, so item cursors refresh
        // too, because notifyChange always targets the table uri.
        cursor.setNotificationUri(getContext().getContentResolver(), DownloadUtils.URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Status and lastmod override anything the caller put. Notifying before queuing lets lists
        // show the row as pending before the task claims it.
        values.put("status", DownloadUtils.STATUS_PENDING);
        values.put("lastmod", System.currentTimeMillis());
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange();
        DownloadTask.enqueue(getContext(), id);
        return ContentUris.withAppendedId(DownloadUtils.URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"_data"}, where(uri, selection), whereArgs(uri, selectionArgs),
                null, null, null);
        while (cursor.moveToNext()) {
            if (cursor.getString(0) != null) {
                // Files are deleted first, found with the same filter as the row delete, because
                // the paths are lost once the rows are gone; a null path is skipped.
                new File(cursor.getString(0)).delete();
            }
        }
        cursor.close();
        // 正在下载的任务在下一次更新进度时发现记录已不在, 随即停止
        int count = db.delete(TABLE, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The task's progress writes pass through here too, so lastmod tracks the latest change of
        // any kind.
        values.put("lastmod", System.currentTimeMillis());
        int count = mHelper.getWritableDatabase().update(TABLE, values, where(uri, selection),
                whereArgs(uri, selectionArgs));
        if (count > 0) {
            notifyChange();
            // 继续/重新下载: 单条记录改回等待中时排队下载
            Integer status = values.getAsInteger("status");
            // Only item uris queue work, and a status change through the table uri queues nothing.
            // The task's own writes set running or a final status, so they never queue it again.
            if (status != null && status == DownloadUtils.STATUS_PENDING && isItem(uri)) {
                DownloadTask.enqueue(getContext(), ContentUris.parseId(uri));
            }
        }
        return count;
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(DownloadUtils.URI, null);
    }

    private static boolean isItem(Uri uri) {
        // my_downloads has one segment and is the table; my_downloads/5 has two and is an item.
        return uri.getPathSegments().size() > 1;
    }

    /**
     * 单条记录的 Uri (URI/_id) 在条件前加上 _id = ?
     */
    private static String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        // With uri my_downloads/5 and selection "status = ?", the result is "_id = ? AND (status =
        // ?)"; the brackets keep an OR in the caller's selection inside the id condition.
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        int length = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[length + 1];
        // The id goes first to match the leading "_id = ?"; with args {"192"} the result is {"5",
        // "192"}.
        args[0] = uri.getLastPathSegment();
        if (length > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, length);
        }
        return args;
    }
}
