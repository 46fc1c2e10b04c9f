/*
 * Binds a ranked list of games to RecyclerView rows. Each row shows a rank number (coloured for
 * the first three), name, icon, a rating or player count, tags in a nested horizontal list, and
 * either a play button for web games or a download control whose label and icons follow the item's
 * download state. The adapter holds the list by reference. setData, addData and removeItemData
 * change it and then refresh every row. A row click opens a game detail screen and the play button
 * opens a web view. The download control goes to a listener set by the caller, which can read the
 * bound position from the view's tag.
 */
package com.renledex.dashou.newframe.modules.category;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.newframe.helper.DownloadManagerAllHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XRankListModel;
import com.renledex.dashou.newframe.widget.utils.GlideUtil;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import static android.app.DownloadManager.STATUS_PAUSED;
import static android.app.DownloadManager.STATUS_PENDING;
import static android.app.DownloadManager.STATUS_RUNNING;
import static android.app.DownloadManager.STATUS_SUCCESSFUL;

public class XRankListAdapter extends RecyclerView.Adapter<XRankListAdapter.ItemHolderView>{

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Held by reference, not copied, so addData and removeItemData change the caller's list; both
     * need it non-null and mutable.
     */
    private List<XRankListModel.DataBean> beans;
    private Context mAct;
    /**
     * One listener shared by every row's download control; it is attached during binding only if
     * already set, so set it before rows are bound.
     */
    View.OnClickListener onClickListener;
    DownloadManagerAllHelper mDownloadManagerHelper;
    public void setDownloadManagerHelper(DownloadManagerAllHelper mDownloadManagerHelper) {
        this.mDownloadManagerHelper = mDownloadManagerHelper;
    }
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public XRankListAdapter(Context activity, List<XRankListModel.DataBean> beans) {
        this.mAct = activity;
        this.beans = beans;
    }

    /**
     * Prefix for analytics event labels from row and play-button clicks, e.g. tagTitle "weekly"
     * and game "Foo" give "weekly---Foo".
     */
    String tagTitle = "";

    public String getTagTitle() {
        return tagTitle;
    }

    public void setTagTitle(String tagTitle) {
        this.tagTitle = tagTitle;
    }

