/*
 * Provides groups and rows for the download list from cursors kept in a SparseArray keyed by
 * loader id, and reads each group position as that id. Each row shows name, progress, size, and a
 * status line, which is a live rate, a date or a text. The row's control button pauses, resumes or
 * restarts the download through DownloadManager. An edit-mode flag and a nested map of selected
 * (group, child) positions are shared with DownloadActivity. A row click, a checkbox click or a
 * long press changes them and then calls the activity's invalidateTitle. Outside edit mode, a
 * click on a finished row opens the file or removes a record whose file is gone.
 */
package com.renledex.dashou.download;

import android.database.Cursor;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.ui.widget.ProgressBarView;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 下载中心列表的数据适配器
 *
 */
public class DownloadAdapter extends BaseExpandableListAdapter {
    /**
     * Edit mode. When true, rows show checkboxes and clicks toggle selection instead of opening
     * files.
     */
    private boolean showChecked;
    /**
     * Group position maps to child position, which maps to true. Unchecked entries are removed,
     * and so are inner maps left empty, so a non-zero outer size means at least one row is
     * selected.
     */
    private HashMap<Integer, HashMap<Integer, Boolean>> sparseArrayChecked = new HashMap<Integer, HashMap<Integer, Boolean>>();
    private LayoutInflater inflater;
    private DownloadActivity mActivity;
    /**
     * Header names, indexed directly by group position.
     */
    private String[] down_status_array;

    /**
     * Cursors keyed by loader id. The group count is the number of stored cursors.
     */
    private SparseArray<Cursor> sparseArrayCursor;

    /**
     * Column indexes are -1 until initColumnId looks them up from the first cursor bound. They are
     * then reused for the cursors of both groups.
     */
    private int mIdColumnId = -1;// _id
    private int mTitleColumnId = -1;// title
    private int mStatusColumnId = -1;// status
    private int mLastModification = -1;// lastmod
    private int mCurrentBytesColumnId = -1;// current_bytes
    private int mTotalBytesColumnId = -1;// total_bytes
    private int mLocalUriColumnId = -1;// _data
    private int mMimeTypeColumnId = -1;// mimetype
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;

    private DownloadManager mDownloadManager;
    /**
     * Last sampled byte count and time per download id, used to show a transfer rate for rows in
     * group 0.
     */
    private HashMap<Long, Speed> speedHashMap = new HashMap<Long, Speed>();

    public DownloadAdapter(DownloadActivity context) {
        this.mActivity = context;
        inflater = LayoutInflater.from(context);
        this.down_status_array = context.getResources().getStringArray(R.array.down_status_array);
        sparseArrayCursor = new SparseArray<Cursor>();
        mDownloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
    }

    /**
     * Replaces the cursor for this loader id and redraws the list. A new id adds a group.
     */
    public void setCursor(Cursor cursor, int loaderId) {
        sparseArrayCursor.put(loaderId, cursor);
        this.notifyDataSetChanged();
    }

    /**
     * One sample for the rate display: the bytes downloaded when last bound and the time in
     * milliseconds.
     */
    class Speed {
        long speeds;
        long time;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id. For example, group 1 and child 3 give 10003. This
        // stays unique while a group has fewer than 10000 rows.
        return groupPosition * 10000 + childPosition;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public int getGroupCount() {
        return sparseArrayCursor.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing or empty cursor still reports one child, so getChildView can show the
        // empty-state row.
        if (sparseArrayCursor.get(groupPosition) == null || sparseArrayCursor.get(groupPosition).getCount() == 0) {
            return 1;
        }
        return sparseArrayCursor.get(groupPosition).getCount();
    }

