/*
 * Binds rows of a download-provider cursor to a RecyclerView, one row per download, showing its
 * name, icon, progress bar, size text and a status label and icon. setCursor has to run before
 * rows bind: it resolves the column indexes and triggers a full rebind. At most one row is
 * expanded at a time, tracked by expandPosition and toggled by clicking a row. The view holder's
 * click handlers move the shared cursor to their row. Depending on the view clicked, they open a
 * game activity, confirm and delete the download, or pause, resume, restart or open it according
 * to its status.
 */
package com.renledex.dashou.ui.module.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.newframe.modules.gift.XGiftGameActivity;
import com.renledex.dashou.ui.ConfirmationDialog;
import com.renledex.dashou.ui.ConfirmationDialogCallback;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;

import java.io.File;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {
    LayoutInflater layoutInflater;
    Context mContext;
    Cursor mCursor;
    /**
     * Column indexes start at -1 and initColumnId fills a field only while it is still -1. The
     * indexes found for the first non-empty cursor therefore stay in use for every later cursor.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    /**
     * Looked up from the same "_data" column as mDataColumnId, so the status click uses the same
     * string both for the File check and for FileUtils.openFile.
     */
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Used only by the status-view click, to pause, resume or restart a download by its _id.
     */
    private DownloadManager mDownloadManager;

    /**
     * Adapter position of the single expanded row, where -1 means none is expanded; it starts at
     * 0, so the first row is expanded when the list first binds.
     */
    int expandPosition = 0;


    public DownloadAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(this.mContext);
        mDownloadManager = new DownloadManager(mContext.getContentResolver(),
                mContext.getPackageName());
    }


    /**
     * A null or empty cursor is accepted, but column indexes are resolved only from a non-empty
     * one. The fields left at -1 are filled when a later non-empty cursor arrives. Every call
     * rebinds the whole list rather than diffing.
     */
    public void setCursor(Cursor cursor) {
        mCursor = cursor;
        if (mCursor != null && mCursor.getCount() > 0) {
            initColumnId(cursor);
        }
        notifyDataSetChanged();
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadViewHolder(layoutInflater.inflate(R.layout.download_list_item_view, null));
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        // Both expand views are set on every bind because holders are recycled and may still show
        // another row's state; with expandPosition at -1 every row collapses.
        if (expandPosition >= 0 && position == expandPosition) {
            holder.expandImg.setImageResource(R.drawable.ic_download_expand);
            holder.expandView.setVisibility(View.VISIBLE);
        } else {
            holder.expandImg.setImageResource(R.drawable.ic_download_collapse);
            holder.expandView.setVisibility(View.GONE);
        }
        // One cursor serves all rows, so it has to be moved to this position before any column is
        // read.
        mCursor.moveToPosition(position);
        holder.nameText.setText(mCursor.getString(mAppNameId));
        DasBitmap.getInstance().display(holder.img, mCursor.getString(mImgUrlId));

        // translateStatus turns the stored status into the values matched in the switch below; any
        // other value falls to default and changes neither label nor icon.
        int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
        long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
        long totalBytes = mCursor.getLong(mTotalBytesColumnId);

        holder.progressBar.setProgress(DownloadUtils.calculateProgress(totalBytes, currentBytes));

        // Equal byte counts show only the total size. Otherwise the current and total sizes are
        // joined by a slash, e.g. 5 MB received of 20 MB gives the two calculateSize strings
        // around "/".
        if (currentBytes == totalBytes) {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, totalBytes));
        } else {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, currentBytes)
                    + "/" + DownloadUtils.calculateSize(mContext, totalBytes));
        }

        //label
        switch (status) {
            // successful
            case 8:
                // "_data" holds the local file path. A missing file gets the deleted label, and
                // for an existing file IntentUtils.isApkInstall picks between the two install
                // labels.
                String filePath = mCursor.getString(mDataColumnId);
                File file = new File(filePath);
                if (file.exists()) {

                    if (IntentUtils.isApkInstall(mContext, filePath)) {
                        holder.statusText.setText("已安装");
                    } else {
                        holder.statusText.setText("安装");
                    }
                } else {
                    holder.statusText.setText("已删除");
                }
                holder.statusImg.setImageResource(R.drawable.ic_download_install);
                break;
            // pending / running
            case 1:
            case 2:
                holder.statusText.setText("下载中");
                holder.statusImg.setImageResource(R.drawable.ic_download_pause);
                break;
            // paused
            case 4:
                holder.statusText.setText("暂停");
                holder.statusImg.setImageResource(R.drawable.ic_download_start);
                break;
            // failed
            case 16:
                holder.statusText.setText("下载失败");
                holder.statusImg.setImageResource(R.drawable.ic_download_start);
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null cursor, set after the last row is deleted or before the loader delivers, gives an
        // empty list.
        return mCursor == null ? 0 : mCursor.getCount();
    }

    /**
     * Moves the shared cursor to pos and passes it, positioned on that row, to
     * DownloadUtils.deleteDownload. Any exception is printed and swallowed, so a failed delete
     * leaves the list unchanged.
     */
    public void deleteItem(int pos) {
        try {
            mCursor.moveToPosition(pos);
            DownloadUtils.deleteDownload(mContext, mCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each column is looked up by name. getColumnIndex returns -1 for a column the cursor lacks,
     * so that field stays -1 and is looked up again on the next call.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor.getColumnIndex("title");
        }
        if (mVersionIdColumnId == -1) {
            mVersionIdColumnId = cursor.getColumnIndex("version_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = cursor.getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        }
        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = cursor.getColumnIndex("mimetype");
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
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }
    }

    /**
     * Finds the row's views once and installs four click handlers. Each handler reads the holder's
     * position at click time rather than one captured at bind time, so a recycled holder acts on
     * the row it currently shows.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;
        TextView nameText, desText, statusText;
        ProgressBar progressBar;
        View presentView, deleteView, statusView, contentView, expandView;
        ImageView statusImg, expandImg;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            img = (RoundedImageView) itemView.findViewById(R.id.download_app_icon_imageview);
            nameText = (TextView) itemView.findViewById(R.id.download_name_text);
            desText = (TextView) itemView.findViewById(R.id.download_des_text);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            deleteView = itemView.findViewById(R.id.download_delete_view);
            presentView = itemView.findViewById(R.id.download_present_view);
            statusText = (TextView) itemView.findViewById(R.id.download_status_text);
            statusImg = (ImageView) itemView.findViewById(R.id.download_status_img);
            expandImg = (ImageView) itemView.findViewById(R.id.download_expand_img);
            expandView = itemView.findViewById(R.id.download_expand_view);
            contentView = itemView.findViewById(R.id.download_content_view);
            statusView = itemView.findViewById(R.id.download_status_view);

            // Rows start collapsed, and onBindViewHolder sets these two views again on every bind.
            expandImg.setImageResource(R.drawable.ic_download_collapse);
            expandView.setVisibility(View.GONE);


            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicking the expanded row collapses it; clicking another row moves the
                    // expansion there, and the full rebind collapses the old one. For example,
                    // with row 0 expanded, clicking row 3 sets 3, and clicking row 3 again sets
                    // -1.
                    if (expandPosition == getPosition()) {
                        expandPosition = -1;
                    } else {
                        expandPosition = getPosition();
                    }
                    notifyDataSetChanged();
                }
            });

            presentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The cursor is moved to this row so its game_id can be passed to
                    // XGiftGameActivity as the "game_id" extra.
                    mCursor.moveToPosition(getAdapterPosition());
                    String gameId = mCursor.getString(mGameIdColumnId);

                    Intent intent = new Intent(mContext, XGiftGameActivity.class);
                    intent.putExtra("game_id", gameId);
                    mContext.startActivity(intent);
                }
            });
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Positions the cursor so the dialog message names this row's app. The delete
                    // itself runs later in onSureClick, at the adapter position current at that
                    // moment.
                    mCursor.moveToPosition(getAdapterPosition());
                    new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            deleteItem(getAdapterPosition());

                            // If the cursor has no rows left it is dropped, so getItemCount
                            // returns 0, and the whole list is redrawn either way.
                            if (mCursor.getCount() == 0) {
                                mCursor = null;
                            }
                            notifyDataSetChanged();

                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, "是否删除" + mCursor.getString(mAppNameId)).showDialog();
                }
            });
            //下载监听事件
            statusView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mCursor.moveToPosition(getAdapterPosition());
                    // Uses the same status translation as onBindViewHolder, so the action matches
                    // the label shown. A finished download opens its file, a running one pauses, a
                    // paused one resumes and a failed one restarts.
                    int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
                    long id = mCursor.getLong(mIdColumnId);
                    switch (status) {
                        // successful
                        case 8:
                            String uri = mCursor.getString(mLocalUriColumnId);
                            final String filePath = mCursor.getString(mDataColumnId);
                            File file = new File(filePath);


                            // If the file no longer exists, a toast is shown and the download
                            // record is removed via deleteDownload, with the cursor still on this
                            // row.
                            if (file.exists()) {
                                FileUtils.openFile(mContext, uri);
                            } else {
                                CommonUtils.showToast(mContext, R.string.toast_file_already_delete);
                                DownloadUtils.deleteDownload(mContext, mCursor);
                            }
                            break;
                        // pending / running
                        case 1:
                        case 2:
                            mDownloadManager.pauseDownload(id);
                            break;
                        // paused
                        case 4:
                            mDownloadManager.resumeDownload(id);
                            break;
                        // failed
                        case 16:
                            mDownloadManager.restartDownload(id);
                            break;
                        default:
                            break;
                    }

                }
            });


        }
    }


}
