/*
 * Binds the luxury gift entries to rows with a title, a game logo and a claim button whose text,
 * colour and background come from the entry's claim flag and status. Tapping the row opens
 * XGiftDetailActivity for the entry's ft_id. Tapping the button starts a claim through
 * GiftController when GiftParams allows the status and the gift is unclaimed; otherwise it opens
 * the same detail screen. A successful claim flips the entry's flag and rebinds the list.
 */
package com.renledex.dashou.newframe.modules.main.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.GiftControllerListener;
import com.renledex.dashou.base.GiftParams;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.module.gift.model.GiftModel;

import java.util.List;

@Deprecated
public class XGiftLuxurySubAdapter extends RecyclerView.Adapter<XGiftLuxurySubAdapter.ItemViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0; entries are changed in place when a claim
     * succeeds.
     */
    private List<GiftModel.DataEntity.LuxuryListEntity> list;
    Context mContext;

    public XGiftLuxurySubAdapter(Context context, List<GiftModel.DataEntity.LuxuryListEntity> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.x_gift_luxury_sub_itemview, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final GiftModel.DataEntity.LuxuryListEntity entity = list.get(position);

        holder.itemView.setTag(entity);
        holder.text.setText(entity.getTitle());
        // Square logo, a quarter of the screen width plus 20 pixels; at 1080 wide that is 290 by
        // 290.
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 4 + 20, ResourceUtils.getWidth(mContext) / 4 + 20));
        if (!TextUtils.isEmpty(entity.getGame_logo())) {
            Glide.with(mContext).
                    load(entity.getGame_logo())
                    .placeholder(R.drawable.ic_launcher_dark)
                    .error(R.drawable.ic_launcher_dark)
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }
        // A flag of 1 gets a fixed label with the end colour and background, 0 derives label,
        // colour and background from status, and any other value leaves the button as it was last
        // bound.
        if (entity.getIs_get_card() == 1) {
            holder.giftBtnText.setText("已领取");
            holder.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
            holder.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
        } else if (entity.getIs_get_card() == 0) {
            holder.giftBtnText.setText(GiftParams.getGiftStatus(entity.getStatus()));
            // The text colour is a colour state list, so it can change with the button's pressed
            // or enabled state.
            holder.giftBtnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(entity.getStatus())));
            holder.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(entity.getStatus()));
        }

        holder.itemView.setTag(entity);
        holder.giftBtnText.setTag(entity);
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // Reads the row's entity tag at click time, so a recycled row opens the entry it
                // was last bound to.
                GiftModel.DataEntity.LuxuryListEntity entity = (GiftModel.DataEntity.LuxuryListEntity) v.getTag();
                super.setModule("GIFTRELATE_ITEM_CLICK", entity.getTitle());
                super.onClick(v);
                Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                intent.putExtra("f_id", entity.getFt_id());
                mContext.startActivity(intent);
            }
        });
        // Replaces the entity tag set just above, so the button's handler reads back an int
        // position while the row keeps its entity tag.
        holder.giftBtnText.setTag(position);
        holder.giftBtnText.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time; the claim marks the entry read here.
                final int position = (int) v.getTag();
                final GiftModel.DataEntity.LuxuryListEntity entity = list.get(position);
                super.setModule("PACKAGE_HOME_PAGE_SOLE", "领取--" + entity.getTitle());
                super.onClick(v);
                // Only a clickable status with an unclaimed flag starts a claim; a claimed gift or
                // a non-clickable status falls through to the detail screen.
                if (GiftParams.canClick(entity.getStatus()) && entity.getIs_get_card() == 0) {
                    // The last argument is true when the entry has a non-empty soft_url.
                    GiftController.instance().startToQiang(mContext, entity.getStatus(), entity.getFt_id(), new GiftControllerListener() {
                        @Override
                        public void onShowProgress() {

                        }

                        @Override
                        public void onControllerBack(boolean result, String msg) {
                            if (result) {
                                // Marks the captured entry claimed and rebinds all rows, which
                                // sends this button through the flag-1 branch; a failed claim
                                // changes nothing.
                                entity.setIs_get_card(1);
                                notifyDataSetChanged();
                            }
                        }
                    }, entity.getGame_name(), entity.getGame_id(), !TextUtils.isEmpty(entity.getSoft_url()));
                } else {
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", entity.getFt_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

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
