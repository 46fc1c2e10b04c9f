/*
 * Lists games in a RecyclerView, each row showing a logo, name, size and version, plus a download
 * control whose look follows the row's download and install state. The constructor builds a
 * DownloadManagerHelper and registers a listener whose callbacks copy progress and install results
 * into the rows' download data and refresh the list; onBindViewHolder only reads that state. Row
 * taps open the game detail screen, while the download control launches an installed app, starts a
 * download, or passes an active download to the helper. The rows list is shared by the helper
 * callbacks, the binder and the click handlers, which all index into it.
 */
package com.renledex.dashou.newframe.modules.category;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XCollectGameListModel;
import com.renledex.dashou.newframe.widget.utils.GlideUtil;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 排行榜，分类详情适配器
 */
public class XTypeDetailAdapter extends RecyclerView.Adapter<XTypeDetailAdapter.ItemHolderView> {
    private final String TAG = getClass().getSimpleName();
    private Context mAct;
    private List<XCollectGameListModel.DataBean> beans;
    Cursor mCursor;
    int mProgress = 0;
    DownloadManagerHelper mDownloadManagerHelper;
    View.OnLongClickListener longClickListener;

    /**
     * mAct must be an AppCompatActivity, since the helper is built from a cast that throws
     * ClassCastException for any other Context.
     */
    public XTypeDetailAdapter(Context mAct, List<XCollectGameListModel.DataBean> beans) {
        this.mAct = mAct;
        this.beans = beans;

        mDownloadManagerHelper = new DownloadManagerHelper((AppCompatActivity) mAct);
        mDownloadManagerHelper.setIDownloadAllListener(new DownloadManagerHelper.IDownloadAllListener() {
            @Override
            public void downloadingView(String url, long downloadId, int status, int progress, String path) {
                // For each row whose game id equals the url argument, copies the reported id,
                // status, progress and path and refreshes the list; every other row with download
                // data gets an install check under its index, answered through installInfo.
                List<XCollectGameListModel.DataBean> beans = XTypeDetailAdapter.this.beans;
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getGame_id().equals(url)) {
                        beans.get(i).getDownload_data().setDownloadId(downloadId);
                        beans.get(i).getDownload_data().setDownloadStatus(status);
                        beans.get(i).getDownload_data().setDownloadProgress(progress);
                        beans.get(i).getDownload_data().setDownloadPath(path);
                        notifyDataSetChanged();
                    } else {
                        if (beans.get(i).getDownload_data() != null) {
                            mDownloadManagerHelper.isInstallApp(beans.get(i).getDownload_data().getPackage_name(),  beans.get(i).getDownload_data().getVersion_code(), i);
                        }
                    }

                }
            }

            @Override
            public void unDownloadView() {
                // Every row that has download data is rechecked for install state under its own
                // index.
                List<XCollectGameListModel.DataBean> beans = XTypeDetailAdapter.this.beans;
                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getDownload_data() != null) {
                        mDownloadManagerHelper.isInstallApp(beans.get(i).getDownload_data().getPackage_name(), beans.get(i).getDownload_data().getVersion_code(), i);
                    }
                }
            }

            @Override
            public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                List<XCollectGameListModel.DataBean> beans = XTypeDetailAdapter.this.beans;
                // The reported position indexes straight into the rows, so it must still name a
                // row with download data; for position 2 the third row gets the installed version
                // code, install flag and path.
                beans.get(appInfoBean.getPosition()).getDownload_data().setCurrentVersionCode(appInfoBean.getCurrentVersionCode());
                beans.get(appInfoBean.getPosition()).getDownload_data().setInstallApp(appInfoBean.isInstallApp());
                beans.get(appInfoBean.getPosition()).getDownload_data().setPath(appInfoBean.getPath());
                notifyDataSetChanged();
            }

            @Override
            public void startDownload() {

            }
        });

        // Monitoring starts inside the constructor, so the listener must already be registered
        // above.
        mDownloadManagerHelper.monitorAllDownloadData();
    }

    /**
     * Applied at bind time only when non-null, so it has to be set before rows are bound to reach
     * them.
     */
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    /**
     * Returns the live list, so changes made by callers show up on the next bind.
     */
    public List<XCollectGameListModel.DataBean> getBeans() {
        return beans;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mAct).inflate(R.layout.x_type_detail_itemview, parent, false));
    }

    public void removeItemData(int position) {
        // notifyItemRangeChanged re-binds the rows that moved up, refreshing the position tag each
        // stores; removing index 1 from five rows leaves four and asks for a change from index 1
        // with count 4.
        beans.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, beans.size());
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final XCollectGameListModel.DataBean data = beans.get(position);
        holder.nameTextView.setText(data.getGame_name());
        // Stores the bound position on the row view; the click handlers below use
        // getAdapterPosition instead, which follows later removals.
        holder.itemView.setTag(position);

        if (longClickListener != null) {
            holder.itemView.setOnLongClickListener(longClickListener);
        }
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            GlideUtil.load(mAct, data.getGame_logo(), R.drawable.ic_launcher_dark,
                    R.drawable.ic_launcher_dark,
                    holder.iconView);
        }
        // The play button is always hidden and the download control always shown; which parts of
        // the control appear depends on the state below.
        holder.startPlayBtn.setVisibility(View.GONE);
        holder.downloadView.setVisibility(View.VISIBLE);
        holder.downloadView.setTag(data);

        // Rows without download data show "未上线" with the plain download icon, and their download
        // tap opens the detail screen instead.
        if (data.getDownload_data() == null) {
            holder.progressText.setText("未上线");
            holder.mRoundProgressBarView.setVisibility(View.GONE);
            holder.downloadBtn.setVisibility(View.VISIBLE);
            holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
        } else {
            // With a version, the text is size plus version, so a size of 20M and version 1.2
            // shows "20M    版本：1.2".
            if (TextUtils.isEmpty(data.getDownload_data().getVersion())) {
                holder.renqiTextView.setText(data.getDownload_data().getSize());
            } else {
                holder.renqiTextView.setText(data.getDownload_data().getSize() + "    版本：" + data.getDownload_data().getVersion());
            }

            // A status of 0 or above marks a download the helper tracks; a negative status means
            // none, and the row offers download, update or open.
            if (data.getDownload_data().getDownloadStatus() >= 0) {
                holder.mRoundProgressBarView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setVisibility(View.GONE);
                // 同步下载进度
                holder.progressText.setText(data.getDownload_data().getDownloadProgress() + "%");
                holder.mRoundProgressBar.setCurrentProgress(data.getDownload_data().getDownloadProgress());

                // Pending and running downloads show the pause icon; paused, successful, failed
                // and any other status show the start icon. For example RUNNING at 42 shows the
                // ring at 42 and the text "42%".
                switch (data.getDownload_data().getDownloadStatus()) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        holder.statusImg.setImageResource(R.drawable.ic_home_pause);
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                    default:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                }
            } else {
                holder.progressText.setText("下载");
                holder.mRoundProgressBarView.setVisibility(View.GONE);
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                // Only for installed apps: a server version_code above the installed one shows
                // "更新", otherwise "打开"; 12 against 10 is an update, 10 against 10 opens.
                if (data.getDownload_data().isInstallApp()) {
                    if (data.getDownload_data().getVersion_code() > data.getDownload_data().getCurrentVersionCode()) {
                        holder.progressText.setText("更新");
                    } else {
                        holder.progressText.setText("打开");
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return beans != null ? beans.size() : 0;
    }

    public void setData(List<XCollectGameListModel.DataBean> beans) {
        // Replaces the list reference; the helper callbacks and click handlers read the field, so
        // they follow the new list too.
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void addData(List<XCollectGameListModel.DataBean> beans) {
        // Appends in place, so the current list must be non-null and modifiable.
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id 0.
        return 0;
    }

    class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameTextView;
        public TextView renqiTextView;
        public TextView startPlayBtn;

        public RoundProgressBar mRoundProgressBar;
        public View mRoundProgressBarView;
        public ImageView statusImg;
        public ImageView downloadBtn;
        public View downloadView;
        public TextView progressText;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.title_text);
            iconView = (ImageView) itemView.findViewById(R.id.img);
            renqiTextView = (TextView) itemView.findViewById(R.id.des_text);
            startPlayBtn = (TextView) itemView.findViewById(R.id.start_play_btn);

            mRoundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            // Progress values are percentages, so a maximum of 100 lets them be set directly.
            mRoundProgressBar.setMaxProgress(100);
            mRoundProgressBarView = itemView.findViewById(R.id.roundProgressBar_view);
            statusImg = (ImageView) itemView.findViewById(R.id.status_img);
            downloadBtn = (ImageView) itemView.findViewById(R.id.download_btn);
            downloadView = itemView.findViewById(R.id.download_view);
            progressText = (TextView) itemView.findViewById(R.id.roundProgress_text);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position can be NO_POSITION while a row is being removed, and
                    // such taps are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Logs the tap with the game name, then opens the detail screen with game_id
                    // and title extras.
                    final XCollectGameListModel.DataBean data = beans.get(position);
                    MobclickAgent.onEvent(DashouApplication.context,
                            "SEARCH_GAME_ITEM_CLICK", data.getGame_name());
                    Intent intent = new Intent(mAct, XGameDetailActivity.class);
                    intent.putExtra("game_id", data.getGame_id());
                    intent.putExtra("title", data.getGame_name());
                    mAct.startActivity(intent);
                }
            });

            startPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    XCollectGameListModel.DataBean data = beans.get(position);
                    Intent intent = new Intent(mAct, ToWebViewActivity.class);
                    intent.putExtra("title", data.getGame_name());
                    // The game id is sent under the "url" extra as it is.
                    intent.putExtra("url", data.getGame_id());
                    mAct.startActivity(intent);
                }
            });

            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    XCollectGameListModel.DataBean data = beans.get(position);
                    // Order of choice: no download data opens the detail screen; a negative status
                    // with the app installed and not older than the server version launches it;
                    // any other negative status starts a download through setDownLoadInfo; a
                    // status of 0 or above goes to downloadingAction.
                    if (data.getDownload_data() != null) {
                        if (data.getDownload_data().getDownloadStatus() < 0) {
                            // A version_code at or below the installed one counts as up to date,
                            // the same test that labels the row "打开".
                            if (data.getDownload_data().isInstallApp() && data.getDownload_data().getVersion_code() <= data.getDownload_data().getCurrentVersionCode()) {
                                IntentUtils.startAPP(mAct, data.getDownload_data().getPackage_name());
                            } else {
                                if (data.getDownload_data() != null) {
                                    // Passes size, the ".apk" suffix, the real download url, logo,
                                    // name, download url, flag, version code and game id.
                                    mDownloadManagerHelper.setDownLoadInfo(data.getDownload_data().getSize(), ".apk", data.getDownload_data().getReal_down_url(), data.getGame_logo(),
                                            data.getGame_name(), data.getDownload_data().getDown_url(), data.getDownload_data().getFlag(),data.getDownload_data().getVersion_code(),data.getGame_id());
                                }
                            }
                        } else {
                            // Hands the tracked download id, status and path to the helper for the
                            // download already under way.
                            mDownloadManagerHelper.downloadingAction(data.getDownload_data().getDownloadId(), data.getDownload_data().getDownloadStatus(), data.getDownload_data().getDownloadPath());
                        }
                    } else {
                        // 未上线
                        Intent intent = new Intent(mAct, XGameDetailActivity.class);
                        intent.putExtra("game_id", data.getGame_id());
                        intent.putExtra("title", data.getGame_name());
                        mAct.startActivity(intent);
                    }
                }
            });

        }
    }
}
