/*
 * Adapts exchange records to a RecyclerView with one header row at position 0, followed by one row
 * per record. Row holders fill text, score, exchange time, a "new" marker and a cover image. They
 * also size the card from the screen width. A tap reads the record from the row's tag, records
 * statistics, and opens a detail screen chosen by the record's type.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.models.XMallUserListModel;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XMallUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Stored by reference, so addList appends into the same list object passed to the constructor
     * or setList.
     */
    private List<XMallUserListModel.DataBean> list;
    //--获取标签标题--设置标签标题
    String TagTitle = "";
    /**
     * View type returned only for position 0; every other position uses the default type from
     * RecyclerView.Adapter.
     */
    private int TYPE_ITEM_HEADER = 101;

    public XMallUserAdapter(Context mContext, List<XMallUserListModel.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void setList(List<XMallUserListModel.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * A null backing list is replaced by the incoming one; otherwise the items are appended and
     * the whole list is redrawn.
     */
    public void addList(List<XMallUserListModel.DataBean> data_data) {
        if (list == null) {
            setList(data_data);
        } else {
            list.addAll(data_data);
            notifyDataSetChanged();
        }
    }

    public String getTagTitle() {
        return TagTitle;
    }

    public void setTagTitle(String tagTitle) {
        TagTitle = tagTitle;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_mall_user_header_view, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_mall_user_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Shifted by one because the header occupies position 0, so position 1 binds list
            // index 0.
            final XMallUserListModel.DataBean datassBean = list.get(position-1);
            // The listener reads the record back from this tag, so it always gets the record
            // currently bound to the recycled view.
            viewHolder.itemView.setTag(datassBean);
            viewHolder.text.setText(datassBean.getTitle());
            viewHolder.scoreText.setText(datassBean.getScore());
            if(datassBean.getNew_user()==1){
                viewHolder.newImg.setVisibility(View.VISIBLE);
            }else{
                viewHolder.newImg.setVisibility(View.GONE);
            }
            viewHolder.descText.setText(datassBean.getEnchange_time());
            // With a screen width of 1080 the card becomes 1080/2-48 = 492 wide and 1080/4-24 =
            // 246 high, whatever unit ResourceUtils.getWidth returns.
            viewHolder.cardView.setLayoutParams(new RelativeLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 2 - 48, ResourceUtils.getWidth(mContext) / 4 - 24));
            // Without a cover URL the default picture is set directly instead of going through
            // Glide.
            if (!TextUtils.isEmpty(datassBean.getCover())) {
                Glide.with(mContext)
                        .load(datassBean.getCover())
                        .placeholder(R.drawable.default_pic)  //加载成功之前占位图
                        .error(R.drawable.default_pic)   //加载错误之后的错误图
                        .into(viewHolder.img);
            } else {
                viewHolder.img.setImageResource(R.drawable.default_pic);
            }
            viewHolder.itemView.setOnClickListener(new OnClickWithStatist() {
                @Override
                public void onClick(View v) {
                    XMallUserListModel.DataBean datass = (XMallUserListModel.DataBean) v.getTag();
                    // The module label is set before super.onClick runs so the base listener works
                    // with this record's title.
                    super.setModule("store", getTagTitle()+"--"+datass.getTitle());
                    super.onClick(v);
                    // Type 0 opens the mall detail with getValue, type 1 opens it with getId, and
                    // type 2 opens the gift detail with getValue as "f_id"; other types open
                    // nothing but are still logged below.
                    if (datass.getType() == 0) {
                        Intent intent = new Intent(mContext, XMallDetailActivity.class);
                        intent.putExtra("ID_KEY", datass.getValue());
                        intent.putExtra("title", datass.getTitle());
                        mContext.startActivity(intent);
                    } else if (datass.getType() == 1) {
                        Intent intent = new Intent(mContext, XMallDetailActivity.class);
                        intent.putExtra("ID_KEY", datass.getId());
                        intent.putExtra("title", datass.getTitle());
                        mContext.startActivity(intent);
                    }else if(datass.getType()==2){
                        Intent intent = new Intent(mContext,XGiftDetailActivity.class);
                        intent.putExtra("f_id",datass.getValue());
                        mContext.startActivity(intent);
                    }
                    MobclickAgent.onEvent(DashouApplication.context, "store", "兑换记录"+"--"+datass.getTitle());
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ITEM_HEADER;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header; a null list gives zero rows, so not even the header is
        // shown.
        return list != null ? list.size()+1 : 0;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView img;
        private TextView text;
        private TextView scoreText;
        private TextView descText;
        private View newImg,contentView;
        private CardView cardView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
            scoreText = (TextView) itemView.findViewById(R.id.score_text);
            descText = (TextView) itemView.findViewById(R.id.desc_text);
            newImg = itemView.findViewById(R.id.new_img);
            cardView = (CardView) itemView.findViewById(R.id.cardview);
        }
    }
}
