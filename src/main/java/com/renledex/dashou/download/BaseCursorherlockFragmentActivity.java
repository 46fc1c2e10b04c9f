/*
 * Base activity that supplies download cursors from the DownloadUtils.URI provider to
 * LoaderManager. A subclass starts a loader with DOWNLOAD_DIR for visible, undeleted downloads
 * whose status is not 200, or with DOWNLOAD_DIR_SUCCESS for those whose status is 200. It receives
 * the rows, newest _id first, by overriding onLoadFinished and onLoaderReset, which are empty
 * here.
 */
package com.renledex.dashou.download;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.renledex.providers.DownloadUtils;

/**
 * 下载使用的基础类
 *
 */

public class BaseCursorherlockFragmentActivity extends BaseSherlockFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader Cursor
     */
    protected static final int DOWNLOAD_DIR = 0x00;
    protected static final int DOWNLOAD_DIR_SUCCESS = 0x01;
    protected static final int DOWNLOAD_ITEM = 0x02;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        switch (id) {
            case DOWNLOAD_DIR:
                // 未完成下载
                loader = new CursorLoader(this, DownloadUtils.URI, null, "is_visible_in_downloads_ui != '0' AND deleted != '1' AND status != '200'", null, "_id DESC");
                break;
            case DOWNLOAD_DIR_SUCCESS:
                // 成功下载列表
                loader = new CursorLoader(this, DownloadUtils.URI, null, "is_visible_in_downloads_ui != '0' AND deleted != '1' AND status = '200'",
                        null, "_id DESC");
                break;
        }
        // Null for DOWNLOAD_ITEM and any other id, since only the two list ids have a case.
        return loader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
