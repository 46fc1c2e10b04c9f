/*
 * Binds a list of strategy articles to a RecyclerView. Positions 6, 12, 18 and so on get a large
 * layout with a description, and every other position gets a compact row. getItemViewType picks
 * the layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from
 * the shared list by position. On a tap, either holder reads that list again, opens
 * ArticleDetailActivity with the article id and the current pp flag, and logs an analytics event.
 * addData appends to the same list and redraws every row.
 */
package com.renledex.dashou.ui.module.information;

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
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.ui.module.information.model.StrategyModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ArticleRelateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context mContext;
    List<StrategyModel.DataEntity> list;
    /**
     * getItemViewType only ever returns the derived header value, 1001. Compact rows get the base
     * adapter's default type, and onCreateViewHolder treats any type other than 1001 as a compact
     * row.
     */
    private int TYPE_ITEM_NORMAL = 1000;//正常样式
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;//正常大图样式
    /**
     * Sent as the "PP" extra on every tap. It is read when the tap happens, so setPP also affects
     * later taps on rows that are already bound.
     */
    boolean pp = true;
    public ArticleRelateAdapter(Context mContext, List<StrategyModel.DataEntity> list){
        this.mContext = mContext;
        this.list = list;
    }

    public void setPP(boolean pp) {
        this.pp = pp;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is excluded even though 0 % 6 is 0, so the first large row is at position 6.
        // That leaves five compact rows between large ones: 1 to 5 compact, 6 large, 7 to 11
        // compact, 12 large.
        if (position > 0) {
            if (position % 6 == 0) {
                //每5个显示一张大图
                return TYPE_ITEM_NORMAL_HEADER;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM_NORMAL_HEADER){
            return new BigItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_article_relate_list_big_itemview,null));
        }else{
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.article_relate_list_itemview,null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BigItemViewHolder){
            BigItemViewHolder bigItemViewHolder = (BigItemViewHolder) holder;
            StrategyModel.DataEntity dataEntity = list.get(position);
            // With no image the old layout params from a recycled holder are left in place and
            // the old image is cleared.
            if(!TextUtils.isEmpty(dataEntity.getTitle_img())) {
                // Large rows size the image to a third by a fifth of the width from
                // ResourceUtils.getWidth, e.g. a width of 1080 gives 360 by 216.
                bigItemViewHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/3,ResourceUtils.getWidth(mContext)/5));
                // default_pic shows until the load finishes, and Glide replaces any earlier
                // request on this recycled view.
                Glide.with(mContext).load(dataEntity.getTitle_img())
                        .placeholder(R.drawable.default_pic)
                        .into(bigItemViewHolder.img);
            } else {
                Glide.clear(bigItemViewHolder.img);
                bigItemViewHolder.img.setImageDrawable(null);
            }
            bigItemViewHolder.titleText.setText(dataEntity.getTitle());
            bigItemViewHolder.contentText.setText(dataEntity.getDescription());
            bigItemViewHolder.timeText.setText(" "+dataEntity.getCreate_time());
            bigItemViewHolder.visitText.setText(" " + dataEntity.getVisits());
        }else{
            ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
            StrategyModel.DataEntity dataEntity = list.get(position);
            if(!TextUtils.isEmpty(dataEntity.getTitle_img())) {
                // Compact rows use a smaller image, a quarter by a sixth of the width, e.g. a
                // width of 1080 gives 270 by 180.
                itemViewHolder.img.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/4, ResourceUtils.getWidth(mContext)/6));
                Glide.with(mContext).load(dataEntity.getTitle_img())
                        .placeholder(R.drawable.default_pic)
                        .into(itemViewHolder.img);
            } else {
                Glide.clear(itemViewHolder.img);
                itemViewHolder.img.setImageDrawable(null);
            }
            itemViewHolder.titleText.setText(dataEntity.getTitle());
            itemViewHolder.timeText.setText(" " + dataEntity.getCreate_time());
            itemViewHolder.visitText.setText(" " + dataEntity.getVisits());
        }
    }

    public void addData(List<StrategyModel.DataEntity> dataEntities){
        // Appends to the very list given to the constructor, so anything else holding that list
        // sees the new items. Unlike getItemCount, this needs a non-null list.
        list.addAll(dataEntities);
        // Redraws every row, not only the appended range. Row types come from position, so
        // existing rows keep their layout.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0:list.size();
    }

    /**
     * Holder for compact rows. Its views are looked up once here, and the click listener resolves
     * the item at tap time rather than capturing the bound one.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView titleText;
        TextView timeText;
        TextView visitText;
        public ItemViewHolder(View view){
            super(view);
            img = (ImageView)view.findViewById(R.id.strategy_img);
            titleText = (TextView)view.findViewById(R.id.strategy_title_text);
            timeText = (TextView)view.findViewById(R.id.strategy_time_text);
            visitText = (TextView)view.findViewById(R.id.strategy_visit_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be NO_POSITION (-1) while a layout is pending, and
                    // the tap is then ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reading the position at tap time keeps the opened article correct even if
                    // rows moved after binding.
                    StrategyModel.DataEntity dataEntity = list.get(getAdapterPosition());
                    Intent intent = new Intent(mContext,ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", dataEntity.getId());
                    intent.putExtra("PP",pp);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context,"RAIDERS_LIST_NEWS",dataEntity.getTitle());
                }
            });
        }
    }

    /**
     * Holder for large rows: the same as ItemViewHolder plus a description text, with identical
     * tap handling.
     */
    class BigItemViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView titleText;
        TextView contentText;
        TextView timeText;
        TextView visitText;
        public BigItemViewHolder(View view){
            super(view);
            img = (ImageView)view.findViewById(R.id.strategy_img);
            titleText = (TextView)view.findViewById(R.id.strategy_title_text);
            contentText = (TextView)view.findViewById(R.id.strategy_content_text);
            timeText = (TextView)view.findViewById(R.id.strategy_time_text);
            visitText = (TextView)view.findViewById(R.id.strategy_visit_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the compact row: a tap is dropped while no adapter position is
                    // known.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    StrategyModel.DataEntity dataEntity = list.get(getAdapterPosition());
                    Intent intent = new Intent(mContext,ArticleDetailActivity.class);
                    intent.putExtra("ARTICLE_ID_KEY", dataEntity.getId());
                    intent.putExtra("PP",pp);
                    mContext.startActivity(intent);
                    MobclickAgent.onEvent(DashouApplication.context,"RAIDERS_LIST_NEWS",dataEntity.getTitle());
                }
            });
        }
    }
}