    public List<XRankListModel.DataBean> getBeans() {
        return beans;
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mAct).inflate(R.layout.x_rank_list_itemview, parent, false);
        return new ItemHolderView(v);
    }
    /**
     * An index outside the list throws IndexOutOfBoundsException; every row is rebound afterwards,
     * which also refreshes the position tags.
     */
    public void removeItemData(int position) {
        beans.remove(position);
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        XRankListModel.DataBean data = beans.get(position);

        // The addition runs before the string concatenation, so the rank is one-based: position 4
        // shows "5".
        holder.rankText.setText(position + 1 + "");

        // The first three rows get their own colours and all later rows share one; an else branch
        // is needed because recycled rows keep their old colour.
        if (position == 0) {
            holder.rankText.setTextColor(ContextCompat.getColor(mAct, R.color.rc_red));
        } else if (position == 1) {
            holder.rankText.setTextColor(ContextCompat.getColor(mAct, R.color.waigua_text));
        } else if (position == 2) {
            holder.rankText.setTextColor(ContextCompat.getColor(mAct, R.color.color_gift_tao));
        } else {
            holder.rankText.setTextColor(ContextCompat.getColor(mAct, R.color.collect_textcolor));
        }

        //游戏名称
        holder.nameTextView.setText(data.getGame_name());

        // The score is cast to int for the bar, so a score of 7.8 gives progress 7 out of 10 while
        // the text shows the full value.
        holder.ratingBar.setMax(10);
        // Web games (non-empty game_url) hide the rating and show the download click count
        // followed by a "people playing" label.
        if (!TextUtils.isEmpty(data.getGame_url())) {
            holder.ratingBar.setVisibility(View.GONE);
            holder.scoreText.setText(data.getGame_downclick() + "人在玩");
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            // A zero or negative score resets the bar and shows a "no rating yet" label.
            if(data.getScore()>0){
                holder.ratingBar.setProgress((int) data.getScore());
                holder.scoreText.setText(data.getScore() + "");
            }else {
                holder.ratingBar.setProgress(0);
                holder.scoreText.setText("暂无评分");
            }
        }

        //标签
        if (data.getTaglist() != null && !data.getTaglist().isEmpty()) {
            // Rows are recycled, so the layout manager is set only the first time; the tag adapter
            // is rebuilt on every bind.
            if (holder.tagRecyclerView.getLayoutManager() == null) {
                //设置布局管理器
                holder.tagRecyclerView.setLayoutManager(new LinearLayoutManager(mAct,
                        LinearLayoutManager.HORIZONTAL, false));
                holder.tagRecyclerView.setNestedScrollingEnabled(false);
            }
            XRankListSubTagAdapter tagAdapter = new XRankListSubTagAdapter(mAct, data.getTaglist());
            holder.tagRecyclerView.setAdapter(tagAdapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous item's tags.
            holder.tagRecyclerView.setAdapter(null);
        }

        // The bind position is stored as the tag so the shared listener can tell which item was
        // tapped.
        holder.downloadView.setTag(position);
        // With no listener set, a recycled view keeps any listener it had before.
        if(onClickListener != null ){
            holder.downloadView.setOnClickListener(onClickListener);
        }


        // The icon becomes a square one fifth of ResourceUtils.getWidth, e.g. 1080 gives 216 by
        // 216; an empty logo URL skips loading and shows the default icon.
        holder.iconView.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mAct) / 5, ResourceUtils.getWidth(mAct) / 5));
        //游戏icon
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            GlideUtil.load(mAct, data.getGame_logo(), R.drawable.ic_launcher_dark, R.drawable.ic_launcher_dark, holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_launcher_dark);
        }

        // Web games show only the play button; all other games show only the download control.
        if (!TextUtils.isEmpty(data.getGame_url()) ) {//H5游戏
            holder.qiangBtn.setVisibility(View.VISIBLE);
            holder.downloadView.setVisibility(View.GONE);
        } else {
            holder.qiangBtn.setVisibility(View.GONE);
            holder.downloadView.setVisibility(View.VISIBLE);

            // With no download data, the label depends on booking: is_book 1 shows "booked" or
            // "book" by book_status, and any other value shows "not online".
            if (data.getDownload_data() == null) {
                if (data.getIs_book() == 1) {
                    if (data.isBook_status()) {
                        holder.progressText.setText("已预约");
                    } else {
                        holder.progressText.setText("预约");
                    }
                } else {
                    holder.progressText.setText("未上线");
                }
                holder.mRoundProgressBarView.setVisibility(View.GONE);
                holder.downloadBtn.setVisibility(View.VISIBLE);
                holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
            } else {

                // A negative status means no download has started: the label is "download", or for
                // an installed app "update" when the server version_code is higher than the
                // installed one (e.g. 12 over 10), else "open".
                if (data.getDownload_data().getDownloadStatus() < 0) {
                    holder.progressText.setText("下载");
                    holder.mRoundProgressBarView.setVisibility(View.GONE);
                    holder.downloadBtn.setVisibility(View.VISIBLE);
                    holder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                    if (data.getDownload_data().isInstallApp()) {
                        if (data.getDownload_data().getVersion_code() > data.getDownload_data().getCurrentVersionCode()) {
                            holder.progressText.setText("更新");
                        } else {
                            holder.progressText.setText("打开");
                        }
                    }
                } else {
                    // In this branch the label is "install" at 100 and otherwise a percentage,
                    // e.g. 42 shows "42%".
                    holder.mRoundProgressBarView.setVisibility(View.VISIBLE);
                    holder.downloadBtn.setVisibility(View.GONE);
                    if(data.getDownload_data().getDownloadProgress() == 100){
                        holder.progressText.setText("安装");

                    }else {
                        holder.progressText.setText(data.getDownload_data().getDownloadProgress() + "%");
                    }


                    holder.mRoundProgressBar.setCurrentProgress(data.getDownload_data().getDownloadProgress());
                    int downloadStatus = data.getDownload_data().getDownloadStatus();
                    // Running and pending fall through to the pause icon, and paused shows the
                    // start icon. Successful shows the install icon and, for an installed app,
                    // replaces "install" with "update" or "open" by the same version rule. Any
                    // other status shows the start icon.
                    switch (downloadStatus) {
                        //正在下载
                        case STATUS_RUNNING:
                            //等待下载
                        case STATUS_PENDING:
                            holder.statusImg.setImageResource(R.drawable.ic_home_pause);
                            break;
                        case STATUS_PAUSED:
                            holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                            break;
                        case STATUS_SUCCESSFUL:
                            if (data.getDownload_data().isInstallApp()) {
                                if (data.getDownload_data().getVersion_code() > data.getDownload_data().getCurrentVersionCode()) {
                                    holder.progressText.setText("更新");
                                } else {
                                    holder.progressText.setText("打开");
                                }
                            }
                            holder.statusImg.setImageResource(R.drawable.ic_download_install);
                            break;
                        default:
                            holder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                            break;
                    }
                }

            }

        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, but addData and removeItemData still need a non-null one.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Replaces the reference, so later changes go to the new list.
     */
    public void setData(List<XRankListModel.DataBean> data) {
        beans = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, so earlier rows stay and the new ones follow in order.
     */
    public void addData(List<XRankListModel.DataBean> data) {
        beans.addAll(data);
        notifyDataSetChanged();
    }


    class ItemHolderView extends RecyclerView.ViewHolder {

        private TextView rankText;
        private RecyclerView tagRecyclerView;
        public ImageView iconView;
        public TextView nameTextView;
        public TextView qiangBtn;
        public ImageView downloadBtn;
        public View downloadView;
        public View mRoundProgressBarView;
        public RoundProgressBar mRoundProgressBar;
        public ImageView statusImg;
        public TextView progressText;
        private RatingBar ratingBar;
        private TextView scoreText;
        public ItemHolderView(View view) {
            super(view);
            tagRecyclerView = (RecyclerView) view.findViewById(R.id.tag_recycler_view);

            rankText = (TextView) view.findViewById(R.id.rank_text);
            nameTextView = (TextView) view.findViewById(R.id.name_text);
            iconView = (ImageView) view.findViewById(R.id.mainlist_gift_title_imageview);
            qiangBtn = (TextView) view.findViewById(R.id.adapter_item_my_button);
            mRoundProgressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
            // A maximum of 100 matches the percent values passed to setCurrentProgress during
            // binding.
            mRoundProgressBar.setMaxProgress(100);
            mRoundProgressBarView = view.findViewById(R.id.roundProgressBar_view);
            statusImg = (ImageView) view.findViewById(R.id.status_img);
            downloadBtn = (ImageView) view.findViewById(R.id.download_btn);
            downloadView = view.findViewById(R.id.download_view);
            progressText = (TextView) view.findViewById(R.id.roundProgress_text);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            scoreText = (TextView) view.findViewById(R.id.score_text);

            // The listener is set once per holder and reads the position at click time, so it
            // follows the row's current item; NO_POSITION (row removed or not yet laid out) is
            // ignored.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    XRankListModel.DataBean data = beans.get(pos);
                    // The event is logged before the detail screen starts; the game id and name go
                    // with it as the "game_id" and "title" extras.
                    MobclickAgent.onEvent(DashouApplication.context, "ranking_list_game", tagTitle + "---" + data.getGame_name());
                        Intent it = new Intent(mAct, XGameDetailActivity.class);
                        it.putExtra("game_id", data.getGame_id());
                        it.putExtra("title", data.getGame_name());
                        mAct.startActivity(it);
                }
            });

            // Visible only for web games; it opens the web view with the game's name and url, then
            // logs the same event as a row click.
            qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    XRankListModel.DataBean data = beans.get(pos);
                    Intent intent = new Intent(mAct, ToWebViewActivity.class);//启动游戏页面
                    intent.putExtra("title", data.getGame_name());
                    intent.putExtra("url", data.getGame_url());
                    mAct.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context, "ranking_list_game", tagTitle + "---" + data.getGame_name());
                }
            });

        }
    }


    public void init() {

    }

}
