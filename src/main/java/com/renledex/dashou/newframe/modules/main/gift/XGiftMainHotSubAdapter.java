/*
 * Binds the hot-gift row. Each cell shows a title, the game logo and a claim button whose text,
 * colour and background follow is_get_card and the GiftParams status mappings. Tapping the cell
 * opens the gift detail by ft_id. Tapping the button starts a claim through GiftController when
 * the status allows it and the gift is unclaimed, and otherwise opens the detail. After a
 * successful claim with status 3, the item in the adapter's list is marked claimed and every cell
 * rebinds, which switches the button to the claimed style.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.ui.busi.GiftController;

import java.util.List;

public class XGiftMainHotSubAdapter extends RecyclerView.Adapter<XGiftMainHotSubAdapter.ItemViewHolder> {

    Context mContext;
    private List<XGiftMainModel.DataBeanX.DataBean> list;

    public XGiftMainHotSubAdapter(Context context,
                                    List<XGiftMainModel.DataBeanX.DataBean> itemList) {
        this.mContext = context;
        this.list = itemList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.x_gift_main_hot_sub_itemview, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final XGiftMainModel.DataBeanX.DataBean item = list.get(position);
        holder.itemView.setTag(item);
        holder.text.setText(item.getTitle());
        // The logo is square, with side ResourceUtils.getWidth(mContext) / 5 - 10. For a width of
        // 1080 that is 216 - 10 = 206.
        holder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/5-10,ResourceUtils.getWidth(mContext)/5-10));
        // An empty logo URL shows the launcher icon without loading; otherwise x_ic_default
        // replaces a failed load.
        if (!TextUtils.isEmpty(item.getGame_logo())) {
            Glide.with(mContext)
                    .load(item.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.mipmap.x_ic_default)
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        // is_get_card 1 gives the fixed claimed style and 0 gives the status-driven style. Any
        // other value leaves the button as the recycled holder last had it.
        if (item.getIs_get_card()==1) {
            holder.giftBtnText.setText("已领取");
            holder.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
            holder.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
        } else if (item.getIs_get_card()==0) {
            holder.giftBtnText.setText(GiftParams.getGiftStatus(item.getStatus()));
            holder.giftBtnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(item.getStatus())));
            holder.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(item.getStatus()));
        }
        holder.itemView.setTag(item);
        holder.giftBtnText.setTag(item);
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The cell listener reads the item from the cell's tag, which keeps the item,
                // while the button's tag is replaced by the position below.
                final XGiftMainModel.DataBeanX.DataBean view = (XGiftMainModel.DataBeanX.DataBean) v.getTag();
                super.setModule("GIFTRELATE_ITEM_CLICK",view.getTitle());
                super.onClick(v);

                Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                intent.putExtra("f_id",view.getFt_id());
                mContext.startActivity(intent);
            }
        });
        // The button's tag now holds the bound position as an Integer, which its click handler
        // reads back to look up the item in the list.
        holder.giftBtnText.setTag(position);
        holder.giftBtnText.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The position is fixed at bind time; the claim marks the item read here.
                final int position = (Integer) v.getTag();
                final XGiftMainModel.DataBeanX.DataBean giftDataBean = list.get(position);
                super.setModule("PACKAGE_HOME_PAGE_SOLE", "领取--" + giftDataBean.getTitle());
                super.onClick(v);
                // A claim starts only when GiftParams allows clicks for this status and the item
                // is not yet claimed. In every other case the tap opens the gift detail, as the
                // cell does.
                if (GiftParams.canClick(giftDataBean.getStatus()) && giftDataBean.getIs_get_card()==0) {
                    // 跳去领取礼包
                    GiftController.instance().startToQiang(mContext, giftDataBean
                            .getStatus(), giftDataBean.getFt_id(), new GiftControllerListener() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onControllerBack(boolean result,String msg) {
                            // Only a successful result for an item with status 3 changes local
                            // state; other outcomes leave the button as it was.
                            if (result && giftDataBean.getStatus()==3) {
                                giftDataBean.setIs_get_card(1);
                                // Rebinds every cell, so this item's button switches to the
                                // claimed style.
                                XGiftMainHotSubAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }, giftDataBean.getGame_name(), giftDataBean.getGame_id(),!TextUtils.isEmpty(giftDataBean.getSoft_url()));
                } else {
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id",giftDataBean.getFt_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list!=null?list.size():0;
    }



    /**
     * Caches the logo, title and claim-button views once per inflated cell.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text;
        private TextView giftBtnText;



        public ItemViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
            giftBtnText = (TextView) itemView.findViewById(R.id.gift_btn_text);

        }
    }
}
