/*
 * Lists luxury gift packs in a RecyclerView. Each row shows a title, description, logo, a
 * remaining-percent line, and a status label with a round progress bar chosen from the claimed
 * flag and status code. Tapping a row opens XGiftDetailActivity. Tapping the get view asks
 * GiftParams.canClick whether the status allows a claim, and either starts one through a lazily
 * created GiftController or falls back to the detail page. A successful claim flags the item as
 * claimed and rebinds its row; both taps log a statistic under the module label.
 */
package com.renledex.dashou.ui.module.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GiftLuxuryAdapter extends RecyclerView.Adapter<GiftLuxuryAdapter.ItemViewHolder> {
    Context mContext;
    /**
     * Statistic module name used by both click handlers; they read it at click time, so a value
     * passed to setModule applies to later clicks.
     */
    String module = "GIFTRELATE_ITEM_CLICK";

    public void setModule(String module) {
        this.module = module;
    }

    /**
     * Shared with the caller rather than copied: setData swaps the reference, and addData appends
     * into whichever list object is current.
     */
    List<GiftModel.DataEntity.LuxuryListEntity> list;

    public GiftLuxuryAdapter(Context context, List<GiftModel.DataEntity.LuxuryListEntity> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        GiftModel.DataEntity.LuxuryListEntity item = list.get(position);
        holder.titleText.setText(item.getTitle());
        holder.contentText.setText(item.getDescription());
        // Without a logo no load is issued, so a recycled row keeps its previous image.
        if (item.getGame_logo() != null && !item.getGame_logo().isEmpty()) {
            Picasso.with(mContext).load(item.getGame_logo()).into(holder.img);
        }
        // Shows the remaining percent in red, two non-breaking spaces, then the number of grabbers
        // in green; remain 40 and number 12 read "剩余40%  12人在疯抢".
        holder.subContentText.setText(Html.fromHtml("剩余<font color='red'>" + item.getRemain() + "%</font>&#160;&#160;  <font color='#21ad05'>" +item.getNumber() + "</font>人在疯抢"));

        // A claimed card overrides the status code and always shows "已领" with an empty bar. If the
        // flag is neither 1 nor 0, neither branch runs and the status views keep what a recycled
        // holder last showed.
        if(item.getIs_get_card() == 1) {
            holder.statusText.setText("已领");
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));

            holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
            holder.roundProgressBar.setCurrentProgress(0);
        } else if(item.getIs_get_card() == 0){
            // Status 1 and any unlisted code show "预约" with the bar at the rounded remaining
            // percent, and 3 shows "领取" the same way. 0 and 2 show "结束" with an empty bar, and 4
            // shows "淘号" with a full bar.
            switch (item.getStatus()) {
                case 1:
                    holder.statusText.setText("预约");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_older));

                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_older));
                    // The remaining value is rounded, then cast to int; e.g. remain 37.6 puts the
                    // bar at 38.
                    holder.roundProgressBar.setCurrentProgress((int) Math.round(item.getRemain()));
                    break;
                case 3:
                    holder.statusText.setText("领取");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_get));

                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_get));
                    holder.roundProgressBar.setCurrentProgress((int) Math.round(item.getRemain()));
                    break;
                case 0:
                    holder.statusText.setText("结束");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));

                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
                    holder.roundProgressBar.setCurrentProgress(0);
                    break;
                case 2:
                    holder.statusText.setText("结束");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));

                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
                    holder.roundProgressBar.setCurrentProgress(0);
                    break;
                case 4:
                    holder.statusText.setText("淘号");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_tao));

                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_tao));
                    holder.roundProgressBar.setCurrentProgress(100);
                    break;

                default:
                    holder.statusText.setText("预约");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_older));

                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_older));
                    holder.roundProgressBar.setCurrentProgress((int) Math.round(item.getRemain()));
                    break;
            }
        }
    }

    public void setData(List<GiftModel.DataEntity.LuxuryListEntity> data_list) {
        list = data_list;
        // Replaces the list reference and redraws every row.
        notifyDataSetChanged();
    }

    public void addData(List<GiftModel.DataEntity.LuxuryListEntity> more_list) {
        // Appends in place, so a list handed to the constructor or setData grows too when it is
        // still the current one; a full redraw follows.
        list.addAll(more_list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        public TextView titleText;
        public TextView subContentText;
        public TextView contentText;
        public View getView;
        public RoundProgressBar roundProgressBar;
        public TextView statusText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.gift_luxury_imageview);
            titleText = (TextView) itemView.findViewById(R.id.gift_luxury_title_text);
            contentText = (TextView) itemView.findViewById(R.id.gift_luxury_content_text);
            subContentText = (TextView) itemView.findViewById(R.id.gift_luxury_sub_content_text);
            getView = itemView.findViewById(R.id.gift_luxury_get_view);
            roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            statusText = (TextView) itemView.findViewById(R.id.gift_luxury_status_text);
            // A row tap logs the item title and opens the detail page with the item's ft_id as
            // "f_id" plus its title.
            itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    GiftModel.DataEntity.LuxuryListEntity item = list.get(getAdapterPosition());
                    setModule(GiftLuxuryAdapter.this.module, item.getTitle());
                    super.onClick(v);
                    Intent content = new Intent(mContext, XGiftDetailActivity.class);
                    content.putExtra("f_id", item.getFt_id());
                    content.putExtra("title", item.getTitle());
                    mContext.startActivity(content);
                }
            });

            // The status decides the outcome: a claimable status starts the grab, and any other
            // opens the same detail page a row tap would.
            getView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    // Kept final so the result callback can mark this same object after the
                    // request returns.
                    final GiftModel.DataEntity.LuxuryListEntity item = list.get(getAdapterPosition());
                    setModule(GiftLuxuryAdapter.this.module, "领取--" + item.getTitle());
                    super.onClick(v);
                    if (GiftParams.canClick(item.getStatus())) {
                        // Besides status and ft_id, the call gets the game name, the game id, and
                        // whether the item has a non-empty soft_url.
                        getGiftController().startToQiang(mContext, item.getStatus(), item.getFt_id(), new GiftControllerListener() {
                            @Override
                            public void onShowProgress() {

                            }

                            @Override
                            public void onControllerBack(boolean Success, String msg) {
                                // A failed claim changes nothing, so the row keeps its current
                                // status.
                                if (Success) {
                                    // The item captured at click time is marked, and its row is
                                    // looked up in the current list when the result arrives.
                                    // Marking the item claimed locally makes the rebind show "已领"
                                    // without reloading data.
                                    item.setIs_get_card(1);
                                    // If setData replaced the list before the result arrived, the
                                    // item is not found and no row is refreshed.
                                    int pos = list.indexOf(item);
                                    if (pos != -1) {
                                        notifyItemChanged(pos);
                                    }

                                }

                            }
                        }, item.getGame_name(), item.getGame_id(), !TextUtils.isEmpty(item.getSoft_url()));
                    } else {
                        Intent content = new Intent(mContext, XGiftDetailActivity.class);
                        content.putExtra("f_id", item.getFt_id());
                        content.putExtra("title", item.getTitle());
                        mContext.startActivity(content);
                    }
                }
            });
        }
    }


    /**
     * Created on first use and reused for later claims until delGiftController drops it.
     */
    GiftController giftController;

    /**
     * Builds the controller lazily, so an adapter whose get view is never tapped for a claimable
     * item creates none.
     */
    public GiftController getGiftController() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }

    /**
     * Detaches the controller's view and clears the field, so a later claim gets a new controller
     * from getGiftController. A second call does nothing, because the null check skips it.
     */
    public void delGiftController(){
        if (giftController!=null) {
            giftController.detachView();
            giftController = null;
        }
    }


}
