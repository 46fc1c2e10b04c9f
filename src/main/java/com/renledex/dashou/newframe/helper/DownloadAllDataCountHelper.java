/*
 * Counts the rows of the download provider that match the download-manager list filter and hands
 * the number to an optional listener.
 */
package com.renledex.dashou.newframe.helper;

import android.content.Context;
import android.database.Cursor;

import com.renledex.providers.DownloadUtils;

/**
 * 功能：下载管理中的游戏个数
 */
public class DownloadAllDataCountHelper {
    private Context mContext;
    private IDownloadAllDataCountListener mIDownloadAllDataCountListener;

    public DownloadAllDataCountHelper(Context context) {
        this.mContext = context;
    }

    public void setIDownloadAllDataCountListener(IDownloadAllDataCountListener listener) {
        this.mIDownloadAllDataCountListener = listener;
    }

    /**
     * 查询下载列表显示的记录数并回调
     */
    public void getDownloadAllDataCount() {
        int count = 0;
        // Only _id is projected, since only the row count is used; the query runs on the calling
        // thread.
        Cursor cursor = mContext.getContentResolver().query(DownloadUtils.URI, new String[]{"_id"},
                DownloadManagerAllHelper.SELECTION, null, null);
        // A null cursor counts as 0; a cursor is closed as soon as it has been counted.
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        // Without a listener the count is computed and dropped.
        if (mIDownloadAllDataCountListener != null) {
            mIDownloadAllDataCountListener.getDownloadAllDataCount(count);
        }
    }

    public interface IDownloadAllDataCountListener {
        void getDownloadAllDataCount(int count);
    }
}
