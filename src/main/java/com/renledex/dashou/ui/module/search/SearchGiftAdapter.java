/*
 * Binds gift search results into a RecyclerView, showing each gift's title, description, logo,
 * remaining share and a status label with a coloured progress ring. Binding first checks whether
 * the user already claimed the gift, then picks the label, colour and ring value from the gift's
 * status. Tapping a row opens the gift detail screen. Tapping the status area asks a lazily
 * created GiftController to claim the gift, and its callback marks the entity claimed and
 * refreshes that row. The entity list is the state shared by binding, the click handlers and that
 * callback, and setData and addData change it.
 */
package com.renledex.dashou.ui.module.search;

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
import com.renledex.dashou.ui.module.search.model.SearchGiftModel;
import com.renledex.dashou.ui.widget.RoundProgressBar;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Holds the given list by reference. The GiftController is created on the first claim and released
 * through delGiftController.
 */
@Deprecated
public class SearchGiftAdapter extends RecyclerView.Adapter<SearchGiftAdapter.ItemViewHolder> {

    GiftController giftController;
    Context mContext;
    List<SearchGiftModel.DataEntity> list;

    /**
     * Creates the controller on first use and returns the same one until delGiftController clears
     * it.
     */
    public GiftController getGiftController() {
        if (giftController == null) {
            giftController = new GiftController();
        }
        return giftController;
    }

    /**
     * Detaches and drops the controller, so a later claim creates a fresh one; does nothing when
     * no controller exists.
     */
    public void delGiftController() {
        if (giftController != null) {
            giftController.detachView();
            giftController = null;
        }
    }
    public SearchGiftAdapter(Context context, List<SearchGiftModel.DataEntity> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.search_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final SearchGiftModel.DataEntity bean = list.get(position);
        // The tag holds the bound entity, but the click handlers read the entity at the adapter
        // position instead.
        holder.getView.setTag(bean);
        holder.titleText.setText(bean.getTitle());
        holder.contentText.setText(bean.getDescription());
        // The logo is loaded only for a non-null, non-empty URL.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Picasso.with(mContext).load(bean.getGame_logo()).into(holder.img);
        }
        // HTML line with the remaining percentage in a red font and card_number in a second
        // colour, separated by two non-breaking spaces; remain 37 and 120 cards show 37% and 120.
        holder.subContentText.setText(Html.fromHtml("剩余<font color='red'>" + bean.getRemain()
                + "%</font>&#160;&#160;  <font color='#21ad05'>" + bean.getCard_number()
                + "</font>人在疯抢"));

