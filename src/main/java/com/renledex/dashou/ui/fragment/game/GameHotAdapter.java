/*
 * Drives a list of hot games, pairing each HotData row with a row from a download cursor supplied
 * through setCursor. getView binds the name, icon and a category line for each game. Games of type
 * "10" get a download control whose look comes from the matching cursor row's status and byte
 * counts, and other games get a play button that starts the game. Tapping the download control
 * pauses, resumes, restarts or opens an existing download, or shows a confirmation dialog when no
 * cursor row matches. notifyItemChangedData finds the matching row by moving the shared cursor,
 * and callers read that row right after the call.
 */
package com.renledex.dashou.ui.fragment.game;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.FileUtils;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.renledex.providers.DownloadManager;
import com.renledex.providers.DownloadUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 热门游戏adapter
 */
public class GameHotAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();

    private Context mAct;
    private List<HotData> beans;

    /**
     * Built from the context's content resolver and package name; the click handler uses it to
     * pause, resume and restart downloads by the cursor's _id value.
     */
    private DownloadManager mDownloadManager;

    /**
     * Download rows set from outside; while it is null every download game shows the plain
     * download button. Its row position is moved by notifyItemChangedData, so reads must follow
     * that call directly.
     */
    Cursor mCursor;

    public GameHotAdapter(Context act) {
        this.mAct = act;
        mDownloadManager = new DownloadManager(mAct.getContentResolver(), mAct.getPackageName());
    }

    public void setCursor(Cursor cursor) {
        this.mCursor = cursor;
    }

    public Cursor getmCursor() {
        return mCursor;
    }

    /**
     * Column indexes cached by initColumnId; -1 means not yet looked up, and a column the cursor
     * lacks stays -1 so it is looked up again on the next call.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Last progress value written in getView for an active download; one value shared by all rows.
     */
    int mProgress = 0;

    /**
     * Holds a row's views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        public RoundProgressBar mRoundProgressBar;
        public View mRoundProgressBarView;
        public TextView nameTextView;
        public TextView categoryTextView;
        public TextView renqiTextView;
        public TextView qiangBtn;
        public ImageView iconView;
        public TextView progressText;//进度
        public View downloadView;
        public ImageView downloadBtn;//下载
        public ImageView statusImg;//下载状态
    }

    /**
     * Walks the cursor from its first row and returns it positioned on the row whose game_id
     * equals gameId, or null when the cursor is null, empty or has no such row. The returned
     * object is mCursor itself, so a later search moves it again.
     */
    public Cursor notifyItemChangedData(String gameId, int position) {
        if (mCursor != null && mCursor.getCount() > 0) {
            // Column indexes must be known before game_id can be read.
            initColumnId(mCursor);
            mCursor.moveToFirst();
            do {
                String find_id = mCursor.getString(mGameIdColumnId);
                if (find_id.equals(gameId)) {
                    return mCursor;
                }
            } while (mCursor.moveToNext());
        }
        return null;
    }

    @Override
    public int getCount() {
        // A list that was never set gives an empty view with zero rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public HotData getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates and wires a row once, then rebinds it for each position. Click listeners are
     * attached only at inflation, so they read the bean and position from view tags set during
     * binding instead of capturing them.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(R.layout.game_hot_list_item_view, null);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.mainlist_gift_my_title_textview);
            holder.iconView = (ImageView) convertView.findViewById(R.id.mainlist_gift_title_imageview);
            holder.categoryTextView = (TextView) convertView.findViewById(R.id.category_textview);
            holder.renqiTextView = (TextView) convertView.findViewById(R.id.renqi_textview);
            holder.qiangBtn = (TextView) convertView.findViewById(R.id.adapter_item_my_button);

            holder.mRoundProgressBar = (RoundProgressBar) convertView.findViewById(R.id.roundProgressBar);
            // Progress from calculateProgress is shown on a 0 to 100 scale, matching the percent
            // text.
            holder.mRoundProgressBar.setMaxProgress(100);
            holder.mRoundProgressBarView = convertView.findViewById(R.id.roundProgressBar_view);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.status_img);
            holder.downloadBtn = (ImageView) convertView.findViewById(R.id.download_btn);
            holder.downloadView = convertView.findViewById(R.id.download_view);
            holder.progressText = (TextView) convertView.findViewById(R.id.roundProgress_text);

            holder.qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set during binding for non-download games, so a recycled row
                    // plays the game it currently shows.
                    HotData hotData = (HotData) v.getTag();
                    QqesPlayBean qqesPlayBean = StartGameActivityUtils.convertToQq(hotData);
                    StartGameActivityUtils.jump2GamePlay(mAct, qqesPlayBean);
                }
            });
            holder.downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotData hotData = (HotData) v.getTag();
                    // Position stored under the app_name key, next to the bean tag.
                    int position = (int) v.getTag(R.string.app_name);

                    // Finds this game's download row; on a match the cursor now sits on that row
                    // and the reads below use it.
                    Cursor cursor = notifyItemChangedData(hotData.getGame_id(), position);
                    if (cursor != null) {
                        initColumnId(cursor);
                        int status_flag = cursor.getInt(mStatusColumnId);
                        // The translated status picks the action: 1 or 2 pauses, 4 resumes, 8
                        // opens the finished file and 16 restarts; any other value does nothing.
                        int realStatus = DownloadUtils.translateStatus(status_flag);
                        switch (realStatus) {
                            case 1:
                            case 2:
                                final long downloadId1 = cursor.getLong(mIdColumnId);
                                // 暂停下载
                                mDownloadManager.pauseDownload(downloadId1);
                                // Redraws so the row shows its new state.
                                notifyDataSetChanged();
                                break;
                            case 8:
                                String fileName = cursor.getString(cursor
                                        .getColumnIndex("_data"));
                                fileName = cursor.getString(cursor
                                        .getColumnIndex("_data")); // 要打开的文件名
                                // The file is opened only if it is still on disk; otherwise the
                                // tap does nothing.
                                File checkFile = new File(fileName);
                                if (checkFile.exists()) {
                                    FileUtils.openFile(mAct, fileName);
                                }
                                break;
                            case 4: {
                                final long downloadId4 = cursor.getLong(mIdColumnId);
                                mDownloadManager.resumeDownload(downloadId4);
                                notifyDataSetChanged();
                            }
                            break;
                            case 16: {
                                final long downloadId3 = cursor.getLong(mIdColumnId);
                                mDownloadManager.restartDownload(downloadId3);
                                notifyDataSetChanged();
                            }
                        }
                    } else if (hotData.getDownload_data() != null) {
                        // No download row yet, so the confirm dialog is shown, with size,
                        // real_down_url, logo, name, down_url, flag, version_id and game_id passed
                        // in and ".apk" as the type. Games without download_data ignore the tap.
                        setDownLoadInfo(position, hotData.getDownload_data().getSize(), ".apk",
                                hotData.getDownload_data().getReal_down_url(), hotData.getLogo(), hotData.getGame_name(), hotData.getDownload_data().getDown_url(),
                                hotData.getDownload_data().getFlag(), hotData.getDownload_data().getVersion_id(), hotData.getGame_id());
                    }
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HotData bean = beans.get(position);

        holder.nameTextView.setText(bean.getGame_name());
        holder.renqiTextView.setText(bean.getDesc1());
        // Picasso loads the logo into the icon view; rows without a logo skip the load.
        if (bean.getLogo() != null && !bean.getLogo().isEmpty()) {
            Picasso.with(mAct).load(bean.getLogo()).into(holder.iconView);
        }
        // 需要下载安装的游戏
        if ("10".equals(bean.getGame_type())) {
            // The category line holds the type name, the size when download data exists, and the
            // popularity in red. For example, type Action with 1200 visits and no download data
            // gives "Action | 人气:1200".
            if (bean.getDownload_data() == null) {
                holder.categoryTextView.setText(Html.fromHtml(bean.getType_name() + " | <font color='red'>人气:" + bean.getGame_visits() + "</font>"));
            } else {
                holder.categoryTextView.setText(Html.fromHtml(bean.getType_name() + " | " + bean.getDownload_data().getSize() + " | <font color='red'>人气:" + bean.getGame_visits() + "</font>"));
            }
            holder.qiangBtn.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);
            // Both tags feed the download click handler. They are reset on every bind, so a
            // recycled row acts on its current game.
            holder.downloadView.setTag(bean);
            holder.downloadView.setTag(R.string.app_name, position);
            Cursor cursor = notifyItemChangedData(bean.getGame_id(), position);

            if (cursor != null) {
                initColumnId(cursor);
                // A download row exists, so the progress ring replaces the download button.
                holder.mRoundProgressBarView.setVisibility(View.VISIBLE);
                holder.downloadBtn.setVisibility(View.GONE);


                long soFar = cursor.getLong(mCurrentBytesColumnId);
                long total = cursor.getLong(mTotalBytesColumnId);

                // The percent comes from the current and total bytes and is shown both as text and
                // on the ring; a result of 40 reads "40%".
                holder.progressText.setText(DownloadUtils.calculateProgress(total, soFar) + "%");
                holder.mRoundProgressBar.setCurrentProgress(DownloadUtils.calculateProgress(total, soFar));

                int status_flag = cursor.getInt(mStatusColumnId);
                int realStatus = DownloadUtils.translateStatus(status_flag);

                // Statuses 1 and 2 show the pause icon, matching the click handler that pauses
                // them; any other status shows the start icon.
                switch (realStatus) {
                    case 1:
                    case 2:
                        holder.statusImg.setImageResource(R.drawable.ic_home_pause);
                        mProgress = DownloadUtils.calculateProgress(total, soFar);
                        holder.mRoundProgressBar.setCurrentProgress(mProgress);
                        break;
                    default:
                        holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                        break;
                }
            } else {
                // No download yet, so the ring is hidden and the download button is shown.
                holder.progressText.setText("下载");
                holder.mRoundProgressBarView.setVisibility(View.GONE);
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
            }
        } else {
            // Playable games show the category line without a size and a 开始玩 button tagged with
            // the bean for its click handler.
            holder.categoryTextView.setText(Html.fromHtml(bean.getType_name() + " | <font color='red'>人气:" + bean.getGame_visits() + "</font>"));
            holder.downloadView.setVisibility(View.GONE);
            holder.qiangBtn.setText("开始玩");
            holder.qiangBtn.setVisibility(View.VISIBLE);
            holder.qiangBtn.setTag(bean);
        }
        return convertView;
    }

    /**
     * Keeps the given list reference and redraws.
     */
    public void setData(List<HotData> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * A refresh or first load replaces the list. Otherwise the page is appended to the stored list
     * object, which is the list passed in earlier, so that caller's list grows too.
     */
    public void addData(boolean isRefresh, List<HotData> beans) {
        if (isRefresh || this.beans == null) {
            this.beans = beans;
        } else {
            this.beans.addAll(beans);
        }
        notifyDataSetChanged();
    }

    /**
     * Configures and shows a HomeDownload confirmation dialog for one game. Confirming redraws the
     * list and sends a GET to downUrl; cancel does nothing.
     */
    public void setDownLoadInfo(final int position, String downLoadLength, String type, String downloadUrl, String mIconUrl, String appName, final String downUrl,
                                final String mChannelText, final int mVersionId, final String mGameId) {
        HomeDownload homeDownload = new HomeDownload(mAct, new DownloadInfoCallBack() {
            @Override
            public void clickOnSure() {
                notifyDataSetChanged();
                DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                    @Override
                    public void doFinish(boolean isSuccess, boolean needTip, DownLoadUrl entity) {

                    }
                });
            }

            @Override
            public void clickOnCancel() {

            }
        });
        homeDownload.setDownLoadLength(downLoadLength);
        homeDownload.setmVersionId(mVersionId);
        homeDownload.setDownLoadType(type);
        homeDownload.setDownLoadUrl(downloadUrl);
        homeDownload.setImgUrl(mIconUrl);
        homeDownload.setAppName(appName);
        homeDownload.setmGameId(mGameId);
        homeDownload.setmChannelText(mChannelText);
        homeDownload.setGotoDownLoad(false);
        homeDownload.showDialog();
    }

    /**
     * Looks up each column index only while it is still -1, so the indexes found on the first
     * cursor are reused for later cursors, which must share its column layout.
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
}
