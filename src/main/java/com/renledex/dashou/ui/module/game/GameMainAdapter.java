/*
 * Binds a list of HotData games into RecyclerView rows and overlays download progress read from a
 * cursor the caller supplies. For game type "10" rows, a game_id lookup in that cursor chooses
 * between a round progress view with a pause or start icon and a plain download button; other
 * types show a play button instead. Row clicks open the detail screen or start play. Taps on the
 * download area pause, resume, restart or open the download through DownloadManager, or show a
 * HomeDownload confirmation dialog when the cursor has no row for the game yet. Column indexes are
 * cached on first use and shared by every lookup.
 */
package com.renledex.dashou.ui.module.game;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class GameMainAdapter extends RecyclerView.Adapter<GameMainAdapter.ItemHolderView> {
    private Context mContext;
    private List<HotData> list;
    private Cursor mCursor;
    private DownloadManager mDownloadManager;
    /**
     * The column indexes stay -1 until initColumnId resolves them. Once set they are reused for
     * every later cursor, which assumes that each cursor passed in has the same column layout.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Stores the list by reference and redraws every row. A null list shows zero rows because
     * getItemCount guards against it.
     */
    public void setData(List<HotData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setUmengKey(String umengKey) {
        this.umengKey = umengKey;
    }

    /**
     * The default analytics key. The click listeners and the download dialog read it when they
     * fire, so a later setUmengKey call also affects holders that already exist.
     */
    String umengKey = "FIRST_BENEFIT";

    /**
     * Only stores the cursor. Rows already on screen keep their old progress until the caller
     * triggers a notify.
     */
    public void setCursor(Cursor cursor) {
        mCursor = cursor;
    }

    /**
     * Scans linearly from the first row and returns the same cursor, moved onto the row whose
     * game_id equals the argument, so callers can read that row's columns straight away. The
     * cursor's position is shared state that every call moves. With no match the cursor ends past
     * the last row and the method returns null; a null or empty cursor returns null at once.
     */
    public Cursor notifyItemChangedData(String game_id) {
        Cursor cursor = mCursor;
        if (null != cursor && cursor.getCount() > 0) {
            // Resolves the column indexes before getString needs mGameIdColumnId.
            initColumnId(cursor);
            cursor.moveToFirst();
            do {
                String gameId = cursor.getString(mGameIdColumnId);
                // A null game_id in the cursor never matches.
                if (gameId != null && gameId.equals(game_id))
                    return cursor;
            } while (cursor.moveToNext());
        }
        return null;
    }

    /**
     * Leaves the list null, so the adapter reports zero items until setData is called.
     */
    public GameMainAdapter(Context context) {
        this.mContext = context;
        // Built from the context's content resolver and package name. The download-area click
        // handler uses it to pause, resume and restart downloads.
        mDownloadManager = new DownloadManager(mContext.getContentResolver(),
                mContext.getPackageName());
    }

    public GameMainAdapter(Context context, List<HotData> list) {
        this.mContext = context;
        this.list = list;
        mDownloadManager = new DownloadManager(mContext.getContentResolver(),
                mContext.getPackageName());
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view to the parent
        // itself.
        final ItemHolderView holderView = new ItemHolderView(LayoutInflater.from(mContext).inflate(
                R.layout.game_hot_list_item_view, parent, false));
        return holderView;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {
        final HotData hotData = list.get(position);
        holder.nameTextView.setText(hotData.getGame_name());
        holder.renqiTextView.setText(hotData.getDesc1());
        // The icon is loaded only for a non-empty logo URL.
        if (hotData.getLogo() != null && !hotData.getLogo().isEmpty()) {
            Picasso.with(mContext).load(hotData.getLogo()).into(holder.iconView);
        }

        // Only game type "10" gets the download UI. The literal comes first in the comparison, so
        // a null type falls through to the else branch.
        if ("10".equals(hotData.getGame_type())) {

            if (hotData.getDownload_data() == null) {
                // Example: type_name "RPG" with 1200 visits gives "RPG | 人气:1200", with the
                // popularity part in red. With download data of size "50M" the text becomes "RPG |
                // 50M | 人气:1200".
                holder.categoryTextView.setText(Html.fromHtml(hotData.getType_name() + " | "
                        + "<font color='red'>人气:" + hotData.getGame_visits() + "</font>"));
            } else {
                holder.categoryTextView.setText(Html.fromHtml(hotData.getType_name() + " | " + hotData.getDownload_data().getSize() + " | "
                        + "<font color='red'>人气:" + hotData.getGame_visits() + "</font>"));
            }
            // Each branch sets the visibility of both qiangBtn and downloadView, because a holder
            // can be rebound from one game type to the other.
            holder.qiangBtn.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);
            // A non-null result is the shared cursor sitting on this game's row. Null means the
            // game has no download record.
            Cursor cursor = notifyItemChangedData(hotData.getGame_id());
            if (null != cursor) {
                initColumnId(cursor);
                holder.mRoundProgressBarView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setVisibility(View.GONE);
                long currentBytes = cursor.getLong(mCurrentBytesColumnId);
                long totalBytes = cursor.getLong(mTotalBytesColumnId);
                // The calculateProgress value is shown with a "%" sign and fed to a bar whose
                // maximum is set to 100 in the holder.
                holder.progressText.setText(DownloadUtils.calculateProgress(totalBytes,currentBytes)+"%");
                holder.mRoundProgressBar.setCurrentProgress(DownloadUtils.calculateProgress(totalBytes,currentBytes));
                // The raw status column is translated before the switch. Per the labels, 1 and 2
                // are waiting and downloading, which get the pause icon.
                int downloadStatus = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));

                switch (downloadStatus) {
                    // 等待或下载中
                    case 1:
                    case 2:
                        holder.statusImg.setImageResource(R.drawable.ic_home_pause);
                        holder.mRoundProgressBar.setCurrentProgress(DownloadUtils
                                .calculateProgress(totalBytes, currentBytes));
                        break;
                    default:
                        // Any other translated status shows the start icon.
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                }

            } else {
                // With no download record, the progress view is hidden and the download button is
                // shown instead.
                holder.progressText.setText("下载");
                holder.mRoundProgressBarView.setVisibility(View.GONE);
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
            }
        } else {
            // Rows of other types show no size and offer a "开始玩" play button in place of the
            // download area.
            holder.categoryTextView.setText(Html.fromHtml(hotData.getType_name() + " | " + "<font color='red'>人气:" + hotData.getGame_visits() + "</font>"));
            holder.downloadView.setVisibility(View.GONE);
            holder.qiangBtn.setText("开始玩");
            holder.qiangBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows a HomeDownload confirmation dialog for one game. Every parameter is copied into the
     * dialog before showDialog, so the dialog opens fully configured. On confirm, the row at
     * position is redrawn, an analytics event "下载--" plus appName is logged under umengKey, and
     * downUrl is requested with DasHttp and parsed as DownLoadUrl. Cancel does nothing.
     */
    public void setDownLoadInfo(final int position, final String downLoadLength,
                                final String downLoadType,
                                final String downLoadUrl,
                                final String imgUrl,
                                final String appName,
                                final String downUrl,
                                final String channelText,
                                final int versionId,
                                final String gameId) {
        final HomeDownload homeDownload = new HomeDownload(mContext, new DownloadInfoCallBack() {

            @Override
            public void clickOnSure() {

                notifyItemChanged(position);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, umengKey, "下载--" + appName);

                DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                    @Override
                    public void doFinish(boolean result, boolean isJson, DownLoadUrl object) {
                    }
                });
            }

            @Override
            public void clickOnCancel() {
            }
        });
        homeDownload.setDownLoadLength(downLoadLength);
        homeDownload.setmVersionId(versionId);
        homeDownload.setDownLoadType(downLoadType);
        homeDownload.setDownLoadUrl(downLoadUrl);
        homeDownload.setImgUrl(imgUrl);
        homeDownload.setAppName(appName);
        homeDownload.setmGameId(gameId);
        homeDownload.setmChannelText(channelText);
        homeDownload.setGotoDownLoad(false);
        homeDownload.showDialog();
    }

    /**
     * Fills each index only while it is still -1. getColumnIndex returns -1 for a missing column,
     * so a missing column is looked up again on the next call instead of staying cached.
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

    /**
     * Looks up its views once and attaches three click listeners in the constructor. The listeners
     * read getAdapterPosition only when a click happens, so they stay correct after the holder is
     * rebound to another item.
     */
    class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public ImageView downloadBtn;
        public RoundProgressBar mRoundProgressBar;
        public TextView nameTextView;
        public TextView categoryTextView;
        public TextView renqiTextView;
        public TextView qiangBtn;
        public View mRoundProgressBarView;
        public ImageView statusImg;
        public View downloadView;
        public TextView progressText;

        public ItemHolderView(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.mainlist_gift_my_title_textview);
            iconView = (ImageView) view.findViewById(R.id.mainlist_gift_title_imageview);
            categoryTextView = (TextView) view.findViewById(R.id.category_textview);
            renqiTextView = (TextView) view.findViewById(R.id.renqi_textview);
            qiangBtn = (TextView) view.findViewById(R.id.adapter_item_my_button);

            mRoundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
            // The maximum of 100 matches the percentage values that onBindViewHolder passes in.
            mRoundProgressBar.setMaxProgress(100);
            mRoundProgressBarView = view.findViewById(R.id.roundProgressBar_view);
            statusImg = (ImageView) view.findViewById(R.id.status_img);
            downloadBtn = (ImageView) view.findViewById(R.id.download_btn);
            downloadView = view.findViewById(R.id.download_view);
            progressText= (TextView) view.findViewById(R.id.roundProgress_text);

            // A click anywhere on the row navigates according to the game type.
            view.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION, which is -1, while a change is
                    // pending. Clicks during such an update are ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    HotData hotData = list.get(getAdapterPosition());
                    // Sets the module key and game name on the base listener before its onClick
                    // runs, and only then navigates.
                    super.setModule(umengKey, hotData.getGame_name());
                    super.onClick(v);
                    // Type "10" opens the detail screen with game_id and title extras. The Intent
                    // is built with the application context, but it is started from mContext.
                    if ("10".equals(hotData.getGame_type())) {
                        Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
                        intent.putExtra("game_id", hotData.getGame_id());
                        intent.putExtra("title", hotData.getGame_name());
                        mContext.startActivity(intent);
                    } else {
                        // Other types are converted to a QqesPlayBean and handed to the play
                        // launcher.
                        QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(hotData);
                        StartGameActivityUtils.jump2GamePlay(mContext, qqesPlayBean);
                    }
                }
            });
            // The play button is visible only on rows that are not type "10", and it always takes
            // the play path.
            qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    HotData hotData = list.get(getAdapterPosition());
                    QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(hotData);
                    StartGameActivityUtils.jump2GamePlay(mContext, qqesPlayBean);
                }
            });

            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    HotData hotData = list.get(getAdapterPosition());
                    // Repeats the lookup from onBindViewHolder, so the shared cursor ends up on
                    // this game's row when a record exists.
                    final Cursor cursor = notifyItemChangedData(hotData.getGame_id());
                    if (null != cursor) {
                        initColumnId(cursor);
                        int downloadStatus = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
                        // Every branch that changes the download redraws its row, so the icon and
                        // progress switch to the new state.
                        switch (downloadStatus) {
                            // 等待或下载中：暂停
                            case 1:
                            case 2: {
                                long id = cursor.getLong(mIdColumnId);
                                mDownloadManager.pauseDownload(id);
                                notifyItemChanged(getAdapterPosition());
                                break;
                            }
                            // 已暂停：继续
                            case 4: {
                                long downloadId = cursor.getLong(mIdColumnId);
                                mDownloadManager.resumeDownload(downloadId);
                                notifyItemChanged(getAdapterPosition());
                                break;
                            }
                            // 下载完成：安装
                            case 8: {
                                // The file path comes from the "_data" column. The file is opened
                                // only if it exists on disk, and the row is not redrawn.
                                String localPath = cursor.getString(cursor.getColumnIndex("_data"));
                                String data = cursor.getString(cursor.getColumnIndex("_data"));
                                if (new File(data).exists()) {
                                    FileUtils.openFile(mContext, localPath);
                                }
                                break;
                            }
                            // 下载失败：重新下载
                            case 16: {
                                long downloadId = cursor.getLong(mIdColumnId);
                                mDownloadManager.restartDownload(downloadId);
                                notifyItemChanged(getAdapterPosition());
                                break;
                            }
                            // Any other status ignores the tap.
                            default:
                                break;
                        }
                    } else {
                        // Without a download record, the confirmation dialog appears only when
                        // download data exists. Otherwise the tap does nothing.
                        if (hotData.getDownload_data() != null) {
                            setDownLoadInfo(getAdapterPosition(),
                                    hotData.getDownload_data().getSize(), ".apk",
                                    hotData.getDownload_data().getReal_down_url(),
                                    hotData.getLogo(), hotData.getGame_name(),
                                    hotData.getDownload_data().getDown_url(),
                                    hotData.getDownload_data().getFlag(),
                                    hotData.getDownload_data().getVersion_id(),
                                    hotData.getGame_id()
                            );
                        }
                    }
                }
            });

        }
    }
}