        // A claimed gift shows the claimed label, the end colour and an empty ring, whatever its
        // status.
        if(bean.getIs_get_card()==1){//0未领取1已领取
            holder.statusText.setText("已领");
            holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));
            holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
            holder.roundProgressBar.setCurrentProgress(0);
        }else if(bean.getIs_get_card()==0){
            // Status 0 and 2 both show the ended label with an empty ring. Status 1 and any
            // unknown status show the reservation label with the ring at the remaining share.
            // Status 3 shows the claim label at the remaining share, and status 4 shows its own
            // label and colour with a full ring.
            switch (bean.getStatus()) {
                case 0:
                    holder.statusText.setText("结束");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));
                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
                    holder.roundProgressBar.setCurrentProgress(0);
                    break;
                case 1:
                    holder.statusText.setText("预约");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_older));
                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_older));
                    // The remaining share is rounded to the nearest whole percent, so 37.6 becomes
                    // 38 and 37.4 becomes 37.
                    holder.roundProgressBar.setCurrentProgress((int) Math.round( bean.getRemain() ));
                    break;
                case 2:
                    holder.statusText.setText("结束");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_end));
                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_end));
                    holder.roundProgressBar.setCurrentProgress(0);
                    break;
                case 3:
                    holder.statusText.setText("领取");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_get));
                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_get));
                    holder.roundProgressBar.setCurrentProgress((int) Math.round( bean.getRemain() ));
                    break;
                case 4:
                    holder.statusText.setText("淘号");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_tao));
                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_tao));
                    // Status 4 fills the ring to 100 whatever the remaining share is.
                    holder.roundProgressBar.setCurrentProgress(100);
                    break;
                default:
                    holder.statusText.setText("预约");
                    holder.statusText.setTextColor(mContext.getResources().getColor(R.color.gift_status_older));
                    holder.roundProgressBar.setProgressColor(mContext.getResources().getColor(R.color.gift_status_older));
                    holder.roundProgressBar.setCurrentProgress((int) Math.round( bean.getRemain() ));
                    break;
            }
        }

    }

    /**
     * Replaces the list reference, so the click handlers and the claim callback use the new list
     * afterwards.
     */
    public void setData(List<SearchGiftModel.DataEntity> data) {
        this.list = data;
        this.notifyDataSetChanged();
    }
    /**
     * Appends in place, so the current list must be non-null and modifiable.
     */
    public void addData(List<SearchGiftModel.DataEntity> data) {
        this.list.addAll(data);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Finds each child view once and sets two click targets: the whole row and the status area.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView contentText;
        public TextView subContentText;
        public TextView statusText;
        public RoundProgressBar roundProgressBar;
        public View getView;
        ImageView img;//游戏logo

        public ItemViewHolder(final View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.gift_luxury_imageview);
            titleText = (TextView) itemView.findViewById(R.id.gift_luxury_title_text);
            contentText = (TextView) itemView.findViewById(R.id.gift_luxury_content_text);
            subContentText = (TextView) itemView.findViewById(R.id.gift_luxury_sub_content_text);
            getView = itemView.findViewById(R.id.gift_luxury_get_view);
            roundProgressBar = (RoundProgressBar) itemView.findViewById(R.id.roundProgressBar);
            statusText = (TextView) itemView.findViewById(R.id.gift_luxury_status_text);

            // setModule runs before super.onClick, so the superclass handles the click with this
            // module name and the gift title already set.
            itemView.setOnClickListener(new OnClickWithStatist() {//整个item的点击进入礼包详情
                @Override
                public void onClick(View v) {
                    //重写统计module
                    final SearchGiftModel.DataEntity bean = list.get(getAdapterPosition());
                    super.setModule("SEARCH_GIFT_ITEM_CLICK",bean.getTitle());
                    super.onClick(v);
                    Intent i = new Intent(mContext, XGiftDetailActivity.class);
                    // The detail screen receives the gift id under the 'f_id' key.
                    i.putExtra("f_id", bean.getId());
                    mContext.startActivity(i);
                }
            });
            // A claim starts only when GiftParams.canClick accepts the gift's status; otherwise
            // the tap does nothing beyond super.onClick.
            getView.setOnClickListener(new OnClickWithStatist() {//礼包右边整块的点击直接进入开始领取
                @Override
                public void onClick(View v) {
                    //重写统计module
                    final SearchGiftModel.DataEntity bean = list.get(getAdapterPosition());
                    super.setModule("SEARCH_GIFT_ITEM_CLICK_DIRECT",bean.getTitle());

                    super.onClick(v);
                    if (GiftParams.canClick(bean.getStatus())) {//抢礼包
                        // Passes the status, gift id, game name, game id and whether the gift has
                        // a real download URL. The bean captured here is the one the callback
                        // later marks as claimed.
                        getGiftController().startToQiang(mContext, bean.getStatus(), bean.getId(),
                                new GiftControllerListener() {
                                    @Override
                                    public void onShowProgress() {
                                    }

                                    @Override
                                    public void onControllerBack(boolean fromCache, String data) {
                                        // The row is marked as claimed only when the controller
                                        // reports fromCache. The clicked gift is marked, and its
                                        // row is refreshed only if it is still in the list.
                                        if (fromCache) {
                                            bean.setIs_get_card(1);
                                            int index = list.indexOf(bean);
                                            if (index >= 0) {
                                                notifyItemChanged(index);
                                            }
                                        }
                                    }
                                },bean.getGame_name(),bean.getGame_id(),!TextUtils.isEmpty(bean.getReal_down_url()));
                    }
                }
            });
        }
    }

}
