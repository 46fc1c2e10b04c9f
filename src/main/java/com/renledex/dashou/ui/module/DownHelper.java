/*
 * Wraps a download-provider content URI for a FragmentActivity: it starts file downloads, queries
 * download rows by game id and watches the visible download list through a loader. Column indexes
 * are resolved lazily from a cursor and cached in fields. notifyItemChangedData searches the
 * cursor handed in through setCursor for one game's row. Loader results and new downloads go to an
 * optional IloaderCallbacks listener, which must be set before results arrive in order to receive
 * them.
 */
package com.renledex.dashou.ui.module;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.renledex.dashou.R;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.download.DownloadReceive;
import com.renledex.dashou.download.HttpConstants;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownHelper  {
    public FragmentActivity mContext;
    public DownloadManager mDownloadManager;
    public Cursor mCursor;
    /**
     * Each column index is -1 until initColumnId finds its column; a column missing from the
     * cursor stays -1 and is looked up again on the next call.
     */
    public int mIdColumnId = -1;
    public int mStatusColumnId = -1;
    public int mCurrentBytesColumnId = -1;
    public int mTotalBytesColumnId = -1;
    public int mLocalUriColumnId = -1;
    public int mDataColumnId = -1;
    public int mGameIdColumnId = -1;

    /**
     * The DownloadManager is built here rather than on first use, from the activity's content
     * resolver and package name.
     */
    public DownHelper(FragmentActivity mContext) {
        this.mContext = mContext;
        getDownloadManager();
    }

    public DownloadManager getDownloadManager() {
        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager(
                    mContext.getContentResolver(),
                    mContext.getPackageName());
        }
        return mDownloadManager;
    }

    /**
     * Returns mCursor itself, positioned on the first row whose game_id equals mGameId. Returns
     * null when the cursor is null, empty or has no match. The scan moves the shared cursor, so
     * after a miss it sits past the last row.
     */
    public Cursor notifyItemChangedData(String mGameId) {
        if (mCursor != null && mCursor.getCount() > 0) {
            initColumnId(mCursor);
            mCursor.moveToFirst();
            do {
                // Fails if game_id is absent (index -1); rows whose stored value is null are skipped.
                if (mCursor.getString(mGameIdColumnId) != null
                        && mCursor.getString(mGameIdColumnId).equals(mGameId))
                    return mCursor;
            } while (mCursor.moveToNext());
        }
        return null;
    }

    /**
     * Indices come from the first cursor that has each column and are kept for later cursors,
     * which therefore need the same column layout; mLocalUriColumnId and mDataColumnId both point
     * at the _data column.
     */
    public void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1)
            mIdColumnId = cursor.getColumnIndex("_id");
        if (mStatusColumnId == -1)
            mStatusColumnId = cursor.getColumnIndex("status");
        if (mCurrentBytesColumnId == -1)
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        if (mTotalBytesColumnId == -1)
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        if (mLocalUriColumnId == -1)
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        if (mDataColumnId == -1)
            mDataColumnId = cursor.getColumnIndex("_data");
        if (mGameIdColumnId == -1)
            mGameIdColumnId = cursor.getColumnIndex("game_id");
    }

    public void setCursor(Cursor cursor) {
        mCursor = cursor;
    }

    /**
     * Returns every column of the rows whose game_id equals gameId, passed as a bound argument;
     * the caller owns the returned cursor and must close it.
     */
    public Cursor getCursor(String gameId) {
        Cursor cursor = null;
        cursor = mContext.getContentResolver().query(
                DownloadUtils.URI,
                null, // 要取出的列 全部取出
                "game_id = ?", new String[]{gameId}, // 取出game_id为xxx的行的所有列
                null);
        return cursor;
    }

    /**
     * Loader id 0 means a repeat call reuses an existing loader with that id instead of starting a
     * new query; the loader lists rows still shown in the downloads UI and not marked deleted,
     * with the newest _id first.
     */
    public void setDataChangeNotice() {
        if (mContext != null)
            mContext.getSupportLoaderManager().initLoader(0, null,
                    new LoaderManager.LoaderCallbacks<Cursor>() {

                        @Override
                        public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
                            return new CursorLoader(
                                    mContext,
                                    DownloadUtils.URI,
                                    null,
                                    "is_visible_in_downloads_ui"
                                            + " != '0'" + " AND "
                                            + "deleted"
                                            + " != '1'", null, "_id"
                                    + " DESC");
                        }

                        @Override
                        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                            // The listener is read when results are delivered, so one set after
                            // this call still receives later loads.
                            if (iloaderCallbacks != null) {
                                iloaderCallbacks.onLoadFinished(loader, data);
                            }
                        }

                        @Override
                        public void onLoaderReset(Loader<Cursor> arg0) {
                        }
                    });

    }

    public void setDownLoadInfo(int position, String gameId, String packageName,
                                String uri, String description, String title,
                                String jsonDownloadUrl, String anleyDownloadUrl, int icon,
                                String mimeType, boolean isOverSD) {
        // The permission request uses request code 100 and returns without waiting; its result
        // goes to the activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions(mContext,
                new String[]{
                        android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                100);
        // The file name is the title with colons removed, followed by the package name. For
        // example, title "Game: X" and package "com.a" give "Game Xcom.a". If that file already
        // exists, a 14-digit yyyyMMddHHmmss timestamp is appended to the title part, giving "Game
        // X" plus the timestamp plus "com.a".
        String fName = title.replace(":", "");
        File file = new File(
                HttpConstants.DOWNLOAD_PATH + "/" + fName + packageName);
        if (file.exists()) {
            CommonUtils.showToast(mContext,R.string.toast_name_exists_add_time);
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            fName +=  format.format(date);
        }
        // DownloadReceive's class name is passed to the download call as a string.
        DownloadUtils.download(mContext, uri,
                HttpConstants.DOWNLOAD_PATH, fName
                        + packageName, DownloadReceive.class
                .getName(), description, title, icon, mimeType);
        // The listener learns of the new download only after it has been queued, and receives the
        // caller's list position.
        if (iloaderCallbacks != null) {
            iloaderCallbacks.downLoadChanged(position);
        }
        // 告诉服务器下载了一次
        DasHttp.get(jsonDownloadUrl, null, new DasHttpCallBack<DownLoadUrl>(
                DownLoadUrl.class) {

            // The server's reply is ignored: doFinish does nothing with the error flag, the cache
            // flag or the DownLoadUrl result.
            @Override
            public void doFinish(boolean hasError, boolean isCache,
                                    DownLoadUrl obj) {
            }
        });
    }

    /**
     * Optional listener; while it is null, load results and download notices are dropped.
     */
    IloaderCallbacks iloaderCallbacks;

    public void setIloaderCallbacks(IloaderCallbacks iloaderCallbacks) {
        this.iloaderCallbacks = iloaderCallbacks;
    }

    public interface IloaderCallbacks {
        void onLoadFinished(Loader<Cursor> loader, Cursor data);

        void downLoadChanged(int position);
    }

}
