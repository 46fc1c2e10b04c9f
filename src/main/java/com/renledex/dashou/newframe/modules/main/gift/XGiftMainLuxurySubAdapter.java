/*
 * Binds gift cards for the gift main screen: each row shows a title, an image, a star rating, a
 * remaining-stock bar and a claim button whose look depends on the claim flag and the status. Rows
 * are built from the list passed to the constructor, and both click handlers read items back from
 * that same list, so it must stay aligned with what was last bound. Tapping a row opens the gift
 * detail screen. Tapping the button either starts a claim through GiftController or falls back to
 * the detail screen, and a finished claim on status 3 marks the item claimed and redraws every
 * row.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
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

public class XGiftMainLuxurySubAdapter extends RecyclerView.Adapter<XGiftMainLuxurySubAdapter.ItemViewHolder> {

    Context mContext;
    /**
     * Held by reference, not copied, so the claim callback's setIs_get_card change on an item is
     * the state the following notifyDataSetChanged redraws.
     */
    private List<XGiftMainModel.DataBeanX.DataBean> list;

    public XGiftMainLuxurySubAdapter(Context mContext, List<XGiftMainModel.DataBeanX.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.x_gift_main_luxury_sub_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        final XGiftMainModel.DataBeanX.DataBean dataBean = list.get(position);
        holder.itemView.setTag(dataBean);
        holder.text.setText(dataBean.getTitle());

        // Card width and image size both derive from ResourceUtils.getWidth: if it returns 1080,
        // the card is 1080/3+60 = 420 wide and the image is 420 by 1080/6+60 = 240.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ResourceUtils.getWidth(mContext)/3+60,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.contentView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ResourceUtils.getWidth(mContext)/3+60,
                ResourceUtils.getWidth(mContext)/6+60);

        holder.img.setLayoutParams(layoutParams1);
        // A non-empty game logo field selects the Glide path, which loads the item's img URL with
        // default_pic as both placeholder and error image; otherwise the dark launcher icon is
        // shown.
        if (!TextUtils.isEmpty(dataBean.getGame_logo())) {
            Glide.with(mContext).load(dataBean.getImg()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher_dark);
        }

        holder.ratingBar.setProgress(dataBean.getStar_level());
        // The bar takes remain truncated to int, while the label switches on remain_num: 10 or
        // fewer shows the count with 个 (7 gives "7个"), and above 10 shows remain followed by a
        // percent sign.
        holder.horizontalProgressBar.setProgress((int) dataBean.getRemain());
        if(dataBean.getRemain_num()<=10){
            holder.progressbarText.setText(dataBean.getRemain_num()+"个");
        }else{
            holder.progressbarText.setText(dataBean.getRemain()+"%");
        }

        // Claim flag 1 shows the fixed claimed label with end-state colors, and 0 takes text,
        // color list and background from GiftParams by status; any other value leaves the button
        // as the recycled view last had it.
        if (dataBean.getIs_get_card() == 1) {
            holder.giftBtnText.setText("已领取");
            holder.giftBtnText.setTextColor(mContext.getResources().getColor(R.color.gift_text_end_color));
            holder.giftBtnText.setBackgroundResource(R.drawable.gift_end_btn_unselected);
        } else if (dataBean.getIs_get_card() == 0) {
            holder.giftBtnText.setText(GiftParams.getGiftStatus(dataBean.getStatus()));
            holder.giftBtnText.setTextColor(mContext.getResources().getColorStateList(GiftParams.getGiftStatusTextColorNew(dataBean.getStatus())));
            holder.giftBtnText.setBackgroundResource(GiftParams.getEventStatusBgNew(dataBean.getStatus()));
        }

        // itemView carries the bean for the row click handler; the giftBtnText tag set here is
        // overwritten further down.
        holder.itemView.setTag(dataBean);
        holder.giftBtnText.setTag(dataBean);

        // Records a GIFTRELATE_ITEM_CLICK statistic with the title before super.onClick, then
        // opens the detail screen keyed by ft_id under "f_id".
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {

                XGiftMainModel.DataBeanX.DataBean  tempDataBean = (XGiftMainModel.DataBeanX.DataBean) v.getTag();
                super.setModule("GIFTRELATE_ITEM_CLICK", tempDataBean.getTitle());
                super.onClick(v);
                Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                intent.putExtra("f_id", tempDataBean.getFt_id());
                mContext.startActivity(intent);

            }
        });

        // Replaces the bean tag with the position because the button handler casts its tag to int;
        // placing this before the earlier setTag would make that cast fail.
        holder.giftBtnText.setTag(position);
        holder.giftBtnText.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // Looks the item up again by the position captured at bind time, not through the
                // dataBean captured above.
                int position = (int) v.getTag();
                final XGiftMainModel.DataBeanX.DataBean data = list.get(position);
                super.setModule("PACKAGE_HOME_PAGE_SOLE", "领取--" + data.getTitle());
                super.onClick(v);

                // Only a claimable status with the item not yet claimed starts a claim; everything
                // else, including already claimed items, goes to the detail screen.
                if (GiftParams.canClick(data.getStatus()) && data.getIs_get_card() == 0) {
                    GiftController.instance().startToQiang(mContext, data.getStatus(), data.getFt_id(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isFinished, String code) {
                            // Only a finished claim on status 3 flips the local flag to 1 and
                            // rebinds all rows, which turns the button into the claimed label
                            // without a new fetch.
                            if (isFinished) {
                                if (data.getStatus() == 3) {
                                    data.setIs_get_card(1);
                                    notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onShowProgress() {

                        }
                    }, data.getGame_name(), data.getGame_id(), !TextUtils.isEmpty(data.getSoft_url()));
                } else {
                    //去礼包详细页面
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", data.getFt_id());
                    mContext.startActivity(intent);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, so onBindViewHolder never reads the list in that
        // case.
        return (list != null && list.size() != 0) ? list.size() : 0;
    }


    /**
     * Finds each child view once per inflated row so that binding does not repeat findViewById.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private ImageView img;
        private TextView text;
        private TextView giftBtnText;
        private ProgressBar horizontalProgressBar;
        private TextView progressbarText;
        private RatingBar ratingBar;


        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
            giftBtnText = (TextView) itemView.findViewById(R.id.gift_btn_text);
            horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            progressbarText = (TextView) itemView.findViewById(R.id.progressbar_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }


    }
}
