/*
 * Binds a list of HotData game entries into grid cells, each showing an icon, name, category text
 * cut to 8 characters and a visit count in red. Cells branch on a game_type of "10". Those show a
 * download button and open GameDetailActivity when tapped. All others show a start button and
 * launch play through StartGameActivityUtils. The download button goes through setDownLoadInfo,
 * which fills and shows a HomeDownload dialog; confirming it logs a MobclickAgent event and sends
 * a GET to the item's down_url.
 */
package com.renledex.dashou.ui.module.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.DasBitmap;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.download.DownloadInfoCallBack;
import com.renledex.dashou.download.HomeDownload;
import com.renledex.dashou.ui.entity.DownLoadUrl;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.module.detail.GameDetailActivity;

import java.util.List;

public class GameSelectionAdapter extends RecyclerView.Adapter<GameSelectionAdapter.ItemHolderView> {

    /**
     * Stays null after the one-argument constructor until setData is called, and getItemCount
     * reports zero meanwhile; the click listeners read this same field at click time.
     */
    private List<HotData> list;
    private Context mContext;

    public GameSelectionAdapter(Context mContext, List<HotData> list) {
        this.list = list;
        this.mContext = mContext;
    }

    public GameSelectionAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Stores the caller's list reference as is, then asks RecyclerView to rebind every visible
     * row.
     */
    public void setData(List<HotData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public GameSelectionAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the cell the parent's layout params while
        // leaving attachment to RecyclerView.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.selection_grid_item_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        HotData item = list.get(position);

        // Both branches set both buttons because holders are recycled; setting only one would
        // leave a recycled cell with the previous item's button state.
        if ("10".equals(item.getGame_type())) {
            holder.down_game.setVisibility(View.VISIBLE);
            holder.start_game.setVisibility(View.GONE);
        } else {
            holder.down_game.setVisibility(View.GONE);
            holder.start_game.setVisibility(View.VISIBLE);
        }
        DasBitmap.getInstance().display(holder.iconView, item.getLogo());
        holder.game_name.setText(item.getGame_name());
        // The cut is written back into the HotData itself, so a 10-character type name is stored
        // as its first 8 characters and later binds find it already short.
        if (item.getType_name() != null && item.getType_name().length() > 8) {
            item.setType_name(item.getType_name().substring(0, 8));
        }
        holder.game_category.setText(item.getType_name());
        // With 1200 visits this renders "人气:" followed by 1200 in red.
        holder.game_popularity.setText(Html.fromHtml("人气:<font color='red'>" + item.getGame_visits() + "</font>"));
    }

    /**
     * Non-static inner class, so its listeners reach the adapter's list and mContext directly.
     */
    class ItemHolderView extends RecyclerView.ViewHolder {
        public RoundedImageView iconView;
        public TextView game_popularity, start_game, game_category, game_name, down_game;

        public ItemHolderView(final View itemView) {
            super(itemView);
            iconView = (RoundedImageView) itemView.findViewById(R.id.gift_adapter_inner_griditem_imageview);
            game_popularity = (TextView) itemView.findViewById(R.id.game_popularity);
            start_game = (TextView) itemView.findViewById(R.id.start_game);
            game_category = (TextView) itemView.findViewById(R.id.game_category);
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            down_game = (TextView) itemView.findViewById(R.id.down_game);
            // Listeners are attached once per holder and look up the item through
            // getAdapterPosition on each click, so they follow whatever row the holder is bound
            // to.
            start_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QqesPlayBean mQqesPlayBean = StartGameActivityUtils.convertToQq(list.get(getAdapterPosition()));
                    StartGameActivityUtils.jump2GamePlay(mContext, mQqesPlayBean);
                }
            });

            down_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HotData item = list.get(getAdapterPosition());
                    // The file type is fixed to ".apk"; size, both URLs, flag and version id all
                    // come from the item's download data.
                    setDownLoadInfo(item.getDownload_data().getSize(), ".apk", item.getDownload_data().getReal_down_url(), item.getLogo(), item.getGame_name(), item.getDownload_data().getDown_url(), item.getDownload_data().getFlag(), item.getDownload_data().getVersion_id(), item.getGame_id());
                }
            });
            itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    HotData item = list.get(getAdapterPosition());
                    // The module and name are set before super.onClick so the statistics call sees
                    // this item.
                    super.setModule("HOME_SELECTED_GAME", item.getGame_name());
                    super.onClick(v);
                    if ("10".equals(item.getGame_type())) {
                        // The Intent is built with the application context but started from the
                        // adapter's mContext.
                        Intent intent = new Intent(DashouApplication.context, GameDetailActivity.class);
                        intent.putExtra("game_id", item.getGame_id());
                        intent.putExtra("title", item.getGame_name());
                        mContext.startActivity(intent);
                    } else {
                        QqesPlayBean mQqesPlayBean = StartGameActivityUtils.convertToQq(item);
                        StartGameActivityUtils.jump2GamePlay(mContext, mQqesPlayBean);
                    }

                }
            });
        }
    }

    /**
     * Each argument goes to its HomeDownload setter, so callers must pass them in this exact
     * positional order.
     */
    public void setDownLoadInfo(String downLoadLength, String downLoadType, String realDownUrl, String imgUrl,
                                final String appName, final String downUrl, String channelText,
                                int versionId, String gameId) {
        HomeDownload homeDownload = new HomeDownload(mContext, new DownloadInfoCallBack() {
            @Override
            public void clickOnSure() {
                com.umeng.analytics.MobclickAgent.onEvent(DashouApplication.context, "HOME_SELECTED_GAME", "下载--" + appName);
                // Sends down_url as a GET with no parameters and parses the reply as DownLoadUrl.
                DasHttp.get(downUrl, null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
                    @Override
                    public void doFinish(boolean success, boolean fail, DownLoadUrl responseData) {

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
        homeDownload.setDownLoadUrl(realDownUrl);
        homeDownload.setImgUrl(imgUrl);
        homeDownload.setAppName(appName);
        homeDownload.setmGameId(gameId);
        homeDownload.setmChannelText(channelText);
        // Every setter runs before showDialog, so the dialog opens with all values filled in;
        // setGotoDownLoad(false) is part of that setup.
        homeDownload.setGotoDownLoad(false);
        homeDownload.showDialog();
    }
}