    /**
     * The real row count, with 0 for a missing cursor. It is used in the group header, where the
     * empty-state row must not be counted.
     */
    public int getRealChildrenCount(int groupPosition) {
        if (sparseArrayCursor.get(groupPosition) == null) {
            return 0;
        }
        return sparseArrayCursor.get(groupPosition).getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return "";
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the whole cursor of the group, not a row. Callers must move it to childPosition
        // themselves.
        return sparseArrayCursor.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        if (convertView == null) {
            holder = new ViewHolderGroup();
            convertView = inflater.inflate(R.layout.download_group, null);
            holder.name = (TextView) convertView.findViewById(R.id.download_group_name);
            holder.count = (TextView) convertView.findViewById(R.id.download_group_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        // The header text comes from the status array at the group index, and the count comes from
        // the real number of rows.
        holder.name.setText(down_status_array[groupPosition]);
        holder.count.setText(String.valueOf(getRealChildrenCount(groupPosition)));

        return convertView;
    }

    private class ViewHolderGroup {
        private TextView name;
        private TextView count;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Without a usable cursor, the else branch inflates the empty-state layout instead.
        Cursor mCursor = sparseArrayCursor.get(groupPosition);
        if (mCursor != null && mCursor.getCount() != 0) {
            // The cursor is shared by all rows of the group, so it must be positioned before any
            // column is read.
            mCursor.moveToPosition(childPosition);
            final ViewHolderChild holder;
            initColumnId(mCursor);
            final long id = mCursor.getLong(mIdColumnId);
            final String title = mCursor.getString(mTitleColumnId);
            String mImgUrl = mCursor.getString(mImgUrlId);
            String appName = mCursor.getString(mAppNameId);
            final int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
            final long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
            final long totalBytes = mCursor.getLong(mTotalBytesColumnId);
            final long lastModified = mCursor.getLong(mLastModification);
            final String mimetype = mCursor.getString(mMimeTypeColumnId);
            // Only views with a holder tag are reused. Empty-state views have no tag, so they are
            // never treated as item rows.
            if (convertView != null && convertView.getTag() != null) {
                holder = (ViewHolderChild) convertView.getTag();
            } else {
                holder = new ViewHolderChild();
                convertView = inflater.inflate(R.layout.download_listview_item, null);
                holder.typeView = convertView.findViewById(R.id.download_listview_item_type);
                holder.nameTv = (TextView) convertView.findViewById(R.id.download_listview_item_name);
                holder.progressPb = (ProgressBarView) convertView
                        .findViewById(R.id.download_listview_item_progress);
                holder.statusOrDateTv = (TextView) convertView
                        .findViewById(R.id.download_listview_item_statusOrDate);
                holder.sizeTv = (TextView) convertView.findViewById(R.id.download_listview_item_size);
                holder.controlIv = (ImageView) convertView.findViewById(R.id.download_listview_item_control);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.download_listview_item_check);

                convertView.setTag(holder);

            }
            if (mImgUrl != null) {
                DasBitmap.getInstance().display(holder.typeView, mImgUrl);
            }
            // Checkboxes appear only in edit mode. Their state is set on every bind from the
            // selection map, because a reused view may carry another row's check.
            if (showChecked) {
                holder.checkBox.setVisibility(View.VISIBLE);
                if (sparseArrayChecked.get(groupPosition) != null && sparseArrayChecked.get(groupPosition).get(childPosition) != null && sparseArrayChecked.get(groupPosition).get(childPosition)) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            holder.nameTv.setText(title);
            int progress = DownloadUtils.calculateProgress(totalBytes,
                    currentBytes);
            holder.progressPb.setProgress(progress);
            String curSize = DownloadUtils.calculateSize(mActivity, currentBytes);
            String totalSize = DownloadUtils.calculateSize(mActivity, totalBytes);
            // When the downloaded bytes equal the total, only the total is shown; otherwise it
            // shows "current/total".
            if (currentBytes == totalBytes) {
                holder.sizeTv.setText(totalSize);
            } else {
                holder.sizeTv.setText(curSize + "/" + totalSize);
            }
            holder.progressPb.setVisibility(View.VISIBLE);
            holder.controlIv.setVisibility(View.VISIBLE);
            switch (status) {
                case 1:
                case 2:
                    // The rate is computed only for group 0. The shown value is the byte
                    // difference since this row was last bound, without dividing by the elapsed
                    // time.
                    if (groupPosition == 0) {
                        // The first bind of an id stores a baseline and shows zero.
                        if (speedHashMap.get(id) == null) {
                            Speed speed = new Speed();
                            speed.speeds = currentBytes;
                            speed.time = System.currentTimeMillis();
                            holder.statusOrDateTv.setText("0kb/s");
                            speedHashMap.put(id, speed);

                        } else {
                            Speed speed = speedHashMap.get(id);
                            float rate = currentBytes - speed.speeds;
                            // With no new bytes, zero is shown only if more than 2000 ms passed
                            // since the last sample. Otherwise the text is left unchanged.
                            if (rate == 0) {
                                if ((System.currentTimeMillis() - speed.time) > 2000) {
                                    holder.statusOrDateTv.setText("0kb/s");
                                }
                            } else {
                                String result = "";
                                StringBuffer sb = new StringBuffer();
                                rate = Math.abs(rate);
                                // The difference is scaled to the largest unit it exceeds and cut
                                // to one decimal place. For example, 2097152 bytes gives 2.0 and
                                // "2.0Mb/s", and 1536 bytes gives 1.5 and "1.5kb/s".
                                if (rate > (1024 * 1024)) {
                                    rate = rate / (1024 * 1024);

                                    sb.append("Mb/s");
                                    result = String.valueOf(rate);
                                    result = result.substring(0, result.indexOf(".") + 2);
                                    sb.insert(0, result);
                                } else if (rate > 1024) {
                                    rate = rate / 1024;

                                    sb.append("kb/s");
                                    result = String.valueOf(rate);
                                    result = result.substring(0, result.indexOf(".") + 2);
                                    sb.insert(0, result);
                                } else {

                                    sb.append("b/s");
                                    result = String.valueOf(rate);
                                    result = result.substring(0, result.indexOf(".") + 2);
                                    sb.insert(0, result);
                                }


                                holder.statusOrDateTv.setText(sb);
                            }
                            // The sample is refreshed on every bind, including binds where nothing
                            // changed, so the 2000 ms check measures the time since the previous
                            // bind.
                            speed.speeds = currentBytes;
                            speed.time = System.currentTimeMillis();
                        }

                    }
                    holder.controlIv.setImageResource(R.drawable.ybui_download_pause);
                    break;
                case 4:
                    holder.statusOrDateTv.setText(R.string.text_pausing);
                    holder.controlIv.setImageResource(R.drawable.ybui_download_start);
                    break;
                // Status 8 shows the last-modified time as a date, hides the bar but keeps its
                // space, and removes the control button.
                case 8:
                    String datePattern = "yyyy-MM-dd HH:mm";
                    Format formatter = new SimpleDateFormat(datePattern);// 格式化
                    holder.statusOrDateTv.setText(formatter.format(new Date(lastModified)));
                    holder.progressPb.setVisibility(View.INVISIBLE);
                    holder.controlIv.setVisibility(View.GONE);
                    break;
                case 16:
                    holder.statusOrDateTv.setText(R.string.text_downlaod_fail);
                    holder.controlIv.setImageResource(R.drawable.ybui_download_restart);

            }

            // 控制下载暂停、继续或重新下载
            final int finalStatus = status;
            holder.controlIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (finalStatus) {
                        case 1:
                        case 2:
                            mDownloadManager.pauseDownload(id);
                            break;

                        case 4:
                            mDownloadManager.resumeDownload(id);
                            break;
                        case 16:
                            mDownloadManager.restartDownload(id);
                            break;

                        default:
                            break;
                    }
                }
            });


            // A checkbox click behaves exactly like a row click. In edit mode it toggles this
            // position; otherwise it opens the item.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isShowChecked()) {
                        HashMap<Integer, Boolean> childHashMap = getSparseArrayChecked().get(groupPosition);
                        // The first selection in a group creates that group's inner map.
                        if (childHashMap == null) {
                            childHashMap = new HashMap<Integer, Boolean>();
                            childHashMap.put(childPosition, true);
                            getSparseArrayChecked().put(groupPosition, childHashMap);
                        } else {
                            // Unchecking removes the entry, and the inner map is removed once it
                            // is empty, which keeps the outer size a count of groups with
                            // selections.
                            if (childHashMap.get(childPosition) != null && childHashMap.get(childPosition)) {
                                childHashMap.remove(childPosition);
                                if (childHashMap.size() == 0) {
                                    sparseArrayChecked.remove(groupPosition);
                                }
                            } else {
                                childHashMap.put(childPosition, true);
                            }

                        }
                        // Unchecking the last selected row ends edit mode automatically.
                        if (sparseArrayChecked.size() == 0) {
                            setShowChecked(false);
                            getSparseArrayChecked().clear();
                        }
                        // The title icon is refreshed before the redraw so it reflects the new
                        // selection count.
                        mActivity.invalidateTitle();
                        notifyDataSetChanged();
                    } else {
                        onItemClick(groupPosition, childPosition);
                    }
                }
            });
            /**
             * 编辑时切换选中，否则打开文件
             */
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same toggle logic as the checkbox listener, so either target changes the
                    // selection the same way.
                    if (isShowChecked()) {
                        HashMap<Integer, Boolean> childHashMap = getSparseArrayChecked().get(groupPosition);
                        if (childHashMap == null) {
                            childHashMap = new HashMap<Integer, Boolean>();
                            childHashMap.put(childPosition, true);
                            getSparseArrayChecked().put(groupPosition, childHashMap);
                        } else {
                            if (childHashMap.get(childPosition) != null && childHashMap.get(childPosition)) {
                                childHashMap.remove(childPosition);
                                if (childHashMap.size() == 0) {
                                    sparseArrayChecked.remove(groupPosition);
                                }
                            } else {
                                childHashMap.put(childPosition, true);
                            }

                        }
                        if (sparseArrayChecked.size() == 0) {
                            setShowChecked(false);
                            getSparseArrayChecked().clear();
                        }
                        mActivity.invalidateTitle();
                        notifyDataSetChanged();
                    } else {
                        onItemClick(groupPosition, childPosition);
                    }
                }
            });
            /**
             * 开启长按编辑
             */
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press outside edit mode turns it on and selects the pressed row. In
                    // edit mode it changes nothing.
                    if (!isShowChecked()) {
                        setShowChecked(true);
                        HashMap<Integer, Boolean> childHashMap = getSparseArrayChecked().get(groupPosition);
                        if (childHashMap == null) {
                            childHashMap = new HashMap<Integer, Boolean>();
                            childHashMap.put(childPosition, true);
                            getSparseArrayChecked().put(groupPosition, childHashMap);
                        }
                        mActivity.invalidateTitle();
                        notifyDataSetChanged();
                    }
                    // Returning true consumes the long press so the normal click listener does not
                    // run after it.
                    return true;
                }
            });
            return convertView;
        } else {
            // Placeholder row for a group with no downloads. It is inflated fresh and left without
            // a tag.
            convertView = inflater.inflate(R.layout.download_none_notify, null);
            return convertView;
        }
    }

    private class ViewHolderChild {
        private View typeView;
        private TextView nameTv;
        private ProgressBarView progressPb;
        private TextView statusOrDateTv;
        private TextView sizeTv;
        private ImageView controlIv;
        private CheckBox checkBox;
    }

    /**
     * Looks each index up once, as long as it is still -1. For the title it falls back to
     * version_id, then game_id, when no title column exists. Both the local-uri and the data index
     * read the _data column.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor
                    .getColumnIndex("title");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor
                    .getColumnIndex("version_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor
                    .getColumnIndex("game_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor
                    .getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = cursor
                    .getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor
                    .getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor
                    .getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = cursor
                    .getColumnIndex("_data");
        }
        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = cursor
                    .getColumnIndex("mimetype");
        }

        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mImgUrlId == -1) {
            mImgUrlId = cursor.getColumnIndex("imgUrl");
        }
        if (mAppNameId == -1) {
            mAppNameId = cursor.getColumnIndex("appName");
        }
    }

    /**
     * 点击事件处理
     */
    public void onItemClick(final int groupPosition, final int childPosition) {
        try {
            Cursor data = (Cursor) getChild(groupPosition, childPosition);
            data.moveToPosition(childPosition);
            initColumnId(data);
            int downloadStatus = DownloadUtils.translateStatus(data
                    .getInt(mStatusColumnId));
            if (downloadStatus == 8) {
                String uri = data.getString(mLocalUriColumnId);
                String path = data.getString(mDataColumnId);
                File file = new File(path);
                if (file.exists()) {
                    FileUtils.openFile(mActivity, uri);


                } else {
                    CommonUtils.showToast(mActivity, R.string.toast_file_already_delete);
                    DownloadUtils.deleteDownload(mActivity, data);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the download record at this position of the group's cursor. Errors are printed and
     * do not stop the caller's loop.
     */
    public void deleteItem(final int groupPosition, final int childPosition) {
        try {
            Cursor data = (Cursor) getChild(groupPosition, childPosition);
            data.moveToPosition(childPosition);
            DownloadUtils.deleteDownload(mActivity, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowChecked(boolean showChecked) {
        this.showChecked = showChecked;
    }

    public boolean isShowChecked() {
        return showChecked;
    }

    public HashMap<Integer, HashMap<Integer, Boolean>> getSparseArrayChecked() {
        return sparseArrayChecked;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
