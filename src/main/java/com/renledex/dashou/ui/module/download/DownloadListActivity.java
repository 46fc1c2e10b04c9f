/*
 * Shows the download list screen, a vertical RecyclerView backed by DownloadAdapter and fed by a
 * CursorLoader over DownloadUtils.URI. Each cursor the loader delivers goes to the adapter and
 * also decides whether the empty-state view is shown. The button on that empty-state view opens
 * CategoryActivity. Rows are filtered by SELECTION and ordered by descending _id.
 */
package com.renledex.dashou.ui.module.download;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import android.support.v7.widget.DividerItemDecoration;
import com.renledex.dashou.R;
import com.renledex.dashou.base.view.ComNoRestultView;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.ui.module.category.CategoryActivity;
import com.renledex.providers.DownloadUtils;

public class DownloadListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private RecyclerView mRecyclerView;
    private DownloadAdapter mDownloadAdapter;

    ComNoRestultView mComNoRestultView;
    public static final int DOWNLOAD_DIR = 0;

    /**
     * Keeps rows whose visibility flag is not '0' and whose deleted flag is not '1', both compared
     * as quoted literals.
     */
    public static final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1'";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list_activity);
        initBackToolbar("下载管理");

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 1: vertical list divider
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mDownloadAdapter = new DownloadAdapter(this);
        mRecyclerView.setAdapter(mDownloadAdapter);

        // Loader id 0 with no arguments, both ignored by onCreateLoader. The CursorLoader delivers
        // its cursor to onLoadFinished, and delivers again when the queried content changes.
        getSupportLoaderManager().initLoader(0, null, this);

        // Hint text, button label and image for the empty state, which onLoadFinished shows
        // whenever the cursor is null or has no rows.
        mComNoRestultView = (ComNoRestultView) findViewById(R.id.com_no_results_view);
        mComNoRestultView.setHintTextView("无下载任务和记录~~\n看看其他游戏");
        mComNoRestultView.setHintTextbtn("去逛逛");
        mComNoRestultView.setPromptIv(R.mipmap.x_hint_comment);
        mComNoRestultView.getHintbtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CategoryActivity.class));
            }
        });

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns every column, which DownloadAdapter.initColumnId then finds by
        // name; "_id DESC" puts the highest _id first.
        return new CursorLoader(this, DownloadUtils.URI,
                null, SELECTION, null, "_id DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every new cursor goes to the adapter; an empty one also shows the no-results view.
        mDownloadAdapter.setCursor(data);
        if (data != null && data.getCount() > 0) {
            mComNoRestultView.setVisibility(View.GONE);
        } else {
            mComNoRestultView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
