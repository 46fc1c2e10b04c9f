/*
 * Feeds a RecyclerView with two sections of games, each led by a header row. The booked section
 * comes from unDownloadList and the listed section from beans. Each item row gets play, download,
 * update or open controls. getTypeData, getTypePosition and removeItemData all turn an adapter
 * position into a list index with the same arithmetic, which must match getItemCount and
 * getItemViewType. A DownloadManagerHelper built in the constructor reports download progress and
 * install state through callbacks; these write into the download_data of beans entries and rebind
 * the whole list.
 */
package com.renledex.dashou.newframe.modules.booking;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.IntentUtils;
import com.renledex.dashou.newframe.helper.DownloadManagerHelper;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.models.XMyBookingListModel;
import com.renledex.dashou.newframe.widget.utils.GlideUtil;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XMyBookingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Listed section, held by reference. setData stores the caller's list, removeItemData and
     * addData change it in place, and the download callbacks write into its entries.
     */
    private List<XMyBookingListModel.DataBean> beans;
    private Context mAct;
    /**
     * getItemViewType only ever returns the header value 1001. Item rows fall through to the
     * default type 0, and onCreateViewHolder treats any type other than the header as an item.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL +1;
    DownloadManagerHelper mDownloadManagerHelper;
    /**
     * Booked section, shown above the listed one. When it is null or empty there is no booked
     * header and no booked rows. The download callbacks never read or write it.
     */
    private List<XMyBookingListModel.DataBean> unDownloadList;
    /**
     * Attached to every item row on bind.
     */
    View.OnLongClickListener longClickListener;

    private final String TAG = this.getClass().getSimpleName();

    /**
     * The Context must be an AppCompatActivity because it is cast for the download helper; any
     * other Context throws ClassCastException. beans stays null until setData is called.
     */
    public XMyBookingListAdapter(Context mAct) {
        this.mAct = mAct;
        initView((AppCompatActivity) this.mAct);
    }

    public XMyBookingListAdapter(Context mAct, List<XMyBookingListModel.DataBean> beans) {
        this.mAct = mAct;
        this.beans = beans;
        initView((AppCompatActivity) this.mAct);
    }

    public void setLongClickListener(View.OnLongClickListener longClickListener){
        this.longClickListener = longClickListener;
    }

    /**
     * Replaces the booked section and rebinds all rows. Passing null or an empty list drops the
     * booked header, and the listed rows move up.
     */
    public void setUnDownloadList(List<XMyBookingListModel.DataBean> unDownloadList){
        this.unDownloadList = unDownloadList;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes show on the next refresh.
     */
    public List<XMyBookingListModel.DataBean> getBeans(){
        return beans;
    }

    /**
     * The callbacks are registered before monitorAllDownloadData is called, so reports produced by
     * monitoring reach this adapter.
     */
    private void initView(AppCompatActivity activity) {
        mDownloadManagerHelper = new DownloadManagerHelper(activity);
        mDownloadManagerHelper.setIDownloadAllListener(new DownloadManagerHelper.IDownloadAllListener() {
            @Override
            public void downloadingView(String gameId, long downLoadId, int downloadStatus, int downloadProgress, String downloadPath) {
                // Finds the row whose game id matches the report and copies the id, status,
                // progress and path into its download_data. Every other row that has download_data
                // is asked to recheck its install state, identified by its beans index i.
                if (beans != null) {
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).getGame_id().equals(gameId)) {
                            beans.get(i).getDownload_data().setDownloadId(downLoadId);
                            beans.get(i).getDownload_data().setDownloadStatus(downloadStatus);
                            beans.get(i).getDownload_data().setDownloadProgress(downloadProgress);
                            beans.get(i).getDownload_data().setDownloadPath(downloadPath);
                            notifyDataSetChanged();
                        } else {
                            if (beans.get(i).getDownload_data() != null) {
                                mDownloadManagerHelper.isInstallApp(beans.get(i).getDownload_data().getPackage_name(), beans.get(i).getDownload_data().getVersion_code(), i);
                            }
                        }
                    }
                }
            }

            @Override
            public void unDownloadView() {
                if (beans != null) {
                    for (int i = 0; i < beans.size(); i++) {
                        if (beans.get(i).getDownload_data() != null) {
                            mDownloadManagerHelper.isInstallApp(beans.get(i).getDownload_data().getPackage_name(), beans.get(i).getDownload_data().getVersion_code(), i);
                        }
                    }
                }
            }

            @Override
            public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                if (beans != null) {
                    // getPosition() is used directly as a beans index. Any position handed to
                    // isInstallApp above must therefore be a beans index, not an adapter position,
                    // and an index past the end of beans would throw.
                    beans.get(appInfoBean.getPosition()).getDownload_data().setCurrentVersionCode(appInfoBean.getCurrentVersionCode());
                    beans.get(appInfoBean.getPosition()).getDownload_data().setInstallApp(appInfoBean.isInstallApp());
                    beans.get(appInfoBean.getPosition()).getDownload_data().setPath(appInfoBean.getPath());
                    notifyDataSetChanged();

                }
            }

            @Override
            public void startDownload() {

            }
        });
        mDownloadManagerHelper.monitorAllDownloadData();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header rows and item rows use different layouts.
        if(viewType == TYPE_ITEM_NORMAL_HEADER){
            return new HeaderViewHolder(LayoutInflater.from(mAct).inflate(R.layout.x_download_list_header_itemview, parent, false));
        }
        return new ItemHolderView(LayoutInflater.from(mAct).inflate(R.layout.x_booking_list_itemview, parent, false));
    }
    /**
     * Takes an adapter position and removes its model using the same mapping as getTypeData. For
     * example, with 2 booked and 3 listed items, position 4 removes beans index 4 - 3 - 1 = 0. The
     * whole list is rebound afterwards.
     */
    public void removeItemData(int pos){
        int unDownloadCount = 0;
        if(unDownloadList != null && !unDownloadList.isEmpty()){
            unDownloadCount +=1;
            unDownloadCount += unDownloadList.size();
            // Positions 1 to size fall in the booked section. The index is pos - 1 because
            // position 0 is the booked header.
            if(pos <= unDownloadList.size()){
                unDownloadList.remove(pos -1);
            }else{
                if(beans != null && !beans.isEmpty()){
                    // unDownloadCount counts the booked header plus its rows, and the extra 1
                    // skips the listed header.
                    beans.remove((pos-unDownloadCount -1));
                }
            }
        }else{
            if(beans != null && !beans.isEmpty()){
                // Without a booked section, position 0 is the listed header, so the index is pos -
                // 1.
                beans.remove((pos-1));
            }
        }

        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is titled 已预约 whenever unDownloadList is non-null and 已上架 otherwise. A header
        // at any later position is the listed header.
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            if(position == 0){
                if(unDownloadList==null) {
                    headerViewHolder.titleText.setText("已上架");
                }else{
                    headerViewHolder.titleText.setText("已预约");
                }
            }else{
                headerViewHolder.titleText.setText("已上架");
            }
        }else {
            ItemHolderView itemHolder = (ItemHolderView) holder;
            // Every non-header position below getItemCount maps to a model, because getItemCount
            // only counts rows of non-empty lists.
            XMyBookingListModel.DataBean dataBean = getTypeData(position);
            itemHolder.nameText.setText(dataBean.getGame_name());
            // This tag is the one a long-click listener can read. It holds the adapter position,
            // so map it with getTypeData or getTypePosition before indexing either list.
            itemHolder.itemView.setTag(position);
            // The rating bar gets the score truncated to int, so 7.8 becomes progress 7 while the
            // text shows 7.8. A score of zero or less shows 暂无评分.
            if (dataBean.getScore() > 0) {
                itemHolder.ratingBar.setProgress((int) dataBean.getScore());
                itemHolder.scoreText.setText("" + dataBean.getScore());
            } else {
                itemHolder.ratingBar.setProgress(0);
                itemHolder.scoreText.setText("暂无评分");
            }
            // A recycled row only gets the listener when one is set, so a row keeps whatever
            // listener it was given earlier.
            if(longClickListener != null){
                holder.itemView.setOnLongClickListener(longClickListener);
            }

            if (!TextUtils.isEmpty(dataBean.getGame_logo())) {
                GlideUtil.load(mAct, dataBean.getGame_logo(), R.drawable.ic_launcher_dark, R.drawable.ic_launcher_dark, itemHolder.img);
            }

            //游戏URL
            if (!TextUtils.isEmpty(dataBean.getGame_url())) {
                // A game with a web URL is played in the web view, so the download controls are
                // hidden.
                itemHolder.startPlayBtn.setVisibility(View.VISIBLE);
                itemHolder.downloadView.setVisibility(View.GONE);
            } else {
                itemHolder.startPlayBtn.setVisibility(View.GONE);
                itemHolder.downloadView.setVisibility(View.VISIBLE);
                itemHolder.downloadView.setTag(dataBean);
                // Without download_data the label reads 已预约, and a tap on the download area opens
                // the detail page.
                if (dataBean.getDownload_data() == null) {
                    itemHolder.roundProgressText.setText("已预约");
                    itemHolder.roundProgressBarView.setVisibility(View.GONE);
                    itemHolder.downloadBtn.setVisibility(View.VISIBLE);
                    itemHolder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                } else {
                    // A negative downloadStatus marks no active download. If the app is installed,
                    // the label becomes 更新 when version_code is higher than the installed code and
                    // 打开 otherwise; for example, 12 against an installed 11 gives 更新.
                    if (dataBean.getDownload_data().getDownloadStatus() < 0) {
                        itemHolder.roundProgressText.setText("下载");
                        itemHolder.roundProgressBarView.setVisibility(View.GONE);
                        itemHolder.downloadBtn.setVisibility(View.VISIBLE);
                        itemHolder.downloadBtn.setImageResource(R.drawable.ic_home_down);
                        if (dataBean.getDownload_data().isInstallApp()) {
                            if (dataBean.getDownload_data().getVersion_code() > dataBean.getDownload_data().getCurrentVersionCode()) {
                                itemHolder.roundProgressText.setText("更新");
                            } else {
                                itemHolder.roundProgressText.setText("打开");
                            }
                        }
                    } else {
                        // Any status of zero or more shows the progress ring; progress 45 shows
                        // 45%. Pending and running downloads show the pause icon, and every other
                        // status shows the start icon.
                        itemHolder.roundProgressBarView.setVisibility(View.VISIBLE);
                        itemHolder.downloadBtn.setVisibility(View.GONE);
                        itemHolder.roundProgressText.setText(dataBean.getDownload_data().getDownloadProgress() + "%");
                        itemHolder.roundProgressBar.setCurrentProgress(dataBean.getDownload_data().getDownloadProgress());
                        switch (dataBean.getDownload_data().getDownloadStatus()) {
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                itemHolder.statusImg.setImageResource(R.drawable.ic_home_pause);
                                break;
                            case DownloadManager.STATUS_PAUSED:
                            case DownloadManager.STATUS_FAILED:
                            default:
                                itemHolder.statusImg.setImageResource(R.drawable.ic_home_start_1);
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps an adapter position to its model. With n booked rows, positions 1 to n map to
     * unDownloadList[pos-1] and positions from n+2 map to beans[pos-n-2]; without booked rows the
     * model is beans[pos-1]. For example, n = 2 and position 5 gives beans[1]. Returns null when
     * the list needed is null or empty.
     */
    public XMyBookingListModel.DataBean getTypeData(int pos){
        int unDownloadCount = 0;
        if(unDownloadList != null && !unDownloadList.isEmpty()){
            unDownloadCount +=1;
            unDownloadCount += unDownloadList.size();
            if(pos <= unDownloadList.size()){
                return unDownloadList.get(pos -1);
            }else{
                if(beans != null && !beans.isEmpty()){
                    return beans.get((pos-unDownloadCount -1));
                }
            }
        }else{
            if(beans != null && !beans.isEmpty()){
                return beans.get((pos-1));
            }
        }

        return null;

    }

    /**
     * Uses the same mapping as getTypeData but returns the index within its list instead of the
     * model. When neither list applies, the position comes back unchanged.
     */
    public int getTypePosition(int pos){
        int unDownloadCount = 0;
        if(unDownloadList != null && !unDownloadList.isEmpty()){
            unDownloadCount +=1;
            unDownloadCount += unDownloadList.size();
            if(pos <= unDownloadList.size()){
                return pos -1;
            }else{
                if(beans != null && !beans.isEmpty()){
                    return (pos-unDownloadCount -1);
                }
            }
        }else{
            if(beans != null && !beans.isEmpty()){
                return (pos-1);
            }
        }

        return pos;

    }

    @Override
    public int getItemViewType(int position) {
        if(unDownloadList != null && !unDownloadList.isEmpty()){
            if (position == 0) {
                return TYPE_ITEM_NORMAL_HEADER;
            }
            if(beans != null && position == (unDownloadList.size() + 1)){
                return TYPE_ITEM_NORMAL_HEADER;
            }
        }else{
            if(beans != null && position == 0){
                return TYPE_ITEM_NORMAL_HEADER;
            }
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds one header plus its rows, so 2 booked and 3 listed items give 1
        // + 2 + 1 + 3 = 7 rows.
        int totalCount=0;
        if(unDownloadList != null && !unDownloadList.isEmpty()){
            totalCount += 1;
            totalCount += unDownloadList.size();
        }

        if(beans != null && !beans.isEmpty()){
            totalCount +=1;
            totalCount +=  beans.size();
        }
        return totalCount;
    }

    /**
     * Stores the given list itself, so later removeItemData and addData calls change the caller's
     * list.
     */
    public void setData(List<XMyBookingListModel.DataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * beans must be set first, since addAll on a null list throws NullPointerException.
     */
    public void addData(List<XMyBookingListModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private View topView;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_text);
            topView = itemView.findViewById(R.id.top_view);
        }
    }

    class ItemHolderView extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView nameText;
        private RatingBar ratingBar;
        private TextView scoreText;
        private TextView startPlayBtn;
        private View downloadView;
        private ImageView downloadBtn;
        private View roundProgressBarView;
        private RoundProgressBar roundProgressBar;
        private ImageView statusImg;
        private TextView roundProgressText;

        /**
         * The click listeners are set once per holder and look up the model at click time through
         * getAdapterPosition. They therefore stay correct after rows move or are removed.
         */
        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            startPlayBtn = (TextView) itemView.findViewById(R.id.start_play_btn);
            downloadView = itemView.findViewById(R.id.download_view);
            downloadBtn = (ImageView) itemView.findViewById(R.id.download_btn);
            roundProgressBarView = itemView.findViewById(R.id.roundProgressBar_view);
            roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            statusImg = (ImageView) itemView.findViewById(R.id.status_img);
            roundProgressText = (TextView) itemView.findViewById(R.id.roundProgress_text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Header rows have no click listener here, so getTypeData resolves to a model.
                    // During a layout change getAdapterPosition can be NO_POSITION, and the click
                    // is then ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    XMyBookingListModel.DataBean dataBean = getTypeData(getAdapterPosition());
                    // Sends an analytics event keyed SEARCH_GAME_ITEM_CLICK, with the game name as
                    // its value.
                    MobclickAgent.onEvent(DashouApplication.context, "SEARCH_GAME_ITEM_CLICK", dataBean.getGame_name());

                    // The detail screen receives game_id and title as extras, the same pair the
                    // download area sends when there is no download_data.
                    Intent intent = new Intent(mAct, XGameDetailActivity.class);
                    intent.putExtra("game_id", dataBean.getGame_id());
                    intent.putExtra("title", dataBean.getGame_name());
                    mAct.startActivity(intent);
                }
            });

            startPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    XMyBookingListModel.DataBean dataBean = getTypeData(getAdapterPosition());
                    // Opens the game's URL in the web view screen, titled with the game name.
                    Intent intent = new Intent(mAct, ToWebViewActivity.class);
                    intent.putExtra("title", dataBean.getGame_name());
                    intent.putExtra("url", dataBean.getGame_url());
                    mAct.startActivity(intent);
                }
            });

            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    XMyBookingListModel.DataBean dataBean = getTypeData(getAdapterPosition());

                    // A row without download_data goes to the detail page below.
                    if (dataBean.getDownload_data() != null) {
                        //此处下载与安装及暂停
                        if (dataBean.getDownload_data().getDownloadStatus() < 0) {
                            // If the app is installed and its code is not below the offered
                            // version_code, the tap launches it by package name. Otherwise the tap
                            // downloads it, as a fresh install or an update.
                            if (dataBean.getDownload_data().isInstallApp() && dataBean.getDownload_data().getVersion_code() <= dataBean.getDownload_data().getCurrentVersionCode()) {
                                IntentUtils.startAPP(mAct, dataBean.getDownload_data().getPackage_name());
                            } else {
                                //下载判断是否可以下载
                                if (dataBean.getDownload_data() != null && mDownloadManagerHelper.isCanDownLoadScore(dataBean.getDownload_data().getIntegral())) {
                                    // The download starts only when isCanDownLoadScore accepts the
                                    // game's integral value. The .apk suffix and game id are
                                    // passed along with both URLs.
                                    mDownloadManagerHelper.setDownLoadInfo(dataBean.getDownload_data().getSize(), ".apk", dataBean.getDownload_data().getReal_down_url(), dataBean.getGame_logo(), dataBean.getGame_name(), dataBean.getDownload_data().getDown_url(), dataBean.getDownload_data().getFlag(), dataBean.getDownload_data().getVersion_code(), dataBean.getGame_id());
                                }
                            }
                        } else {
                            // A status of zero or more means a download exists, so its id, status
                            // and path go to the helper's downloadingAction.
                            mDownloadManagerHelper.downloadingAction(dataBean.getDownload_data().getDownloadId(), dataBean.getDownload_data().getDownloadStatus(), dataBean.getDownload_data().getDownloadPath());
                        }
                    } else {
                        Intent intent = new Intent(mAct, XGameDetailActivity.class);
                        intent.putExtra("game_id", dataBean.getGame_id());
                        intent.putExtra("title", dataBean.getGame_name());
                        mAct.startActivity(intent);
                    }
                }
            });

        }
    }

}
