/*
 * Shows a list of games in a RecyclerView with an optional header and footer row, and links each
 * downloadable game's row to a download-progress Cursor. Rows map to list entries by offsetting
 * for the header, and getItemCount, getItemViewType and the grid span lookup all derive positions
 * from whether VIEW_HEADER and VIEW_FOOTER are set. For games of type "10", binding and the
 * download click find the game's row in the shared cursor through notifyItemChangedData, which
 * moves that cursor, then read columns cached by initColumnId. Other games show a play button that
 * launches the game directly, and downloads not yet in the cursor start through the confirmation
 * dialog built in setDownLoadInfo.
 */
package com.renledex.dashou.ui.module.game;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.GridLayoutManager;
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
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.module.activitydetail.HuodongMainActivity;
import com.renledex.dashou.ui.module.category.CategoryActivity;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;
import com.renledex.dashou.ui.module.rank.RankActivity;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class TodayNewAdapter extends RecyclerView.Adapter<TodayNewAdapter.ItemHolderView> {

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private int TYPE_NORMAL = 1000;
    private int TYPE_HEADER = 1001;
    private int TYPE_FOOTER = 1002;

    /**
     * A null header or footer means that row is absent; getItemCount, isHeaderView and
     * isFooterView all read these fields directly.
     */
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    private Context mContext;

    /**
     * May stay null when the single-argument constructor is used; getItemCount then counts it as
     * zero items.
     */
    private List<HotData> list;
    private RecyclerView mRecyclerView;
    private DownloadManager mDownloadManager;
    /**
     * Download rows supplied through setCursor; notifyItemChangedData moves its position, so
     * callers read the row it lands on right after the call.
     */
    private Cursor mCursor;

    /**
     * Column indices start at -1 and are filled lazily by initColumnId, then reused for every
     * later cursor, so every cursor passed in must share the same column layout.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Leaves the list null until setData is called; the DownloadManager is built from the
     * context's content resolver and package name for the pause, resume and restart actions.
     */
    public TodayNewAdapter(Context context) {
        this.mContext = context;
        mDownloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());

    }

    public TodayNewAdapter(Context context, List<HotData> list) {
        this.mContext = context;
        this.list = list;
        mDownloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());

    }

    /**
     * Replaces the list reference rather than copying it and redraws every row, header and footer
     * included.
     */
    public void setData(List<HotData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does not trigger a redraw; the new cursor is only read on the next bind or download click.
     */
    public void setCursor(Cursor cursor) {
        mCursor = cursor;
    }

    /**
     * Scans the cursor from its first row and returns it positioned on the first row whose game_id
     * equals gameId, or null if no row matches or the cursor is null or empty. For example, with
     * rows for games "a", "b" and "c", asking for "b" returns the cursor on its second row.
     */
    public Cursor notifyItemChangedData(String gameId) {
        if (mCursor != null && mCursor.getCount() > 0) {
            initColumnId(mCursor);
            // Rewinding first matters because an earlier search left the cursor on some other row.
            mCursor.moveToFirst();
            do {
                String id = mCursor.getString(mGameIdColumnId);
                if (!TextUtils.isEmpty(id) && id.equals(gameId)) {
                    // The same cursor object is returned, so its row stays current only until the
                    // next search.
                    return mCursor;
                }
            } while (mCursor.moveToNext());
        }
        return null;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new ItemHolderView(VIEW_FOOTER);
        }
        if (viewType == TYPE_HEADER) {
            return new ItemHolderView(VIEW_HEADER);
        }
        // Normal rows inflate against the parent so the layout params of the item view apply,
        // without attaching it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_hot_list_item_view, parent, false);
        return new ItemHolderView(view);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // Header and footer views are wired once in ItemHolderView and carry no per-position data.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        // With a header at position 0, list entries start at position 1; e.g. position 3 binds
        // list index 2.
        int outPos = position;
        if (haveHeaderView()) {
            outPos = position - 1;
        }
        final HotData bo = list.get(outPos);
        holder.nameTextView.setText(bo.getGame_name());
        holder.renqiTextView.setText(bo.getDesc1());
        // Picasso is only called for a non-empty logo URL, so rows without one keep whatever image
        // the recycled view last showed.
        if (bo.getLogo() != null && !bo.getLogo().isEmpty()) {
            Picasso.with(mContext).load(bo.getLogo()).into(holder.iconView);
        }

        // Type "10" rows get the download UI and a category line that adds the package size when
        // download data exists; the visit count is wrapped in a red font tag rendered by
        // Html.fromHtml.
        if ("10".equals(bo.getGame_type())) {
            if (bo.getDownload_data() == null) {
                holder.categoryTextView.setText(Html.fromHtml(bo.getType_name() + " | <font color='red'>人气:"
                        + bo.getGame_visits() + "</font>"));
            } else {
                holder.categoryTextView.setText(Html.fromHtml(bo.getType_name() + " | "
                        + bo.getDownload_data().getSize() + " | <font color='red'>人气:" + bo.getGame_visits() + "</font>"));
            }
            holder.qiangBtn.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);
            // A matching cursor row means a download already exists, so the progress ring replaces
            // the download button.
            Cursor cursor = notifyItemChangedData(bo.getGame_id());
            if (cursor != null) {
                // Resolves column indices before reading, in case this cursor is the first the
                // adapter has seen.
                initColumnId(cursor);
                holder.mRoundProgressBarView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setVisibility(View.GONE);

                long currentBytes = cursor.getLong(mCurrentBytesColumnId);
                long totalBytes = cursor.getLong(mTotalBytesColumnId);

                // The same percentage drives the text and the ring, whose maximum was set to 100
                // in the holder.
                holder.progressText.setText(DownloadUtils.calculateProgress(totalBytes, currentBytes) + "%");

                holder.mRoundProgressBar.setCurrentProgress(DownloadUtils.calculateProgress(totalBytes, currentBytes));

                int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
                // Only statuses 1 and 2 show the pause icon, matching the click handler, which
                // pauses exactly those statuses; every other status shows the start icon.
                switch (status) {
                    case 1:
                    case 2:
                        holder.statusImg.setImageResource(R.drawable.ic_home_pause);
                        holder.mRoundProgressBar.setCurrentProgress(DownloadUtils.calculateProgress(totalBytes, currentBytes));
                        break;
                    case 4:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    case 16:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    case 8:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    default:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                }
            } else {
                // No download row yet, so the plain download button is shown and the ring hidden.
                holder.progressText.setText("下载");
                holder.mRoundProgressBarView.setVisibility(View.GONE);
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
            }
        } else {
            // Non-downloadable games show only the category and visit count and swap the download
            // area for the play button.
            holder.categoryTextView.setText(Html.fromHtml(bo.getType_name()
                    + " | <font color='red'>人气:"
                    + bo.getGame_visits() + "</font>"));

            holder.downloadView.setVisibility(View.GONE);

            holder.qiangBtn.setText("开始玩");
            holder.qiangBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts list entries plus one for each of header and footer; e.g. 5 games with both gives
        // 7, header at 0 and footer at 6.
        int count = (list == null ? 0 : list.size());
        if (VIEW_FOOTER != null) {
            count++;
        }
        if (VIEW_HEADER != null) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so with a header and an empty list, position 0 is the
        // header even if a footer also exists.
        if (isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if (isFooterView(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            if (mRecyclerView == null && mRecyclerView != recyclerView) {
                mRecyclerView = recyclerView;
            }
            // Re-applies the full-width span rule now that the RecyclerView, and therefore its
            // layout manager, is known.
            ifGridLayoutManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View getLayout(int layoutId) {
        // Inflates with no parent, so layout params from the layout root are not applied.
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /**
     * Only one header is allowed; a second call throws IllegalStateException.
     */
    public void addHeaderView(View headerView) {
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            // Full width and wrap-content height so the header spans the list.
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            // Installs the span lookup again so that, in a grid, the new header row takes all
            // columns.
            ifGridLayoutManager();
            notifyItemInserted(0);
            isHeaderView(0);
            final int position = 0;
            int type = getItemViewType(position);
            boolean headerOrFooter = isHeaderView(position)
                    || isFooterView(position);
        }
    }

    /**
     * Only one footer is allowed; a second call throws IllegalStateException.
     */
    public void addFooterView(View footerView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = footerView;
            ifGridLayoutManager();
            // VIEW_FOOTER is set before this call, so getItemCount already includes the footer and
            // its last index is the footer's position.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * Does nothing until the adapter is attached, and only changes GridLayoutManager layouts.
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) return;
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            // The lookup replaces any existing one and checks header and footer state on every
            // call, so it stays correct after rows are added.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // header and footer take the whole row
                    boolean isHeaderOrFooter =
                            isHeaderView(position) || isFooterView(position);
                    // For example, with a span count of 3 the header and footer each take 3
                    // columns while every game takes 1.
                    return isHeaderOrFooter ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }

    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    private boolean isHeaderView(int position) {
        // Also treats RecyclerView.NO_POSITION as the header when one exists.
        return haveHeaderView() && (position == 0 || position == RecyclerView.NO_POSITION);
    }

    private boolean isFooterView(int position) {
        // The footer is always the last position, so it depends on getItemCount at the time of the
        // call.
        return (haveFooterView()) && (position == getItemCount() - 1);
    }

    /**
     * Holds the views of one row; for the header view only the click listeners are set and the
     * item fields stay null.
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

        public ItemHolderView(View view) {
            super(view);

            // Identity comparison with VIEW_HEADER tells header holders apart, since all holders
            // share this one constructor.
            if (view == VIEW_HEADER) {
                view.findViewById(R.id.game_name).setOnClickListener(new OnClickWithStatist() {
                    @Override
                    public void onClick(View v) {
                        // The module and label are set before super.onClick runs, for the category
                        // and ranking entries alike.
                        super.setModule("TAB_CLASSIFICATION", "分类游戏");
                        super.onClick(v);
                        Intent intent = new Intent(mContext, CategoryActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                view.findViewById(R.id.game_vouchers).setOnClickListener(new OnClickWithStatist() {
                    @Override
                    public void onClick(View v) {
                        super.setModule("TAB_CLASSIFICATION", "游戏排行榜");
                        super.onClick(v);
                        Intent intent = new Intent(mContext, RankActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                view.findViewById(R.id.huodong_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, HuodongMainActivity.class);
                        mContext.startActivity(intent);
                    }
                });
                // Returning here skips the item view lookups, which the header layout does not
                // need because onBindViewHolder never binds it.
                return;
            }
            nameTextView = (TextView) view.findViewById(R.id.mainlist_gift_my_title_textview);
            iconView = (ImageView) view.findViewById(R.id.mainlist_gift_title_imageview);
            categoryTextView = (TextView) view.findViewById(R.id.category_textview);
            renqiTextView = (TextView) view.findViewById(R.id.renqi_textview);
            qiangBtn = (TextView) view.findViewById(R.id.adapter_item_my_button);

            mRoundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
            // Progress values from DownloadUtils.calculateProgress are shown as percentages, so
            // the ring runs from 0 to 100.
            mRoundProgressBar.setMaxProgress(100);
            mRoundProgressBarView = view.findViewById(R.id.roundProgressBar_view);
            statusImg = (ImageView) view.findViewById(R.id.status_img);
            downloadBtn = (ImageView) view.findViewById(R.id.download_btn);
            downloadView = view.findViewById(R.id.download_view);
            progressText = (TextView) view.findViewById(R.id.roundProgress_text);

            // Reads the row's current adapter position at click time, since a recycled holder may
            // now show a different game.
            view.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(final View v) {

                    // The adapter position minus one is used as the list index, the header offset;
                    // e.g. adapter position 2 opens list entry 1.
                    final HotData data = list.get(getAdapterPosition() - 1);
                    super.setModule("HOME_TODAY_STARTING", data.getGame_name());
                    super.onClick(v);

                    // Type "10" games open the detail screen with game_id and title extras; others
                    // are converted to a QqesPlayBean and launched.
                    if ("10".equals(data.getGame_type())) {

                        Intent intent = new Intent(DashouApplication.context,
                                GameDetailActivity.class);
                        intent.putExtra("game_id", data.getGame_id());
                        intent.putExtra("title", data.getGame_name());
                        mContext.startActivity(intent);
                    } else {
                        QqesPlayBean dto = StartGameActivityUtils.convertToQq(data);
                        StartGameActivityUtils.jump2GamePlay(mContext, dto);
                    }
                }
            });
            // The play button skips the detail screen and launches the game directly.
            qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QqesPlayBean dto = StartGameActivityUtils.convertToQq(list.get(getAdapterPosition() - 1));
                    StartGameActivityUtils.jump2GamePlay(mContext, dto);
                }
            });
            // Acts on the game's existing download if the cursor has one, otherwise offers to
            // start a new download.
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final HotData data = list.get(getAdapterPosition() - 1);
                    // Looks up the game's download row; the cursor stays on that row for the
                    // status and id reads that follow.
                    Cursor cursor = notifyItemChangedData(data.getGame_id());
                    if (cursor != null) {
                        initColumnId(cursor);
                        int status = DownloadUtils.translateStatus(cursor.getInt(mStatusColumnId));
                        // Pause, resume and restart use the row's _id and then redraw the row so
                        // the icon follows the new status.
                        switch (status) {
                            case 2:
                            case 1:
                                long idPause = cursor.getLong(mIdColumnId);
                                mDownloadManager.pauseDownload(idPause);
                                notifyItemChanged(getAdapterPosition());
                                break;
                            case 4:
                                long idResume = cursor.getLong(mIdColumnId);
                                mDownloadManager.resumeDownload(idResume);
                                notifyItemChanged(getAdapterPosition());
                                break;
                            case 16:
                                long idRestart = cursor.getLong(mIdColumnId);
                                mDownloadManager.restartDownload(idRestart);
                                notifyItemChanged(getAdapterPosition());
                                break;
                            // Reads the _data column for both the open URI and the file path; the
                            // file is only opened if it still exists on disk.
                            case 8:
                                String uri = cursor.getString(cursor.getColumnIndex("_data"));
                                String path = cursor.getString(cursor.getColumnIndex("_data"));
                                File file = new File(path);
                                if (file.exists()) {
                                    FileUtils.openFile(mContext, uri);
                                }
                                break;
                        }
                    } else if (data.getDownload_data() != null) {
                        // A new download needs download data from the game entry; with none, the
                        // click does nothing.
                        setDownLoadInfo(getAdapterPosition(),
                                data.getDownload_data().getSize(), ".apk",
                                data.getDownload_data().getReal_down_url(),
                                data.getLogo(), data.getGame_name(),
                                data.getDownload_data().getDown_url(),
                                data.getDownload_data().getFlag(),
                                data.getDownload_data().getVersion_id(),
                                data.getGame_id());
                    }
                }
            });
        }
    }

    /**
     * Builds and shows a confirmation dialog for one download; position is only used to redraw
     * that row after the user confirms.
     */
    public void setDownLoadInfo(final int position, String downLoadLength,
                                final String downLoadType, final String downLoadUrl,
                                final String imgUrl, final String appName, final String downUrl, final String channelText, final int versionId,
                                final String gameId) {
        // On confirm, the row is redrawn, an analytics event labelled with the app name is sent
        // and a GET request is made to downUrl; cancel does nothing.
        final HomeDownload mHomeDownload = new HomeDownload(mContext, new DownloadInfoCallBack() {
            @Override
            public void clickOnSure() {
                notifyItemChanged(position);
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "HOME_TODAY_STARTING", "下载--" + appName);
                DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {

                    @Override
                    public void doFinish(boolean success, boolean isFromCache, DownLoadUrl downLoadUrl) {

                    }
                });
            }

            @Override
            public void clickOnCancel() {

            }
        });
        mHomeDownload.setDownLoadLength(downLoadLength);
        mHomeDownload.setmVersionId(versionId);
        mHomeDownload.setDownLoadType(downLoadType);
        mHomeDownload.setDownLoadUrl(downLoadUrl);
        mHomeDownload.setImgUrl(imgUrl);
        mHomeDownload.setAppName(appName);
        mHomeDownload.setmGameId(gameId);
        mHomeDownload.setmChannelText(channelText);
        // All settings, including disabling the download hand-off, are applied before showDialog
        // so the dialog sees them.
        mHomeDownload.setGotoDownLoad(false);
        mHomeDownload.showDialog();
    }

    /**
     * Each index is looked up only while it is still -1; Cursor.getColumnIndex returns -1 for a
     * missing column, so a column absent from one cursor is tried again on the next call.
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

        // Both this index and mDataColumnId resolve to the _data column.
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
}
