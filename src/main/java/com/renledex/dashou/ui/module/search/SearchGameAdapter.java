/*
 * Binds search results to list rows and, for game_type 10, overlays the state of that game's
 * download, read from a cursor of download rows passed in through setCursor. Both onBindViewHolder
 * and the download button go through notifyItemChangedData, which moves that shared cursor to the
 * row whose game_id matches the item and returns it, so the column reads that follow come from
 * that row. The click listeners in ItemHolderView send game_type 10 items to a detail screen and
 * other items to a web view. The download button pauses, resumes, restarts or opens an existing
 * download through DownloadManager, or shows a HomeDownload dialog when there is no download row
 * yet.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.module.search.model.SearchGameModel;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

@Deprecated
public class SearchGameAdapter extends RecyclerView.Adapter<SearchGameAdapter.ItemHolderView> {
    private final String TAG = getClass().getSimpleName();

    private Context mAct;

    /**
     * Rows in adapter order. setData replaces them and addData extends them, and both binding and
     * click handling read them by position.
     */
    private List<SearchGameModel.DataEntity> beans;
    /**
     * Built from the context's content resolver and package name. Only the download button's
     * listener uses it, to pause, resume or restart a download by the row's _id.
     */
    private DownloadManager mDownloadManager;

    /**
     * Column indexes into mCursor, cached by initColumnId. -1 means the column has not been found
     * yet, so a lookup that finds no column is tried again on the next call.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;
    /**
     * Download rows searched by game_id. Every lookup moves this cursor, so binding and clicks
     * share its position.
     */
    Cursor mCursor;
    /**
     * Last percentage computed during binding for a row in status 1 or 2. It is shared by all
     * rows, so it holds the value of whichever such row was bound most recently.
     */
    int mProgress = 0;


    /**
     * Keeps the context for inflating, image loading and starting activities. The list reference
     * is stored as given, so later changes the caller makes to that list show up here.
     */
    public SearchGameAdapter(Context act, List<SearchGameModel.DataEntity> data) {
        this.mAct = act;
        beans = data;
        mDownloadManager = new DownloadManager(mAct.getContentResolver(), mAct.getPackageName());
    }

    /**
     * Nothing is read from the cursor here; column indexes are resolved on the first lookup.
     */
    public void setCursor(Cursor cursor) {
        mCursor = cursor;
    }

    /**
     * Returns mCursor moved to the first row whose game_id equals gameId, or null when the cursor
     * is null or empty, gameId is null, or no row matches. For example, with rows whose game_id
     * values are "7", "12", "3" and gameId "12", the loop checks the first row, moves once and
     * returns on the second; with "99" it walks all three rows and returns null. The returned
     * object is the shared cursor itself, so the next lookup moves it again.
     */
    public Cursor notifyItemChangedData(String gameId, int position) {
        if (mCursor != null && mCursor.getCount() > 0) {
            // Must run before mGameIdColumnId is read; it only fills indexes that are still -1.
            initColumnId(mCursor);

            // The loop has no condition; it ends only on a match or when moveToNext reports there
            // is no next row. A null game_id in the cursor never matches.
            for (mCursor.moveToFirst(); ; ) {
                if (gameId != null && gameId.equals(mCursor.getString(mGameIdColumnId))) {
                    return mCursor;
                }

                boolean res = mCursor.moveToNext();
                if (!res) {
                    break;
                }
            }
        }
        return null;
    }


    @Override
    public SearchGameAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new ItemHolderView(LayoutInflater.from(mAct).inflate(R.layout.search_game_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final SearchGameAdapter.ItemHolderView holder, final int position) {
        SearchGameModel.DataEntity rankModel = beans.get(position);
        holder.nameTextView.setText(rankModel.getGame_name());
        holder.renqiTextView.setText(rankModel.getDesc1());
        if (rankModel.getGame_logo() != null && !rankModel.getGame_logo().isEmpty()) {
            Picasso.with(mAct).load(rankModel.getGame_logo()).into(holder.iconView);
        }
        // Game type 10 gets the download widgets; every other type gets the play button, which
        // opens the game URL.
        if (rankModel.getGame_type() == 10) {
            if (rankModel.getDownload_data() == null) {
                // The type name and its separator are dropped when the type name is empty, and the
                // visit count is wrapped in a font tag that Html.fromHtml renders in orange. For
                // example, type "RPG" with 300 visits gives "RPG | " followed by the coloured
                // 人气:300.
                holder.categoryTextView.setText(Html.fromHtml(
                        (!TextUtils.isEmpty(rankModel.getType_name()) ? rankModel.getType_name() + " | " : "") +
                                "<font " + "color='" + "#ff682f" + "'" + ">" + "人气:" + rankModel.getGame_visits() + "</font>"));
            } else {
                // Same text with the package size inserted: for example "RPG | 20M | " followed by
                // the coloured visit count.
                holder.categoryTextView.setText(Html.fromHtml(
                        (!TextUtils.isEmpty(rankModel.getType_name()) ? rankModel.getType_name() + " | " : "")
                                + rankModel.getDownload_data().getSize() + " | "
                                + "<font " + "color='" + "#ff682f" + "'" + ">"
                                + "人气:"
                                + rankModel.getGame_visits() + "</font>"));
            }
            holder.qiangBtn.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);
            // The tag carries the item for the download view, while the click listener itself
            // reads the item by adapter position.
            holder.downloadView.setTag(rankModel);
            // A matching download row switches this row from the download button to the progress
            // ring.
            Cursor cursor = notifyItemChangedData(rankModel.getGame_id(), position);
            if (cursor != null) {
                holder.mRoundProgressBarView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setVisibility(View.GONE);

                // Both values come from the row that notifyItemChangedData left the cursor on, so
                // no other lookup may move the cursor between that call and these reads.
                long currentBytesString = cursor.getLong(mCurrentBytesColumnId);
                long totalBytesString = cursor.getLong(mTotalBytesColumnId);

                // The label and the ring show the same percentage, and the holder sets the ring's
                // maximum to 100.
                holder.progressText.setText(DownloadUtils.calculateProgress(totalBytesString, currentBytesString) + "%");
                holder.mRoundProgressBar.setCurrentProgress(DownloadUtils.calculateProgress(totalBytesString, currentBytesString));

                // Only status 1 and 2 get the pause icon; every other status shows the start icon.
                // This matches the click handler, which pauses for 1 and 2 and resumes, opens or
                // restarts for the others.
                int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
                switch (status) {
                    case 4:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    case 1:
                    case 2:
                        holder.statusImg.setImageResource(R.drawable.ic_home_pause);
                        mProgress = DownloadUtils.calculateProgress(totalBytesString, currentBytesString);
                        holder.mRoundProgressBar.setCurrentProgress(mProgress);
                        break;
                    case 8:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    case 16:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    default:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                }
            } else {
                // With no download row, the ring is hidden and the plain download icon is shown.
                // This also resets a recycled holder that last showed progress.
                holder.progressText.setText("下载");
                holder.mRoundProgressBarView.setVisibility(View.GONE);
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
            }

        } else {
            // Unlike the type-10 text, the type name and separator are always included, even when
            // the name is empty, and the visit count is red.
            holder.categoryTextView.setText(Html.fromHtml(rankModel.getType_name() + " | " + "<font " + "color='red'" + ">" + "人气:" + rankModel.getGame_visits() + "</font>"));
            holder.downloadView.setVisibility(View.GONE);
            holder.qiangBtn.setText("开始玩");
            holder.qiangBtn.setVisibility(View.VISIBLE);
            holder.qiangBtn.setTag(rankModel);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Finds the row views once and installs three click listeners. Each listener reads the item at
     * the holder's adapter position at click time, not at bind time.
     */
    class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public ImageView iconView;
        public TextView categoryTextView;
        public TextView renqiTextView;
        public TextView qiangBtn;
        public RoundProgressBar mRoundProgressBar;
        public View mRoundProgressBarView;
        public ImageView statusImg;
        public ImageView downloadBtn;
        public View downloadView;
        public TextView progressText;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.mainlist_gift_my_title_textview);
            iconView = (ImageView) itemView.findViewById(R.id.mainlist_gift_title_imageview);
            categoryTextView = (TextView) itemView.findViewById(R.id.category_textview);
            renqiTextView = (TextView) itemView.findViewById(R.id.renqi_textview);
            qiangBtn = (TextView) itemView.findViewById(R.id.adapter_item_my_button);
            mRoundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            // Percentages from DownloadUtils.calculateProgress are drawn against a maximum of 100.
            mRoundProgressBar.setMaxProgress(100);
            mRoundProgressBarView = itemView.findViewById(R.id.roundProgressBar_view);
            statusImg = (ImageView) itemView.findViewById(R.id.status_img);
            downloadBtn = (ImageView) itemView.findViewById(R.id.download_btn);
            downloadView = itemView.findViewById(R.id.download_view);
            progressText = (TextView) itemView.findViewById(R.id.roundProgress_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is updating,
                    // so the tap is ignored then.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Every listener in this holder logs the same SEARCH_GAME_ITEM_CLICK event
                    // with the game name before it acts.
                    SearchGameModel.DataEntity rankModel = beans.get(getAdapterPosition());
                    // 统计
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", rankModel.getGame_name());

                    // Type 10 opens the native detail screen by game_id. Other types open the game
                    // URL in a web view, the same target as the play button.
                    if (rankModel.getGame_type() == 10) {
                        Intent intent = new Intent(mAct, XGameDetailActivity.class);
                        intent.putExtra("game_id", rankModel.getGame_id());
                        intent.putExtra("title", rankModel.getGame_name());
                        mAct.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mAct, ToWebViewActivity.class);
                        intent.putExtra("title", rankModel.getGame_name());
                        intent.putExtra("url", rankModel.getGame_url());
                        mAct.startActivity(intent);
                    }
                }
            });

            qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Binding shows this button only for items that are not type 10, so it goes
                    // straight to the web view.
                    SearchGameModel.DataEntity rankModel = beans.get(getAdapterPosition());
                    // 统计
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", rankModel.getGame_name());

                    Intent intent = new Intent(mAct, ToWebViewActivity.class);
                    intent.putExtra("title", rankModel.getGame_name());
                    intent.putExtra("url", rankModel.getGame_url());
                    mAct.startActivity(intent);
                }
            });

            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchGameModel.DataEntity rankModel = beans.get(getAdapterPosition());
                    int position = getAdapterPosition();
                    // 统计
                    com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", rankModel.getGame_name());

                    // Same lookup as in binding, so the action chosen here matches the icon the
                    // row shows.
                    Cursor cursor = notifyItemChangedData(rankModel.getGame_id(), position);
                    if (cursor != null) {
                        // Status 4 resumes, 1 and 2 pause, and 16 restarts, each by the row's _id,
                        // and then every row is rebound so the icons follow. Status 8 opens the
                        // downloaded file, and any other status does nothing.
                        int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
                        switch (status) {
                            case 4:
                                long downloadId1 = cursor.getLong(mIdColumnId);
                                mDownloadManager.resumeDownload(downloadId1);

                                notifyDataSetChanged();
                                break;
                            case 1:
                            case 2:
                                long downloadId = cursor.getLong(mIdColumnId);
                                mDownloadManager.pauseDownload(downloadId);

                                notifyDataSetChanged();
                                break;
                            case 8:
                                // The file path comes from the _data column, looked up by name
                                // here, and the file is opened only if it still exists on disk.
                                String systemPath1 = cursor.getString(cursor.getColumnIndex("_data"));
                                String address = cursor.getString(cursor.getColumnIndex("_data"));

                                File file = new File(address);
                                if (file.exists()) {
                                    FileUtils.openFile(mAct, systemPath1);
                                }
                                break;
                            case 16:
                                long downloadId2 = cursor.getLong(mIdColumnId);
                                mDownloadManager.restartDownload(downloadId2);

                                notifyDataSetChanged();
                                break;
                        }
                    } else {
                        // With no download row yet, a dialog is shown only when the item carries
                        // download data; a tap on an item without it does nothing.
                        if (rankModel.getDownload_data() != null) {
                            setDownLoadInfo(position, rankModel.getDownload_data().getSize(),
                                    ".apk",
                                    rankModel.getDownload_data().getReal_down_url(),
                                    rankModel.getGame_logo(),
                                    rankModel.getGame_name(),
                                    rankModel.getDownload_data().getDown_url(),
                                    rankModel.getDownload_data().getFlag(),
                                    rankModel.getDownload_data().getVersion_id(), rankModel.getGame_id());
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setData(List<SearchGameModel.DataEntity> data) {
        beans = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so beans must not be null here.
     */
    public void addData(List<SearchGameModel.DataEntity> data) {
        beans.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Configures a HomeDownload dialog with the given package details and shows it. Confirming
     * rebinds the row at position and sends a GET to button_url; cancelling does nothing here.
     * type is the file extension, which the download button passes as ".apk".
     */
    public void setDownLoadInfo(final int position, String size,
                                String type, final String down_url, String icon_id, String name, final String button_url, String channelText, int versionId, final String game_id) {
        HomeDownload mHomeDownload = new HomeDownload(mAct, new DownloadInfoCallBack() {
            @Override
            public void clickOnSure() {
                notifyItemChanged(position);

                DasHttp.get(button_url, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                    @Override
                    public void doFinish(boolean success, boolean isFromCache, DownLoadUrl model) {

                    }
                });
            }

            @Override
            public void clickOnCancel() {

            }
        });

        mHomeDownload.setDownLoadLength(size);
        mHomeDownload.setmVersionId(versionId);
        mHomeDownload.setDownLoadType(type);
        mHomeDownload.setDownLoadUrl(down_url);
        mHomeDownload.setImgUrl(icon_id);
        mHomeDownload.setAppName(name);
        mHomeDownload.setmGameId(game_id);
        mHomeDownload.setmChannelText(channelText);
        mHomeDownload.setGotoDownLoad(false);
        mHomeDownload.showDialog();
    }

    /**
     * Each index is looked up only while it is still -1, so indexes found in the first cursor are
     * reused for later cursors. The _data column fills two of the fields.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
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
        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
