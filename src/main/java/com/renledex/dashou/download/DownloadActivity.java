/*
 * Shows the download manager screen: an expandable list whose groups are filled from two cursor
 * loaders and whose rows are drawn by DownloadAdapter. Loader results arrive in onLoadFinished and
 * are stored in the adapter under the loader id, which then serves as the group position. The
 * action-bar right button switches an edit mode kept in the adapter; in edit mode, if rows are
 * selected, it asks for confirmation and deletes them. invalidateTitle must run after every change
 * to edit mode or selection so the right icon matches the adapter's state. Back leaves edit mode
 * before it closes the screen.
 */
package com.renledex.dashou.download;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.tab.ScreenUtil;

/**
 * 下载管理页
 *
 */
public class DownloadActivity extends BaseCursorherlockFragmentActivity {

    /**
     * Action-bar wrapper whose right image shows the edit state. It is created before initView so
     * that invalidateTitle always has a title to update.
     */
    private BaseSherlockTitle mBaseSherlockTitle;
    private ExpandableListView mListView;
    /**
     * The adapter owns both the cursors and the selection state, and this activity reads and
     * changes that state directly.
     */
    private DownloadAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);


        // The initial right image is the edit icon, which matches the adapter starting with edit
        // mode off.
        mBaseSherlockTitle = new BaseSherlockTitle(this);
        mBaseSherlockTitle.setTitle(R.string.text_download);
        mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_edit);
        initView();
        ScreenUtil.initSystemBar(this);

    }


    /**
     * 初始化列表等控件的视图
     */
    public void initView() {
        mListView = (ExpandableListView) findViewById(R.id.expandableListView);
        mAdapter = new DownloadAdapter(DownloadActivity.this);
        mListView.setAdapter(mAdapter);
        // Group 0 is expanded during setup; only rows in group 0 show a live transfer rate.
        mListView.expandGroup(0);
        // Loader ids 0 and 1 become the adapter's group keys through onLoadFinished, so group
        // order follows these ids.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
        registerForContextMenu(mListView);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.actionbar_right_layout:
                // First press: turn on edit mode so the checkboxes appear. With nothing selected
                // yet, the icon becomes the disabled delete icon.
                if (!mAdapter.isShowChecked()) {
                    mAdapter.setShowChecked(true);
                    mAdapter.notifyDataSetChanged();
                    invalidateTitle();

                } else {
                    // Edit mode with at least one selected row: deletion waits for confirmation in
                    // a dialog.
                    if (mAdapter.getSparseArrayChecked().size() > 0) {
                        final CustomDialog customDialog = new CustomDialog(this);
                        customDialog.setTitle(R.string.text_downlaod_dialog);
                        customDialog.setPositiveButton(R.string.text_sure, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Outer keys are group positions and inner keys are child
                                // positions. Each pair is deleted through the matching row of that
                                // group's cursor.
                                for (int i : mAdapter.getSparseArrayChecked().keySet()) {
                                    for (int j : mAdapter.getSparseArrayChecked().get(i).keySet()) {
                                        mAdapter.deleteItem(i, j);
                                    }

                                }
                                // The selection is cleared and edit mode is turned off only after
                                // every delete. The title and list are then refreshed to match.
                                mAdapter.getSparseArrayChecked().clear();
                                mAdapter.setShowChecked(false);

                                invalidateTitle();
                                mAdapter.notifyDataSetChanged();
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setNegativeButton(R.string.text_cancel, null);
                        customDialog.show();
                    } else if (mAdapter.getSparseArrayChecked().size() == 0) {
                        mAdapter.setShowChecked(false);
                        mAdapter.notifyDataSetChanged();
                        invalidateTitle();
                    }
                }

                break;
            // Tapping the title acts like back, so while editing it only leaves edit mode.
            case R.id.actionbar_title_layout:
                onBackPressed();
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While editing, back only leaves edit mode; a second press closes the screen with the
        // exit animation.
        if (mAdapter.isShowChecked()) {
            mAdapter.setShowChecked(false);
            mAdapter.notifyDataSetChanged();
            invalidateTitle();
        } else {
            finish();
            overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
        }
    }

    /**
     * 获取列表的Adapter
     */
    public DownloadAdapter getAdapter() {
        return mAdapter;
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        super.onLoadFinished(loader, data);
        // The loader id is the key the adapter stores the cursor under, so it decides which group
        // the rows fill.
        mAdapter.setCursor(data, loader.getId());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        super.onLoaderReset(loader);
    }

    /**
     * Keeps the right icon in one of three states. It shows edit when not editing, enabled delete
     * when rows are selected, and disabled delete when editing with none selected.
     */
    public void invalidateTitle() {
        if (mAdapter.isShowChecked()) {
            if (mAdapter.getSparseArrayChecked().size() > 0) {
                mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_delete);
            } else {
                mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_delete_unable);
            }
        } else {
            mBaseSherlockTitle.setRightImg(R.drawable.ybui_actionbar_edit);
        }
    }
}
