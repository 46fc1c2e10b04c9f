/*
 * Fills one section's grid with goods cells, each showing a cover image, title, HTML score, an
 * optional struck-through original price, a new-user badge and an exchange text. The list is fixed
 * at construction, and the tag title is set afterwards so that click statistics combine the
 * section title with the item title. A cell click reads its bean back from the view tag and picks
 * a detail screen from the bean's type.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;

import java.util.List;

public class XMallMainItemAdapter extends RecyclerView.Adapter<XMallMainItemAdapter.ItemViewHolder> {

    Context mContext;

    /**
     * Cell data as handed in; a null list gives zero cells.
     */
    private List<XMallMainModel.DataBeanX.DataBean> list;

    public XMallMainItemAdapter(Context context, List<XMallMainModel.DataBeanX.DataBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Section title put before each click's statistics label; empty until setTagTitle is called.
     */
    String TagTitle = "";

    public String getTagTitle() {
        return TagTitle;
    }

    public void setTagTitle(String tagTitle) {
        TagTitle = tagTitle;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_mall_main_sub_item, parent, false));

    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        XMallMainModel.DataBeanX.DataBean bean = list.get(position);
        // The bean is kept on the cell view so the click listener reads the bean bound last
        // instead of capturing a position.
        holder.itemView.setTag(bean);
        holder.text.setText(bean.getTitle());
        holder.priceText.setText(Html.fromHtml(bean.getScore()));
        // An empty original price hides that view; otherwise it is shown with strike-through drawn
        // by its paint.
        if (TextUtils.isEmpty(bean.getOriginal_price())) {
            holder.originalPriceText.setVisibility(View.GONE);
        } else {
            holder.originalPriceText.setVisibility(View.VISIBLE);
            holder.originalPriceText.setText(bean.getOriginal_price());
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The badge shows only when new_user equals 1.
        if (bean.getNew_user() == 1) {
            holder.newImg.setVisibility(View.VISIBLE);
        } else {
            holder.newImg.setVisibility(View.GONE);
        }
        holder.descText.setText(bean.getExchage());
        // The card is half the width returned by ResourceUtils.getWidth minus 12, and a quarter of
        // that width high; e.g. 1080 gives 528 by 270.
        holder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2 - 12, ResourceUtils.getWidth(mContext) / 4));
        if (!TextUtils.isEmpty(bean.getCover())) {
            Glide.with(mContext).load(bean.getCover()).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.default_pic);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                XMallMainModel.DataBeanX.DataBean dataBean = (XMallMainModel.DataBeanX.DataBean) v.getTag();
                // Module and label are set before super.onClick runs, so that call sees this
                // cell's label; e.g. section title A and item B give A--B.
                super.setModule("store", getTagTitle() + "--" + dataBean.getTitle());

                super.onClick(v);


                // Type 0 passes value as the detail id, type 1 passes id instead, and type 2 opens
                // the gift detail with value as f_id; any other type only does the statistics
                // call.
                if (dataBean.getType() == 0) {

                    Intent intent = new Intent(mContext, XMallDetailActivity.class);
                    intent.putExtra("ID_KEY", dataBean.getValue());
                    intent.putExtra("title", dataBean.getTitle());
                    mContext.startActivity(intent);
                } else if (dataBean.getType() == 1) {
                    Intent intent = new Intent(mContext, XMallDetailActivity.class);
                    intent.putExtra("ID_KEY", dataBean.getId());
                    intent.putExtra("title", dataBean.getTitle());
                    mContext.startActivity(intent);
                } else if (dataBean.getType() == 2) {
                    Intent intent = new Intent(mContext, XGiftDetailActivity.class);
                    intent.putExtra("f_id", dataBean.getValue());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text;
        private View contentView;

        private CardView cardView;
        private TextView priceText;
        private TextView originalPriceText;
        private TextView descText;
        private View newImg;


        public ItemViewHolder(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            originalPriceText = (TextView) itemView.findViewById(R.id.original_price_text);
            newImg = itemView.findViewById(R.id.new_img);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
        }
    }
}
